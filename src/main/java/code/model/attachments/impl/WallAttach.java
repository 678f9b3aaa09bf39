/*
 * Holds a wall post attachment's id, owner id, from id, date, text and post type, set through
 * chained setters that return the same instance. toString(boolean) renders these as quoted
 * JSON-like text. writeToParcel and the Parcel constructor carry the base-class fields followed by
 * these six fields in a single shared order.
 */
package code.model.attachments.impl;

import android.os.Parcel;

import androidx.annotation.NonNull;

import code.model.attachments.BaseAttachment;

public class WallAttach extends BaseAttachment {

    public static final String TYPE = "wall";

    protected long id = 0;
    protected long ownerId = 0;
    protected long fromId = 0;
    protected long date = 0;
    /**
     * Text fields start as "" so that output and parcelling see an empty value before any setter
     * runs.
     */
    protected String text = "";
    protected String postType = "";

    public WallAttach() {
        super();
    }

    public long getId() {
        return id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getFromId() {
        return fromId;
    }

    public long getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getPostType() {
        return postType;
    }

    public WallAttach setId(long id_) {
        id = id_;
        return this;
    }

    public WallAttach setOwnerId(long ownerId_) {
        ownerId = ownerId_;
        return this;
    }

    public WallAttach setFromId(long fromId_) {
        fromId = fromId_;
        return this;
    }

    public WallAttach setDate(long date_) {
        date = date_;
        return this;
    }

    public WallAttach setText(String text_) {
        text = text_;
        return this;
    }

    public WallAttach setPostType(String postType_) {
        postType = postType_;
        return this;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onClick(@NonNull Object listener) {
    }

    @NonNull
    @Override
    public String toString(boolean simple) {
        // When simple is true, a newline follows the brace and every comma; when false, the result
        // is one line, the form toString() returns.
        String lines = simple
                ? "\n"
                : "";
        String res = "{" + lines;
        // Any exception here is swallowed, and the text appended so far is returned.
        try {
            res += "\"id\": \"" + String.valueOf(getId()) + "\"";
            res += "," + lines + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            res += "," + lines + "\"fromId\": \"" + String.valueOf(getFromId()) + "\"";
            res += "," + lines + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            res += "," + lines + "\"text\": \"" + getText() + "\"";
            res += "," + lines + "\"postType\": \"" + getPostType() + "\"";
            res += lines + "}";
        } catch (Exception ex) {}
        return res;
    }

    @NonNull
    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then four longs and two strings, the same order WallAttach(Parcel)
        // reads them in.
        super.writeToParcel(dest, flags);
        dest.writeLong(getId());
        dest.writeLong(getOwnerId());
        dest.writeLong(getFromId());
        dest.writeLong(getDate());
        dest.writeString(getText());
        dest.writeString(getPostType());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order, or later fields receive
     * shifted values.
     */
    public WallAttach(Parcel in) {
        super(in);

        id = in.readLong();
        ownerId = in.readLong();
        fromId = in.readLong();
        date = in.readLong();
        text = in.readString();
        postType = in.readString();
    }
}
