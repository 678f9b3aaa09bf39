/*
 * Holds one photo record: album, photo and owner ids, a large photo url, a thumbnail, text, a date
 * and a photo hash. Unlike the upload replies in this package that use SerializedName, its fields
 * carry no such annotations. Setters return this so values can be chained. writeToParcel, CREATOR
 * and the Parcel constructor carry the record through an Android Parcel and share one field order.
 * It also prints as JSON-like text.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VkUploadMessagePhotoResponse implements Parcelable {
    /**
     * All numbers start at 0 and all strings start as empty text, so a field reads as null only if
     * null is set or read from a Parcel.
     */
    protected long albumId = 0;
    protected long id = 0;
    protected long ownerId = 0;
    protected String photoSrcBig = "";
    protected String photoThumb = "";
    protected String text = "";
    protected long date = 0;
    protected String photoHash = "";


    public VkUploadMessagePhotoResponse() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public long getAlbumId() {
        return albumId;
    }

    public VkUploadMessagePhotoResponse setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public long getId() {
        return id;
    }

    public VkUploadMessagePhotoResponse setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkUploadMessagePhotoResponse setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getPhotoHash() {
        return photoHash;
    }

    public VkUploadMessagePhotoResponse setPhotoHash(String photoHash) {
        this.photoHash = photoHash;
        return this;
    }

    public String getPhotoSrcBig() {
        return photoSrcBig;
    }

    public VkUploadMessagePhotoResponse setPhotoSrcBig(String photoSrcBig) {
        this.photoSrcBig = photoSrcBig;
        return this;
    }

    public String getPhotoThumb() {
        return photoThumb;
    }

    public VkUploadMessagePhotoResponse setPhotoThumb(String photoThumb) {
        this.photoThumb = photoThumb;
        return this;
    }

    public String getText() {
        return text;
    }

    public VkUploadMessagePhotoResponse setText(String text) {
        this.text = text;
        return this;
    }

    public long getDate() {
        return date;
    }

    public VkUploadMessagePhotoResponse setDate(long date) {
        this.date = date;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id before albumId even though albumId is declared first, and places date between text
     * and photoHash. The Parcel constructor reads in this same order, so the two must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeLong(getAlbumId());
        dest.writeLong(getOwnerId());
        dest.writeString(getPhotoSrcBig());
        dest.writeString(getPhotoThumb());
        dest.writeString(getText());
        dest.writeLong(getDate());
        dest.writeString(getPhotoHash());
    }

    /**
     * The ids and date are written as bare numbers and the strings are quoted, e.g. id 4, albumId
     * 2 and ownerId 9 give {"id": 4,"albumId": 2,"ownerId": 9,... Passing true puts each field on
     * its own line. If an Exception is raised while building, the text gathered so far is
     * returned.
     */
    public String toString(boolean isPretty) {
        String betweenStr = "";
        if (isPretty) {
            betweenStr = "\n";
        }

        String jsonStr = "{" + betweenStr;
        try {
            jsonStr += "\"id\": " + String.valueOf(getId());
            jsonStr += "," + betweenStr + "\"albumId\": " + String.valueOf(getAlbumId());
            jsonStr += "," + betweenStr + "\"ownerId\": " + String.valueOf(getOwnerId());
            jsonStr += "," + betweenStr + "\"photoSrcBig\": \"" + getPhotoSrcBig() + "\"";
            jsonStr += "," + betweenStr + "\"photoThumb\": \"" + getPhotoThumb() + "\"";
            jsonStr += "," + betweenStr + "\"text\": \"" + getText() + "\"";
            jsonStr += "," + betweenStr + "\"date\": " + String.valueOf(getDate());
            jsonStr += "," + betweenStr + "\"photoHash\": \"" + getPhotoHash() + "\"";
            jsonStr += betweenStr + "}";
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public static final Parcelable.Creator<VkUploadMessagePhotoResponse> CREATOR = new Parcelable.Creator<VkUploadMessagePhotoResponse>() {
        public VkUploadMessagePhotoResponse createFromParcel(Parcel in) {
            return new VkUploadMessagePhotoResponse(in);
        }

        public VkUploadMessagePhotoResponse[] newArray(int size) {
            return new VkUploadMessagePhotoResponse[size];
        }
    };

    /**
     * Reads three longs, three strings, a long and a string, mirroring writeToParcel; CREATOR
     * calls it.
     */
    public VkUploadMessagePhotoResponse(Parcel dest) {
        id = dest.readLong();
        albumId = dest.readLong();
        ownerId = dest.readLong();
        photoSrcBig = dest.readString();
        photoThumb = dest.readString();
        text = dest.readString();
        date = dest.readLong();
        photoHash = dest.readString();
    }
}
