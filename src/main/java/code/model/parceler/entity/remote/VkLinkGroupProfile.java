/*
 * Represents a linked group profile parsed from JSON by Gson into id, url, edit_title, name,
 * description and two photo sizes. The class has no setters, so fields change only through Gson,
 * the parcel wrapper in this package, or Java serialization. getAvatar prefers the larger photo
 * and falls back to the smaller one. toString reports the chosen avatar under "photo", and
 * getModelLayout names the list item layout used for this entry.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkLinkGroupProfile implements BaseAdapterItem, Serializable {
    @SerializedName("id") protected long id = 0;
    @SerializedName("url") protected String url = "";
    @SerializedName("edit_title") protected int editTitle = 0;
    @SerializedName("name") protected String name = "";
    @SerializedName("description") protected String description = "";
    @SerializedName("photo_50") protected String photo_50 = "";
    @SerializedName("photo_100") protected String photo_100 = "";

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Output follows the same pattern as VkLink's toString, with the avatar chosen by getAvatar
     * rather than both photo fields. A throw from any getter is swallowed, and only the text built
     * so far is returned.
     */
    public String toString(boolean isLog) {
        String separator = (isLog ? "\n" : "");
        String result = "{" + separator;
        try {
            result += "\"id\": \"" + getId() + "\"";
            result += "," + separator + "\"url\": \"" + getUrl() + "\"";
            result += "," + separator + "\"editTitle\": \"" + getEditTitle() + "\"";
            result += "," + separator + "\"name\": \"" + getName() + "\"";
            result += "," + separator + "\"description\": \"" + getDescription() + "\"";
            result += "," + separator + "\"photo\": \"" + getAvatar() + "\"";
            result += separator + "}";
        } catch (Exception ex) { /* empty */ }
        return result;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getEditTitle() {
        return editTitle;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Example: with photo_100 empty and photo_50 "a", the result is "a". If both are empty, the
     * result is empty. photo_100 must not be null, because isEmpty is called on it.
     */
    public String getAvatar() {
        return !photo_100.isEmpty() ? photo_100 : photo_50;
    }

    /**
     * Unlike the other models here, which return 0, this supplies R.layout.item_link_profile for
     * its adapter row.
     */
    @Override
    public int getModelLayout() {
        return R.layout.item_link_profile;
    }
}
