/*
 * Holds a preview video's source, pixel size and file size, which Gson reads from src, width,
 * height and file_size, and can render them as a JSON-like string.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPreviewVideo implements Serializable {
    @SerializedName("src")
    protected String src;
    @SerializedName("width")
    protected int width;
    @SerializedName("height")
    protected int height;
    @SerializedName("file_size")
    protected long fileSize;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Every value is quoted, numbers too: width 640 prints as "width": "640", and a null src
     * prints as the text null. The lines flag puts a newline after the opening brace, before each
     * later key, and before the closing brace.
     */
    public String toString(boolean lines) {
        String result = lines ? "\n" : "";
        result = "{" + result;
        try {
            result += "\"src\": \"" + src + "\"";
            result += "," + (lines ? "\n" : "") + "\"width\": \"" + String.valueOf(width) + "\"";
            result += "," + (lines ? "\n" : "") + "\"height\": \"" + String.valueOf(height) + "\"";
            result += "," + (lines ? "\n" : "") + "\"fileSize\": \"" + String.valueOf(fileSize) + "\"";
            result += (lines ? "\n" : "") + "}";
        } catch (Exception ignore) {
        }
        return result;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getFileSize() {
        return fileSize;
    }
}
