/*
 * Holds a gift attachment made of an id and a thumbnail source string, changed through chainable
 * setters. It always reports a preview, and clicking it does nothing. Parcelling writes the base
 * state, then the id and the thumbnail, and the Parcel constructor reads them back in that order.
 * toString produces quoted JSON-like text of both fields.
 */
package code.model.attachments.impl;

import android.os.Parcel;

import code.model.attachments.BaseAttachment;

public class GiftAttach extends BaseAttachment {
    public static final String TYPE = "gift";

    @Override
    public String getType() {
        return TYPE;
    }

    protected long id = 0L;
    protected String srcThumb = "";

    public long getId() {
        return id;
    }

    public String getSrcThumb() {
        return srcThumb;
    }

    public GiftAttach setId(long id) {
        this.id = id;
        return this;
    }

    public GiftAttach setSrcThumb(String srcThumb) {
        this.srcThumb = srcThumb;
        return this;
    }

    public GiftAttach() {
        super();
    }

    @Override
    public boolean hasPreview() {
        // Returns true even when srcThumb is empty.
        return true;
    }

    @Override
    public void onClick(Object o) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The write order here, a long then a string, is the order the Parcel constructor reads
        // back.
        dest.writeLong(getId());
        dest.writeString(getSrcThumb());
    }

    @Override
    public String toString(boolean isFormatted) {
        // Output looks like {"id": "3","srcThumb": "..."}, with line breaks between fields when
        // isFormatted is true.
        String t = isFormatted ? "\n" : "";
        String json = "{" + t;

        try {
            json += "\"id\": \"" + String.valueOf(getId()) + "\"";
            json += "," + t + "\"srcThumb\": \"" + getSrcThumb() + "\"";
            json += t + "}";
        } catch (Exception e) {
        }

        return json;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // Constructor that takes a Parcel and gives you an object populated with it's values
    public GiftAttach(Parcel in) {
        super(in);
        id = in.readLong();
        srcThumb = in.readString();
    }

}
