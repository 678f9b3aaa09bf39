/*
 * Holds one place record, with Gson's @SerializedName mapping JSON keys onto the fields. @Parcel
 * makes Parceler generate VkPlace$$Parcelable, which accesses the protected fields directly.
 * Setters return this so calls can be chained, and toString gives a quoted, JSON-like dump of the
 * fields.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPlace implements Serializable {

    /**
     * When the object is built with its no-arg constructor, numbers start at 0 and strings start
     * empty.
     */
    @SerializedName("id")
    protected long id = 0;

    @SerializedName("title")
    protected String title = "";

    /**
     * Coordinates are floats, which hold about seven significant decimal digits.
     */
    @SerializedName("latitude")
    protected float latitude = 0f;

    @SerializedName("longitude")
    protected float longitude = 0f;

    @SerializedName("created")
    protected long created = 0;

    @SerializedName("icon")
    protected String icon = "";

    @SerializedName("country")
    protected String country = "";

    @SerializedName("city")
    protected String city = "";

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds JSON-like text in which every value, numbers included, is quoted. With multiline,
     * each field goes on its own line. For example, id 3 and title Park in single-line form start
     * as {"id": "3","title": "Park". If a getter throws, the text built so far is returned without
     * its closing brace.
     */
    public String toString(boolean multiline) {
        String line = multiline ? "\n" : "";
        String result = "{" + line;
        try {
            result += "\"id\": \"" + String.valueOf(getId()) + "\"";
            result += "," + line + "\"title\": \"" + getTitle() + "\"";
            // String.valueOf formats the float. For example, 55.75f becomes "55.75".
            result += "," + line + "\"latitude\": \"" + String.valueOf(getLatitude()) + "\"";
            result += "," + line + "\"longitude\": \"" + String.valueOf(getLongitude()) + "\"";
            result += "," + line + "\"created\": \"" + String.valueOf(getCreated()) + "\"";
            // String fields are inserted as they are, so a null field prints as null and quotes
            // inside a value are not escaped.
            result += "," + line + "\"icon\": \"" + getIcon() + "\"";
            result += "," + line + "\"country\": \"" + getCountry() + "\"";
            result += "," + line + "\"city\": \"" + getCity() + "\"";
            result += line + "}";
        } catch (Exception e) {
        }
        return result;

    }

    public long getId() {
        return id;
    }

    /**
     * Each setter returns this. For example, new VkPlace().setId(3).setTitle("Park") builds and
     * fills a place in one expression.
     */
    public VkPlace setId(long id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkPlace setTitle(String title) {
        this.title = title;
        return this;
    }

    public float getLatitude() {
        return latitude;
    }

    public VkPlace setLatitude(float latitude) {
        this.latitude = latitude;
        return this;
    }

    public float getLongitude() {
        return longitude;
    }

    public VkPlace setLongitude(float longitude) {
        this.longitude = longitude;
        return this;
    }

    public long getCreated() {
        return created;
    }

    public VkPlace setCreated(long created) {
        this.created = created;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public VkPlace setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public VkPlace setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getCity() {
        return city;
    }

    public VkPlace setCity(String city) {
        this.city = city;
        return this;
    }

}
