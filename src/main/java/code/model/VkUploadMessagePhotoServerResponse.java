/*
 * Holds a server reply with a server number, a photo string and a hash, which Gson fills from the
 * keys named in SerializedName. It moves through an Android Parcel in the order server, photo,
 * hash, and it prints as JSON-like text in that same order.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VkUploadMessagePhotoServerResponse implements Parcelable {
    @SerializedName("photo")
    protected String photo = "";
    @SerializedName("hash")
    protected String hash = "";
    /**
     * This field has no initializer, so it stays 0 until it is set or parsed.
     */
    @SerializedName("server")
    protected long server;

    public VkUploadMessagePhotoServerResponse() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public String getHash() {
        return hash;
    }

    public VkUploadMessagePhotoServerResponse setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public String getPhoto() {
        return photo;
    }

    public VkUploadMessagePhotoServerResponse setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public long getServer() {
        return server;
    }

    public VkUploadMessagePhotoServerResponse setServer(long server) {
        this.server = server;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads a long and then two strings, so this order must be kept on both
     * sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getServer());
        dest.writeString(getPhoto());
        dest.writeString(getHash());
    }

    /**
     * server is quoted as a string, e.g. server 7 with an empty photo and hash gives {"server":
     * "7","photo": "","hash": ""}. isPretty adds a newline after the brace and after each comma.
     * If an Exception is raised, the partial text is returned.
     */
    public String toString(boolean isPretty) {
        String betweenStr = "";
        if (isPretty) {
            betweenStr = "\n";
        }

        String jsonStr = "{" + betweenStr;
        try {
            jsonStr += "\"server\": \"" + String.valueOf(getServer()) + "\"";
            jsonStr += "," + betweenStr + "\"photo\": \"" + getPhoto() + "\"";
            jsonStr += "," + betweenStr + "\"hash\": \"" + getHash() + "\"";
            jsonStr += betweenStr + "}";
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public static final Parcelable.Creator<VkUploadMessagePhotoServerResponse> CREATOR = new Parcelable.Creator<VkUploadMessagePhotoServerResponse>() {
        public VkUploadMessagePhotoServerResponse createFromParcel(Parcel in) {
            return new VkUploadMessagePhotoServerResponse(in);
        }

        public VkUploadMessagePhotoServerResponse[] newArray(int size) {
            return new VkUploadMessagePhotoServerResponse[size];
        }
    };

    /**
     * Rebuilds the reply from data written by writeToParcel; CREATOR calls it.
     */
    public VkUploadMessagePhotoServerResponse(Parcel dest) {
        server = dest.readLong();
        photo = dest.readString();
        hash = dest.readString();
    }
}
