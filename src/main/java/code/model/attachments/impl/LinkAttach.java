/*
 * Holds a link attachment: url, title, caption, description and a nested PhotoAttach, which starts
 * as an empty instance so getPhoto returns an object by default. A click treats the argument as a
 * Context and opens the url with an ACTION_VIEW intent; any failure is logged and the base click
 * runs instead. Parcelling writes the base state and the four strings, then the photo as a nested
 * Parcelable, and the Parcel constructor reads them back in that order using PhotoAttach's class
 * loader. toString embeds the photo's own text as a quoted value.
 */
package code.model.attachments.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import code.model.attachments.BaseAttachment;
import code.utils.Tools;

public class LinkAttach extends BaseAttachment {
    public static final String TYPE = "link";

    @Override
    public String getType() {
        return TYPE;
    }

    protected String url = "";
    protected String title = "";
    protected String caption = "";
    protected String description = "";
    /**
     * Starts as an empty PhotoAttach rather than null, so a LinkAttach that was never given a
     * photo can still be parcelled and printed.
     */
    protected PhotoAttach photo = new PhotoAttach();

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public PhotoAttach getPhoto() {
        return photo;
    }

    public LinkAttach setUrl(String url) {
        this.url = url;
        return this;
    }

    public LinkAttach setTitle(String title) {
        this.title = title;
        return this;
    }

    public LinkAttach setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public LinkAttach setDescription(String description) {
        this.description = description;
        return this;
    }

    public LinkAttach setPhoto(PhotoAttach photo) {
        this.photo = photo;
        return this;
    }

    public LinkAttach() {
        super();
    }

    @Override
    public void onClick(Object o) {
        try {
            ((Context) o).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl())));
        } catch (Throwable where) {
            // A missing activity for the url or a bad cast is logged, and then the base class
            // click runs.
            Tools.logCrash("BaseAttachment", "ERROR!!! onClick()", where);
            super.onClick(o);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(getUrl());
        dest.writeString(getTitle());
        dest.writeString(getCaption());
        dest.writeString(getDescription());
        // The photo is written as a nested Parcelable with the same flags, so the reader needs a
        // class loader that can find PhotoAttach.
        dest.writeParcelable(getPhoto(), flags);
    }

    @Override
    public String toString(boolean isFormatted) {
        String t = isFormatted ? "\n" : "";
        String json = "{" + t;

        try {
            json += "\"url\": \"" + getUrl() + "\"";
            json += "," + t + "\"title\": \"" + getTitle() + "\"";
            json += "," + t + "\"caption\": \"" + getCaption() + "\"";
            json += "," + t + "\"description\": \"" + getDescription() + "\"";
            // The photo's whole toString output goes inside quotes, so any quotes it contains
            // appear unescaped in this text.
            json += "," + t + "\"photo\": \"" + getPhoto().toString() + "\"";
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
    public LinkAttach(Parcel in) {
        super(in);
        url = in.readString();
        title = in.readString();
        caption = in.readString();
        description = in.readString();
        // Reading with PhotoAttach's class loader lets the Parcel find PhotoAttach when it
        // rebuilds the nested photo.
        photo = in.readParcelable(PhotoAttach.class.getClassLoader());
    }

}
