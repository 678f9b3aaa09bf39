/*
 * Holds one reply on a wall post as returned by a remote API: Gson fills the fields from their
 * @SerializedName keys, and @Parcel lets VkWallReply$$Parcelable copy them. It serves as an
 * adapter item with layout 0 and offers chainable setters that return this. A readable JSON-like
 * dump and a combined owner-and-reply id are built from the stored fields.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkWallReply implements BaseAdapterItem, Serializable { //Model

    @SuppressWarnings("CanBeFinal")
    @SerializedName("id")
    protected long id = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("from_id")
    protected long fromId = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("post_id")
    protected long postId = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("owner_id")
    protected long ownerId = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("date")
    protected long date = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("text")
    protected String text = "";

    //##############---BaseAdapterItem---##############//

    @Override
    public int getModelLayout() {
        return 0;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Every value is quoted, numbers included, and text is inserted as is; newLine adds a line
     * break between entries. If a getter throws, the text built so far is returned without its
     * closing brace.
     */
    public String toString(boolean newLine) {
        String nNewLine = "";
        if (newLine) nNewLine = "\n";
        String json = "{" + nNewLine;
        try {
            json += "\"id\": \"" + getId() + "\"";
            json += "," + nNewLine + "\"fromId\": \"" + getFromId() + "\"";
            json += "," + nNewLine + "\"postId\": \"" + getPostId() + "\"";
            json += "," + nNewLine + "\"ownerId\": \"" + getOwnerId() + "\"";
            json += "," + nNewLine + "\"date\": \"" + getDate() + "\"";
            json += "," + nNewLine + "\"text\": \"" + getText() + "\"";
            json += nNewLine + "}";
        } catch (Exception ex){}
        return json;
    }

    public long getId() {
        return id;
    }

    public VkWallReply setId(long id) {
        this.id = id;
        return this;
    }

    public long getFromId() {
        return fromId;
    }

    public VkWallReply setFromId(long fromId) {
        this.fromId = fromId;
        return this;
    }

    public long getPostId() {
        return postId;
    }

    public VkWallReply setPostId(long postId) {
        this.postId = postId;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkWallReply setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public long getDate() {
        return date;
    }

    public VkWallReply setDate(long date) {
        this.date = date;
        return this;
    }

    public String getText() {
        return text;
    }

    public VkWallReply setText(String text) {
        this.text = text;
        return this;
    }

    public String getIdFull() {
        // Joins owner and reply id with an underscore and no prefix; e.g. ownerId 7 and id 15 give
        // "7_15".
        return ownerId + "_" + id;
    }
}
