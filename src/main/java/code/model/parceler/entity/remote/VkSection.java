/*
 * Holds a named section with a numeric id from JSON, with id defaulting to 0 and name to an empty
 * string. VkPrice uses it as its currency, and VkSection$$Parcelable writes its fields directly.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkSection implements Serializable {

    @SerializedName("id")
    protected long id = 0;

    @SerializedName("name")
    protected String name = "";

    public VkSection() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Neither field can throw here: getId returns a primitive, and concatenating a null name gives
     * "null", so the closing brace is always added.
     */
    public String toString(boolean printDebug) {
        String enter = printDebug ? "\n" : "";
        String s = "{" + enter;
        try {
            s += "\"id\": \"" + String.valueOf(getId()) + "\"";
            s += "," + enter + "\"name\": \"" + getName() + "\"";
            s += enter + "}";
        } catch (Exception e) {
        }
        return s;
    }

    /** Getter **/

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Setter **/

    public VkSection setId(long id) {
        this.id = id;
        return this;
    }

    public VkSection setName(String name) {
        this.name = name;
        return this;
    }
}
