/*
 * Holds one page's data. Gson fills the fields from the JSON keys named in @SerializedName,
 * VkPage$$Parcelable copies them through a Parcel, and Serializable allows Java serialization.
 * Every field has a chainable getter and setter pair, and toString renders all sixteen fields as
 * JSON-like text in declaration order.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPage implements BaseAdapterItem, Serializable {

    /**
     * Numeric fields default to 0 and string fields to "". JSON that omits a key therefore leaves
     * these values, and a string getter returns "" unless null has been stored.
     */
    @SerializedName("id")
    protected long id = 0;

    @SerializedName("group_id")
    protected long groupId = 0;

    @SerializedName("creator_id")
    protected long creatorId = 0;

    @SerializedName("title")
    protected String title = "";

    /**
     * The permission fields are kept as the raw ints received. Nothing here turns them into
     * booleans or checks their range, so any int is stored as given.
     */
    @SerializedName("current_user_can_edit")
    protected int currentUserCanEdit = 0;

    @SerializedName("current_user_can_edit_access")
    protected int currentUserCanEditAccess = 0;

    @SerializedName("who_can_view")
    protected int whoCanView = 0;

    @SerializedName("who_can_edit")
    protected int whoCanEdit = 0;

    /**
     * edited and created are plain longs, copied as received with no unit conversion.
     */
    @SerializedName("edited")
    protected long edited = 0;

    @SerializedName("created")
    protected long created = 0;

    @SerializedName("editor_id")
    protected long editorId = 0;

    @SerializedName("views")
    protected long views = 0;

    /**
     * parent and parent2 are independent strings; neither is derived from the other.
     */
    @SerializedName("parent")
    protected String parent = "";

    @SerializedName("parent2")
    protected String parent2 = "";

    /**
     * html holds whatever text was received; nothing in this class parses it.
     */
    @SerializedName("html")
    protected String html = "";

    @SerializedName("view_url")
    protected String viewUrl = "";


    public VkPage() {
    }


    @Override
    public String toString() {
        return toString(false);
    }


    /**
     * Concatenates every field in declaration order and quotes each value, numbers too. With id 3,
     * groupId 9 and prettyPrint false, the result starts {"id": "3","group_id": "9". With
     * prettyPrint true, a newline follows the opening brace and each comma, and one more comes
     * before the closing brace. Strings such as html are inserted verbatim, so any quotes or
     * newlines they contain appear as they are.
     */
    public String toString(boolean prettyPrint) {

        String defaultJsonRow = "";

        if (prettyPrint) {
            defaultJsonRow = "\n";
        }

        String robotSerialization = "{" + defaultJsonRow;

        try {
            robotSerialization = robotSerialization + "\"id\"" +  ": \"" + String.valueOf(getId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"group_id\"" +  ": \"" + String.valueOf(getGroupId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"creator_id\"" +  ": \"" + String.valueOf(getCreatorId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"title\"" +  ": \"" + getTitle() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"current_user_can_edit\"" +  ": \"" + String.valueOf(getCurrentUserCanEdit()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"current_user_can_edit_access\"" +  ": \"" + String.valueOf(getCurrentUserCanEditAccess()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"who_can_view\"" +  ": \"" + String.valueOf(getWhoCanView()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"who_can_edit\"" +  ": \"" + String.valueOf(getWhoCanEdit()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"edited\"" +  ": \"" + String.valueOf(getEdited()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"created\"" +  ": \"" + String.valueOf(getCreated()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"editor_id\"" +  ": \"" + String.valueOf(getEditorId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"views\"" +  ": \"" + String.valueOf(getViews()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"parent\"" +  ": \"" + getParent() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"parent2\"" +  ": \"" + getParent2() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"html\"" +  ": \"" + getHtml() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"view_url\"" +  ": \"" + getViewUrl() + "\"";

            robotSerialization += defaultJsonRow + "}";
        } catch (Exception e) { }

        return robotSerialization;
    }


    public long getId() {
        return this.id;
    }

    /**
     * Stores the id unchecked and returns this, so setters can be chained as in new
     * VkPage().setId(3).setGroupId(9).
     */
    public VkPage setId(long id) {
        this.id = id;
        return this;
    }


    public long getGroupId() {
        return this.groupId;
    }

    public VkPage setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }


    public long getCreatorId() {
        return this.creatorId;
    }

    public VkPage setCreatorId(long creatorId) {
        this.creatorId = creatorId;
        return this;
    }


    public String getTitle() {
        return this.title;
    }

    /**
     * A null title is accepted. toString then prints it as null inside quotes.
     */
    public VkPage setTitle(String title) {
        this.title = title;
        return this;
    }


    public int getCurrentUserCanEdit() {
        return this.currentUserCanEdit;
    }

    /**
     * Any int is accepted, just as it is from Gson and the parcel.
     */
    public VkPage setCurrentUserCanEdit(int currentUserCanEdit) {
        this.currentUserCanEdit = currentUserCanEdit;
        return this;
    }


    public int getCurrentUserCanEditAccess() {
        return this.currentUserCanEditAccess;
    }

    public VkPage setCurrentUserCanEditAccess(int currentUserCanEditAccess) {
        this.currentUserCanEditAccess = currentUserCanEditAccess;
        return this;
    }


    public int getWhoCanView() {
        return this.whoCanView;
    }

    public VkPage setWhoCanView(int whoCanView) {
        this.whoCanView = whoCanView;
        return this;
    }


    public int getWhoCanEdit() {
        return this.whoCanEdit;
    }

    public VkPage setWhoCanEdit(int whoCanEdit) {
        this.whoCanEdit = whoCanEdit;
        return this;
    }


    public long getEdited() {
        return this.edited;
    }

    public VkPage setEdited(long edited) {
        this.edited = edited;
        return this;
    }


    public long getCreated() {
        return this.created;
    }

    public VkPage setCreated(long created) {
        this.created = created;
        return this;
    }


    public long getEditorId() {
        return this.editorId;
    }

    public VkPage setEditorId(long editorId) {
        this.editorId = editorId;
        return this;
    }


    public long getViews() {
        return this.views;
    }

    /**
     * views is a long, so counts beyond the int range are stored intact.
     */
    public VkPage setViews(long views) {
        this.views = views;
        return this;
    }


    public String getParent() {
        return this.parent;
    }

    public VkPage setParent(String parent) {
        this.parent = parent;
        return this;
    }


    public String getParent2() {
        return this.parent2;
    }

    public VkPage setParent2(String parent2) {
        this.parent2 = parent2;
        return this;
    }


    public String getHtml() {
        return this.html;
    }

    /**
     * html is stored without any length limit or check.
     */
    public VkPage setHtml(String html) {
        this.html = html;
        return this;
    }


    public String getViewUrl() {
        return this.viewUrl;
    }

    public VkPage setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
        return this;
    }

    /**
     * Returns 0 for every page, independent of its fields.
     */
    @Override
    public int getModelLayout() {
        return 0;
    }

}
