/*
 * Newsfeed menu entry with an id, title, drawable icon and selection state, bound to a fixed menu
 * item layout. Its setters return this so calls can be chained, and toString renders the id and
 * title as a JSON-like string.
 */
package code.model.parceler.entity.remote;

import android.support.annotation.DrawableRes;

import code.R;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedItemMenu implements BaseAdapterItem, Serializable {
    public static final int LAYOUT = R.layout.item_menu_newsfeed;

    public static final int TYPE_NEWS_ALL = 0;
    public static final int TYPE_FRIENDS = -1;
    public static final int TYPE_PHOTO = -2;
    public static final int TYPE_VIDEO = -3;


    /**
     * id and title map to JSON keys of the same name. The icon defaults to a list icon until set.
     */
    @SerializedName("id")
    protected int id = 0;
    @SerializedName("title")
    protected String title = "";
    @DrawableRes
    protected int iconRes = R.drawable.ic_list_24px;


    protected boolean selected = false;

    public VkNewsfeedItemMenu() {
    }

    /**
     * Sets all four fields at once. The no-argument constructor keeps the defaults: id 0, empty
     * title, list icon, not selected.
     */
    public VkNewsfeedItemMenu(int id, String title, @DrawableRes int iconRes, boolean selected) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With asPrint true, a newline is inserted between the parts. For id 3 and title "Photo"
     * without asPrint, the result is {"id": "3","title": "Photo"}, with the title inserted
     * unescaped. An exception inside leaves the partly built string, which is still returned.
     */
    public String toString(boolean asPrint) {
        String es = (asPrint) ? "\n" : "";
        String s = "{" + es;
        try {
            s += "\"id\": \"" + String.valueOf(getId()) + "\"";
            s += "," + es + "\"title\": \"" + getTitle() + "\"";
            s += es + "}";
        } catch (Exception ignored) {
        }
        return s;
    }

    public int getId() {
        return id;
    }

    public VkNewsfeedItemMenu setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkNewsfeedItemMenu setTitle(String title) {
        this.title = title;
        return this;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public VkNewsfeedItemMenu setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public VkNewsfeedItemMenu setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT;
    }
}
