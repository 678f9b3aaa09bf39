/*
 * Holds the preview video that Gson reads from the video key, and can render it as a JSON-like
 * string.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPreview implements Serializable {
    @SerializedName("video")
    protected VkPreviewVideo video;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With lines false and a video present, the result is {"video": "..."}. A null video throws
     * inside the try, which leaves just the opening brace.
     */
    public String toString(boolean lines) {
        String result = lines ? "\n" : "";
        result = "{" + result;
        try {
            result += "\"video\": \"" + video.toString() + "\"";
            result += (lines ? "\n" : "") + "}";
        } catch (Exception ignore) {
        }
        return result;
    }
}
