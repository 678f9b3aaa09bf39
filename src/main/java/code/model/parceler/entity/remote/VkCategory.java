/*
 * Holds a category parsed by Gson: a numeric id, a name and a nested VkSection, defaulting to id 0
 * and an empty name with no section. Setters return the instance so calls chain, for example new
 * VkCategory().setId(3).setName("a"). toString renders the fields as JSON-like text, and
 * VkCategory$$Parcelable accesses the protected fields directly.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkCategory implements Serializable {

    @SerializedName("id")
    protected long id = 0;
    @SerializedName("name")
    protected String name = "";
    @SerializedName("section")
    protected VkSection section;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Appends id, name and the section's own toString(multiline), putting each key on a new line
     * when multiline is true. An exception ends the appending and returns the partial text. For
     * example, a null section with id 5 and name x returns {"id": "5","name": "x" with no closing
     * brace.
     */
    public String toString(boolean multiline) {
        String newLine = multiline ? "\n" : "";
        String result = "{" + newLine;
        try {
            result += "\"id\": \"" + String.valueOf(getId()) + "\"";
            result += "," + newLine + "\"name\": \"" + getName() + "\"";
            result += "," + newLine + "section: " + getSection().toString(multiline);
            result += newLine + "}";
        } catch (Exception ex) {
        }
        return result;
    }

    public long getId() {
        return id;
    }

    public VkCategory setId(long id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public VkCategory setName(String name) {
        this.name = name;
        return this;
    }

    public VkSection getSection() {
        return section;
    }

    public VkCategory setSection(VkSection section) {
        this.section = section;
        return this;
    }
}
