/*
 * Holds a city's id and title as Gson maps them from JSON, with chainable setters. It prints
 * itself as a small JSON-like string.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkCity implements Serializable {
    @SerializedName("id")
    protected int id = 0;
    @SerializedName("title")
    protected String title = "";

    public VkCity() {
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With isShowJson false, id 5 and title "Paris" give {"id": "5","title": "Paris"}. With true,
     * newlines come after the opening brace, after the comma and before the closing brace. The id
     * is always quoted.
     */
    public String toString(boolean isShowJson) {
        String ln = isShowJson ? "\n" : "";

        String res = "{" + ln;
        try {
            res += "\"id\": \"" + String.valueOf(getId()) + "\"";
            res += "," + ln + "\"title\": \"" + getTitle() + "\"";
            res += ln + "}";
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * @return City_id.
     */
    public int getId() {
        return id;
    }

    /**
     * @param id City_id.
     */
    public VkCity setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * @return City title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title City title.
     */
    public VkCity setTitle(String title) {
        this.title = title;
        return this;
    }
}
