/*
 * Holds one image size entry: a URL, a pixel width and height, and a one-letter type code. Gson
 * fills it through the @SerializedName keys, and the Parcelable wrapper reads and writes the
 * protected fields directly. The setters return this so that calls can be chained. getSizeType
 * turns the stored type string into the SizeType enum each time it is called, and toString builds
 * JSON-like text by hand.
 */
package code.model.parceler.entity.remote;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VKPhotoSize implements Serializable {

    public enum SizeType{
        S("s"),
        M("m"),
        X("x"),
        Y("y"),
        Z("z"),
        W("w");

        public String value = "";

        SizeType(String value) {
            this.value = value;
        }

        @Nullable
        static SizeType parse(String value) {
            // Matching is exact and case-sensitive, so "S" or an empty string falls through to
            // null, and a null value makes this String switch throw NullPointerException.
            switch (value) {
                case "s":
                    return S;
                case "m":
                    return M;
                case "x":
                    return X;
                case "y":
                    return Y;
                case "z":
                    return Z;
                case "w":
                    return W;
            }
            return null;
        }
    }

    @SerializedName("url")
    protected String url = "";
    @SerializedName("width")
    protected int width = 0;
    @SerializedName("height")
    protected int height = 0;
    @SerializedName("type")
    protected String type = "";



    /**
     * Returns null for any type code outside the six listed, so callers must check the result.
     */
    @Nullable
    public SizeType getSizeType() {
        return SizeType.parse(type);
    }

    public VKPhotoSize() {}


    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean pretify) {
        String retVal = "";
        String separator = "";
        // Without pretify, url "u", width 604, height 453 and type "x" give {"url": "u","width":
        // 604,"height": 453,"type": "x"}; with pretify, a newline follows the brace and each comma
        // and comes before the closing brace.
        if (pretify) separator = "\n";
        retVal += "{" + separator;
        try {
            retVal += "\"url\": \"" + getUrl() + "\"";
            retVal += "," + separator + "\"width\": " + String.valueOf(getWidth());
            retVal += "," + separator + "\"height\": " + String.valueOf(getHeight());
            retVal += "," + separator + "\"type\": \"" + getType() + "\"";
            retVal += separator + "}";
            return retVal;
        } catch (Exception e) {}
        return retVal;
    }


    public String getUrl() {
        return url;
    }

    public VKPhotoSize setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VKPhotoSize setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VKPhotoSize setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getType() {
        return type;
    }

    public VKPhotoSize setType(String type) {
        this.type = type;
        return this;
    }
}
