/*
 * Holds a chat photo's three image strings, parsed by Gson from photo_50, photo_100 and photo_200.
 * It exposes them through read-only getters and a JSON-like toString.
 * VkChatSettingsPhoto$$Parcelable sets the protected fields directly.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkChatSettingsPhoto implements Serializable {

    @SerializedName("photo_50")
    protected String photo50;
    @SerializedName("photo_100")
    protected String photo100;
    @SerializedName("photo_200")
    protected String photo200;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Each field is joined by string concatenation, so a null value shows as the text null inside
     * quotes. For example an unset photo50 produces "photo50": "null".
     */
    public String toString(boolean multiline) {
        String newLine = multiline ? "\n" : "";
        String result = "{" + newLine;
        try {
            result += "\"photo50\": \"" + photo50 + "\"";
            result += "," + newLine + "\"photo100\": \"" + photo100 + "\"";
            result += "," + newLine + "\"photo200\": \"" + photo200 + "\"";
            result += newLine + "}";
        } catch (Exception ex) {
        }
        return result;
    }

    public String getPhoto50() {
        return photo50;
    }

    public String getPhoto100() {
        return photo100;
    }

    public String getPhoto200() {
        return photo200;
    }
}
