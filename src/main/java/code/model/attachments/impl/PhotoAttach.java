/*
 * Holds one photo attachment's identifiers, size, image addresses, caption and access key, filled
 * through chained setters that each return the same instance. A click copies these fields into a
 * VkPhoto inside PhotoScreenParams and opens PhotoActivity from either a Fragment or an Activity.
 * The object also travels through an Android Parcel. writeToParcel and the Parcel constructor
 * handle the base-class fields first and then this class's ten fields in one fixed order, so the
 * two must be changed together.
 */
package code.model.attachments.impl;

import android.app.Activity;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import code.activity.PhotoActivity;
import code.model.PhotoScreenParams;
import code.model.attachments.BaseAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.utils.Tools;

public class PhotoAttach extends BaseAttachment {

    /**
     * Type tag returned by getType and used as the prefix of getFullId.
     */
    public static final String TYPE = "photo";

    protected long id = 0;
    protected long albumId = 0;
    protected long ownerId = 0;
    protected long date = 0;
    protected int width = 0;
    protected int height = 0;
    /**
     * String fields start empty rather than null, so toString and writeToParcel see "" until a
     * setter replaces them.
     */
    protected String srcThumb = "";
    protected String srcBig = "";
    protected String text = "";
    protected String accessKey = "";

    public PhotoAttach() {
        super();
    }

    public long getId() {
        return id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getDate() {
        return date;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSrcThumb() {
        return srcThumb;
    }

    public String getSrcBig() {
        return srcBig;
    }

    public String getText() {
        return text;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public PhotoAttach setId(long id_) {
        id = id_;
        return this;
    }

    public PhotoAttach setAlbumId(long albumId_) {
        albumId = albumId_;
        return this;
    }

    public PhotoAttach setOwnerId(long ownerId_) {
        ownerId = ownerId_;
        return this;
    }

    public PhotoAttach setDate(long date_) {
        date = date_;
        return this;
    }

    public PhotoAttach setWidth(int width_) {
        width = width_;
        return this;
    }

    public PhotoAttach setHeight(int height_) {
        height = height_;
        return this;
    }

    public PhotoAttach setSrcThumb(String srcThumb_) {
        srcThumb = srcThumb_;
        return this;
    }

    public PhotoAttach setSrcBig(String srcBig_) {
        srcBig = srcBig_;
        return this;
    }

    public PhotoAttach setText(String text_) {
        text = text_;
        return this;
    }

    public PhotoAttach setAccessKey(String accessKey_) {
        accessKey = accessKey_;
        return this;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Joins the type, owner and photo id with no separator between the first two; for ownerId -5
     * and id 42 this yields "photo-5_42".
     */
    public String getFullId() {
        return TYPE + getOwnerId() + "_" + getId();
    }

    @Override
    public boolean hasPreview() {
        return true;
    }

    @Override
    public void onClick(@NonNull Object context) {
        // Any failure while building the screen data or opening the activity is logged and then
        // handed to the base-class click handling. This includes a ClassCastException when context
        // is neither a Fragment nor an Activity.
        try {
            PhotoScreenParams data = new PhotoScreenParams();
            // Only the id, owner, album, access key, date and both image addresses are copied;
            // width, height and text are not passed to the viewer.
            VkPhoto photo = new VkPhoto().setId(getId()).setOwnerId(getOwnerId()).setAlbumId(getAlbumId())
                    .setAccessKey(getAccessKey()).setDate(getDate()).setSrcBig(getSrcBig())
                    .setSrcThumb(getSrcThumb());
            data = data.addVkPhoto(photo);
            // Fragment is tested first, and anything else is cast to Activity.
            if (context instanceof Fragment) {
                PhotoActivity.open((Fragment)context, data);
            } else {
                PhotoActivity.open((Activity)context, data);
            }
        } catch (Throwable ex) {
            Tools.logCrash("BaseAttachment", "ERROR!!! onClick()", ex);
            super.onClick(context);
        }
    }

    @NonNull
    @Override
    public String toString(boolean simple) {
        // When simple is true, a newline follows the opening brace and each comma; when false,
        // everything stays on one line, which is the form toString() uses.
        String lines = simple
                ? "\n"
                : "";
        // Builds JSON-like text in which every value, numbers included, is wrapped in double
        // quotes, and string values are inserted as they are.
        String res = "{" + lines;
        // If anything throws while appending, the catch below swallows it and the partly built
        // text is returned.
        try {
            res += "\"id\": \"" + String.valueOf(getId()) + "\"";
            res += "," + lines + "\"albumId\": \"" + String.valueOf(getAlbumId()) + "\"";
            res += "," + lines + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            res += "," + lines + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            res += "," + lines + "\"width\": \"" + String.valueOf(getWidth()) + "\"";
            res += "," + lines + "\"height\": \"" + String.valueOf(getHeight()) + "\"";
            res += "," + lines + "\"srcThumb\": \"" + getSrcThumb() + "\"";
            res += "," + lines + "\"srcBig\": \"" + getSrcBig() + "\"";
            res += "," + lines + "\"text\": \"" + getText() + "\"";
            res += "," + lines + "\"accessKey\": \"" + getAccessKey() + "\"";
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
        // Base-class fields go first, matching super(in) in the Parcel constructor, and each write
        // below must line up with the read in the same position there.
        super.writeToParcel(dest, flags);
        dest.writeLong(getId());
        dest.writeLong(getAlbumId());
        dest.writeLong(getOwnerId());
        dest.writeLong(getDate());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
        dest.writeString(getSrcThumb());
        dest.writeString(getSrcBig());
        dest.writeString(getText());
        dest.writeString(getAccessKey());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; reading in any other order
     * would shift every later value into the wrong field.
     */
    public PhotoAttach(Parcel in) {
        super(in);

        id = in.readLong();
        albumId = in.readLong();
        ownerId = in.readLong();
        date = in.readLong();
        width = in.readInt();
        height = in.readInt();
        srcThumb = in.readString();
        srcBig = in.readString();
        text = in.readString();
        accessKey = in.readString();
    }
}
