/*
 * Describes a shared link, with url, title, caption and description read from the same-named JSON
 * keys and an optional nested VkPhoto. The four strings start as empty text and the photo starts
 * unset. The setters return this so they can be chained, and toString renders the fields as quoted
 * JSON-like text for logs.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkLink implements BaseAdapterItem, Serializable {
    @SerializedName("url") protected String url = "";
    @SerializedName("title") protected String title = "";
    @SerializedName("caption") protected String caption = "";
    @SerializedName("description") protected String description = "";
    @SerializedName("photo") protected VkPhoto photo;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Each field is quoted as a string. With isLog true, a newline follows the opening brace and
     * each comma and precedes the closing brace. An exception in any step leaves only the parts
     * already appended and drops the closing brace.
     */
    public String toString(boolean isLog) {
        String separator = (isLog ? "\n" : "");
        String result = "{" + separator;
        try {
            result += "\"url\": \"" + getUrl() + "\"";
            result += "," + separator + "\"title\": \"" + getTitle() + "\"";
            result += "," + separator + "\"caption\": \"" + getCaption() + "\"";
            result += "," + separator + "\"description\": \"" + getDescription() + "\"";
            // Concatenation calls photo.toString() when photo is set; a null photo is written
            // as null.
            result += "," + separator + "\"photo\": \"" + getPhoto() + "\"";
            result += separator + "}";
        } catch (Exception ex) { /* empty */ }
        return result;
    }

    public String getUrl() {
        return url;
    }

    public VkLink setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkLink setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCaption() {
        return caption;
    }

    public VkLink setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public VkLink setDescription(String description) {
        this.description = description;
        return this;
    }

    public VkPhoto getPhoto() {
        return photo;
    }

    public VkLink setPhoto(VkPhoto photo) {
        this.photo = photo;
        return this;
    }

    /**
     * Returns 0, whereas VkLinkGroupProfile returns a real layout resource.
     */
    @Override
    public int getModelLayout() {
        return 0;
    }
}
