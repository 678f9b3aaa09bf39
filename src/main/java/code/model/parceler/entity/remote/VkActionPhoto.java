/*
 * Holds three image URLs for an action's photo, keyed photo_50, photo_100 and photo_200 in JSON.
 * Only getters are present, so the values come from Gson or from the Parcelable wrapper setting
 * the protected fields directly.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkActionPhoto implements Serializable {

    @SerializedName("photo_50")
    protected String photo50 = "";
    @SerializedName("photo_100")
    protected String photo100 = "";
    @SerializedName("photo_200")
    protected String photo200 = "";

    public VkActionPhoto() {}

    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean pretify) {
        String retVal = "";
        String separator = "";
        // The separator appears only after the opening brace and before the closing one, with
        // nothing placed between the three fields.
        if (pretify) separator = "\n";
        retVal += "{" + separator;
        try {
            retVal += "\"photo50\": \"" + getPhoto50() + "\"";
            retVal += "\"photo100\": \"" + getPhoto100() + "\"";
            retVal += "\"photo200\": \"" + getPhoto200() + "\"";
            retVal += separator + "}";
            return retVal;
        } catch (Exception e) {}
        return retVal;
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
