/*
 * Holds a latitude and longitude pair that Gson parses, defaulting to 0, and prints it as
 * JSON-like text.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkCoordinates implements Serializable{
    @SerializedName("latitude")
    protected float latitude = 0;
    @SerializedName("longitude")
    protected float longitude = 0;

    @Override public String toString() { return toString(false); }
    /**
     * For latitude 1.5 and longitude 2.0 with formated false, this gives {"latitude":
     * "1.5","longitude": "2.0"}. With formated true, newlines come after the brace and the comma
     * and before the closing brace.
     */
    public String toString(boolean formated) {
        String n = formated ? "\n" : "";
        String s = "{" + n;
        try {
            s += "\"latitude\": \"" + String.valueOf(latitude) + "\"";
            s += "," + n + "\"longitude\": \"" + String.valueOf(longitude) + "\"";
            s += n + "}";
        } catch (Exception e) {}
        return s;
    }
}
