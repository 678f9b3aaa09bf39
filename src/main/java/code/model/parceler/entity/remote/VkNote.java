/*
 * Holds one note's data. Gson maps the JSON keys named in @SerializedName onto the fields. The
 * @Parcel annotation pairs the class with VkNote$$Parcelable, which reads and writes these
 * protected fields directly, and Serializable allows Java serialization. Every setter returns this
 * so that calls can be chained, and toString renders the fields as JSON-like text.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNote implements BaseAdapterItem, Serializable {

    /**
     * Fields start at 0 or "", so JSON that lacks a key leaves the default in place. String
     * getters return "" unless Gson, a setter or the parcel reader stores null.
     */
    @SerializedName("id")
    protected long id = 0;

    @SerializedName("owner_id")
    protected long ownerId = 0;

    @SerializedName("title")
    protected String title = "";

    @SerializedName("text")
    protected String text = "";

    @SerializedName("date")
    protected long date = 0;

    @SerializedName("comments")
    protected int comments = 0;

    @SerializedName("read_comments")
    protected int readComments = 0;

    @SerializedName("view_url")
    protected String viewUrl  = "";


    public VkNote() {
    }


    @Override
    public String toString() {
        return toString(false);
    }


    /**
     * Builds the text by concatenation and quotes every value, numbers included. With id 5,
     * ownerId 7 and prettyPrint false, the result begins {"id": "5","owner_id": "7". With
     * prettyPrint true, a newline follows the opening brace and each comma, and another comes
     * before the closing brace. String values are inserted verbatim, and a null one shows up as
     * null inside the quotes.
     */
    public String toString(boolean prettyPrint) {

        String defaultJsonRow = "";

        if (prettyPrint) {
            defaultJsonRow = "\n";
        }

        String robotSerialization = "{" + defaultJsonRow;

        try {
            robotSerialization = robotSerialization + "\"id\"" +  ": \"" + String.valueOf(getId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"owner_id\"" +  ": \"" + String.valueOf(getOwnerId()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"title\"" +  ": \"" + getTitle() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"text\"" +  ": \"" + getText() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"date\"" +  ": \"" + String.valueOf(getDate()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"comments\"" +  ": \"" + String.valueOf(getComments()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"read_comments\"" +  ": \"" + String.valueOf(getReadComments()) + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"view_url\"" +  ": \"" + getViewUrl() + "\"";

            robotSerialization += defaultJsonRow + "}";
        } catch (Exception e) { }

        return robotSerialization;
    }


    public long getId() {
        return this.id;
    }

    /**
     * Stores the value with no range check, so 0 and negative ids are kept as given. It returns
     * this, which allows chains such as new VkNote().setId(1).setOwnerId(2).
     */
    public VkNote setId(long id) {
        this.id = id;
        return this;
    }


    public long getOwnerId() {
        return this.ownerId;
    }

    public VkNote setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }


    public String getTitle() {
        return this.title;
    }

    public VkNote setTitle(String title) {
        this.title = title;
        return this;
    }


    public String getText() {
        return this.text;
    }

    public VkNote setText(String text) {
        this.text = text;
        return this;
    }


    public long getDate() {
        return this.date;
    }

    public VkNote setDate(long date) {
        this.date = date;
        return this;
    }


    public int getComments() {
        return this.comments;
    }

    public VkNote setComments(int comments) {
        this.comments = comments;
        return this;
    }


    public int getReadComments() {
        return this.readComments;
    }

    public VkNote setReadComments(int readComments) {
        this.readComments = readComments;
        return this;
    }


    public String getViewUrl() {
        return this.viewUrl;
    }

    public VkNote setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
        return this;
    }

    /**
     * Returns 0 for every note, whatever its fields hold.
     */
    @Override
    public int getModelLayout() {
        return 0;
    }

}
