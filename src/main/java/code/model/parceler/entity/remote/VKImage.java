/*
 * Describes one image from the API by url, width, height and with_padding, with chained setters
 * that return this, and renders it as a JSON-like string for logging. VKImage$$Parcelable reads
 * and writes its fields directly.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VKImage implements Serializable {

    /**
     * The field defaults apply when the JSON lacks a key, because Gson uses the no-argument
     * constructor here.
     */
    @SerializedName("url")
    protected String url = "";
    @SerializedName("width")
    protected int width = 0;
    @SerializedName("height")
    protected int height = 0;
    @SerializedName("with_padding")
    protected int withPadding = 0;

    public String toString() {
        return toString(false);
    }

    /**
     * Example with defaults and pretty false: {"url": "", "width": 0, "height": 0, "withPadding":
     * "0"}. withPadding is quoted while width and height are not, and pretty only adds newlines.
     */
    public String toString(boolean pretty) {
        String tabberStart = pretty ? "\n" : "";
        String result = "{" + tabberStart;
        try {
            result += "\"url\": \"" + getUrl() + "\"";
            result += "," + tabberStart + "\"width\": " + String.valueOf(getWidth());
            result += "," + tabberStart + "\"height\": " + String.valueOf(getHeight());
            result += "," + tabberStart + "\"withPadding\": \"" + String.valueOf(getWithPadding()) + "\"";
            result += tabberStart + "}";
        } catch (Exception ex) {
            return result;
        }
        return result;
    }

    public String getUrl() {
        return url;
    }

    public VKImage setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VKImage setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VKImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getWithPadding() {
        return withPadding;
    }

    public VKImage setWithPadding(int withPadding) {
        this.withPadding = withPadding;
        return this;
    }
}
