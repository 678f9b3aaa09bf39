/*
 * Holds one sized image source: an src string, a width, a height and a type code. Gson fills it
 * through the @SerializedName keys, and the Parcelable wrapper sets the protected fields directly.
 * The chained setters return this, and toString emits JSON-like text.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VKSize implements Serializable {

    @SerializedName("src")
    protected String src = "";
    @SerializedName("width")
    protected int width = 0;
    @SerializedName("height")
    protected int height = 0;
    @SerializedName("type")
    protected String type = "";

    public VKSize() {}


    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean pretify) {
        String retVal = "";
        String separator = "";
        // With src "a", width 130, height 87 and type "m", the output without pretify is {"src":
        // "a","width": 130,"height": 87,"type": "m"}; pretify adds a newline after the brace and
        // after each comma, and one before the closing brace.
        if (pretify) separator = "\n";
        retVal += "{" + separator;
        try {
            retVal += "\"src\": \"" + getSrc() + "\"";
            retVal += "," + separator + "\"width\": " + String.valueOf(getWidth());
            retVal += "," + separator + "\"height\": " + String.valueOf(getHeight());
            retVal += "," + separator + "\"type\": \"" + getType() + "\"";
            retVal += separator + "}";
            return retVal;
        } catch (Exception e) {}
        return retVal;
    }

    public String getSrc() {
        return src;
    }

    public VKSize setSrc(String src) {
        this.src = src;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VKSize setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VKSize setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getType() {
        return type;
    }

    public VKSize setType(String type) {
        this.type = type;
        return this;
    }
}
