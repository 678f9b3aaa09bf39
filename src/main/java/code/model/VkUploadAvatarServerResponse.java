/*
 * Holds a server reply made of photo data, a mid, a hash, a message code, a profile aid and a
 * server number. Gson fills the fields from the JSON keys named in SerializedName, and with the
 * no-argument constructor the initial values remain for any key that is absent. The object moves
 * through an Android Parcel in an order that starts with server rather than following declaration
 * order. It also prints as JSON-like text.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VkUploadAvatarServerResponse implements Parcelable {
    @SerializedName("photo")
    protected String photo = "";
    @SerializedName("mid")
    protected long mid = 0;
    @SerializedName("hash")
    protected String hash = "";
    @SerializedName("message_code")
    protected int messageCode = 0;
    @SerializedName("profile_aid")
    protected int profileAid = 0;
    /**
     * This field has no initializer, so it starts at the Java default of 0, the same value mid is
     * given.
     */
    @SerializedName("server")
    protected long server;


    public VkUploadAvatarServerResponse() {
    }


    @Override
    public String toString() {
        return toString(false);
    }

    public String getHash() {
        return hash;
    }

    public VkUploadAvatarServerResponse setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public VkUploadAvatarServerResponse setMessageCode(int messageCode) {
        this.messageCode = messageCode;
        return this;
    }

    public long getMid() {
        return mid;
    }

    public VkUploadAvatarServerResponse setMid(long mid) {
        this.mid = mid;
        return this;
    }

    public String getPhoto() {
        return photo;
    }

    public VkUploadAvatarServerResponse setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public int getProfileAid() {
        return profileAid;
    }

    public VkUploadAvatarServerResponse setProfileAid(int profileAid) {
        this.profileAid = profileAid;
        return this;
    }

    public long getServer() {
        return server;
    }

    public VkUploadAvatarServerResponse setServer(long server) {
        this.server = server;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is server, photo, mid, hash, messageCode, profileAid, which differs from
     * declaration order. The Parcel constructor follows this exact list, so both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getServer());
        dest.writeString(getPhoto());
        dest.writeLong(getMid());
        dest.writeString(getHash());
        dest.writeInt(getMessageCode());
        dest.writeInt(getProfileAid());
    }

    /**
     * server and mid are quoted as strings while messageCode and profileAid are bare numbers, e.g.
     * server 12 and mid 5 give {"server": "12","photo": ...,"mid": "5",... With isPretty true,
     * each field starts on a new line. If an Exception is raised partway through, the partial text
     * is returned.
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
            jsonStr += "," + betweenStr + "\"mid\": \"" + String.valueOf(getMid()) + "\"";
            jsonStr += "," + betweenStr + "\"hash\": \"" + getHash() + "\"";
            jsonStr += "," + betweenStr + "\"messageCode\": " + String.valueOf(getMessageCode());
            jsonStr += "," + betweenStr + "\"profileAid\": " + String.valueOf(getProfileAid());
            jsonStr += betweenStr + "}";
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public static final Parcelable.Creator<VkUploadAvatarServerResponse> CREATOR = new Parcelable.Creator<VkUploadAvatarServerResponse>() {
        public VkUploadAvatarServerResponse createFromParcel(Parcel in) {
            return new VkUploadAvatarServerResponse(in);
        }

        public VkUploadAvatarServerResponse[] newArray(int size) {
            return new VkUploadAvatarServerResponse[size];
        }
    };

    /**
     * Rebuilds the reply from data written by writeToParcel, reading the longs and strings
     * interleaved exactly as they were written.
     */
    public VkUploadAvatarServerResponse(Parcel dest) {
        server = dest.readLong();
        photo = dest.readString();
        mid = dest.readLong();
        hash = dest.readString();
        messageCode = dest.readInt();
        profileAid = dest.readInt();
    }
}
