/*
 * Holds a reply with a photo hash, three photo source urls, a saved value and a post id. The
 * SerializedName annotations map these fields to snake_case JSON keys such as photo_hash for Gson.
 * When Gson builds the object through the no-argument constructor, the initial values stay in
 * place for any key the reply leaves out. The object also moves through an Android Parcel, where
 * writeToParcel and the Parcel constructor share one field order. It prints as JSON-like text
 * using the Java field names rather than the JSON keys.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VkUploadAvatarResponse implements Parcelable {
    @SerializedName("photo_hash")
    protected String photoHash = "";
    @SerializedName("photo_src")
    protected String photoSrc = "";
    @SerializedName("photo_src_big")
    protected String photoSrcBig = "";
    @SerializedName("photo_src_small")
    protected String photoSrcSmall = "";
    /**
     * Defaults to 0, which is also the value it keeps when the saved key is absent from the parsed
     * JSON.
     */
    @SerializedName("saved")
    protected int saved = 0;
    @SerializedName("post_id")
    protected int postId = 0;


    /**
     * Gson can build the object through this constructor, so the field initializers supply the
     * defaults for missing keys.
     */
    public VkUploadAvatarResponse() {
    }


    @Override
    public String toString() {
        return toString(false);
    }

    public String getPhotoHash() {
        return photoHash;
    }

    public VkUploadAvatarResponse setPhotoHash(String photoHash) {
        this.photoHash = photoHash;
        return this;
    }


    public String getPhotoSrc() {
        return photoSrc;
    }

    public VkUploadAvatarResponse setPhotoSrc(String photoSrc) {
        this.photoSrc = photoSrc;
        return this;
    }


    public String getPhotoSrcBig() {
        return photoSrcBig;
    }

    public VkUploadAvatarResponse setPhotoSrcBig(String photoSrcBig) {
        this.photoSrcBig = photoSrcBig;
        return this;
    }


    public String getPhotoSrcSmall() {
        return photoSrcSmall;
    }

    public VkUploadAvatarResponse setPhotoSrcSmall(String photoSrcSmall) {
        this.photoSrcSmall = photoSrcSmall;
        return this;
    }


    public int getPostId() {
        return postId;
    }

    public VkUploadAvatarResponse setPostId(int postId) {
        this.postId = postId;
        return this;
    }


    public int getSaved() {
        return saved;
    }

    public VkUploadAvatarResponse setSaved(int saved) {
        this.saved = saved;
        return this;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings before the two ints. The Parcel constructor reads the same sequence,
     * so reordering only one side would assign every later value to the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(getPhotoHash());
        dest.writeString(getPhotoSrc());
        dest.writeString(getPhotoSrcBig());
        dest.writeString(getPhotoSrcSmall());
        dest.writeInt(getSaved());
        dest.writeInt(getPostId());
    }

    /**
     * Strings are quoted while saved and postId are written bare, e.g. saved 1 and postId 0 end
     * the text with "saved": 1,"postId": 0}. Only Exception is caught here, and in that case the
     * partly built text is returned.
     */
    public String toString(boolean isPretty) {
        String betweenStr = "";
        if (isPretty) {
            betweenStr = "\n";
        }

        String jsonStr = "{" + betweenStr;
        try {
            jsonStr += "\"photoHash\": \"" + getPhotoHash() + "\"";
            jsonStr += "," + betweenStr + "\"photoSrc\": \"" + getPhotoSrc() + "\"";
            jsonStr += "," + betweenStr + "\"photoSrcBig\": \"" + getPhotoSrcBig() + "\"";
            jsonStr += "," + betweenStr + "\"photoSrcSmall\": \"" + getPhotoSrcSmall() + "\"";
            jsonStr += "," + betweenStr + "\"saved\": " + String.valueOf(getSaved());
            jsonStr += "," + betweenStr + "\"postId\": " + String.valueOf(getPostId());
            jsonStr += betweenStr + "}";
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public static final Parcelable.Creator<VkUploadAvatarResponse> CREATOR = new Parcelable.Creator<VkUploadAvatarResponse>() {
        public VkUploadAvatarResponse createFromParcel(Parcel in) {
            return new VkUploadAvatarResponse(in);
        }

        public VkUploadAvatarResponse[] newArray(int size) {
            return new VkUploadAvatarResponse[size];
        }
    };

    /**
     * Reads photoHash, the three sources, saved and postId in the order writeToParcel wrote them;
     * CREATOR calls it.
     */
    public VkUploadAvatarResponse(Parcel dest) {

        photoHash = dest.readString();
        photoSrc = dest.readString();
        photoSrcBig = dest.readString();
        photoSrcSmall = dest.readString();
        saved = dest.readInt();
        postId = dest.readInt();
    }
}
