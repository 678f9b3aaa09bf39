/*
 * Holds one action: a type string, a member id, a text and an optional nested photo. Gson fills it
 * through the @SerializedName keys, and the Parcelable wrapper writes and reads the protected
 * fields directly. The setters cover type, text and memberId and return this for chaining.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkAction implements Serializable {

    @SerializedName("type")
    protected String type = "";
    @SerializedName("member_id")
    protected long memberId = 0;
    @SerializedName("text")
    protected String text = "";

    /**
     * No initializer, so photo stays null unless JSON or a parcel read supplies it, and getPhoto
     * can return null.
     */
    @SerializedName("photo")
    protected VkActionPhoto photo;

    public VkAction() {}

    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean pretify) {
        String retVal = "";
        String separator = "";
        if (pretify) separator = "\n";
        retVal += "{" + separator;
        try {
            // Only type, text and memberId are appended; photo is left out of this text, and
            // memberId is quoted like a string.
            retVal += "\"type\": \"" + getType() + "\"";
            retVal += "\"text\": \"" + getText() + "\"";
            retVal += "\"memberId\": \"" + String.valueOf(getMemberId()) + "\"";
            retVal += separator + "}";
            return retVal;
        } catch (Exception e) {}
        return retVal;
    }

    public String getType() {
        return type;
    }

    public VkAction setType(String type) {
        this.type = type;
        return this;
    }

    public String getText() {
        return text;
    }

    public VkAction setText(String text) {
        this.text = text;
        return this;
    }

    public long getMemberId() {
        return memberId;
    }

    public VkAction setMemberId(long memberId) {
        this.memberId = memberId;
        return this;
    }

    public VkActionPhoto getPhoto() {
        return photo;
    }
}
