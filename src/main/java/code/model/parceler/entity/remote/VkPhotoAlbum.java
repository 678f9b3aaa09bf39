/*
 * Holds one photo album record. Gson's @SerializedName maps JSON keys such as owner_id onto the
 * fields, and @Parcel makes Parceler generate VkPhotoAlbum$$Parcelable, which reads and writes the
 * protected fields directly. Setters return this so calls can be chained. toString gives a quoted,
 * JSON-like dump of the fields for text output.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkPhotoAlbum implements BaseAdapterItem, Serializable {

    /**
     * Fields are protected, not private, so that the wrapper in the same package can reach them
     * without getters. When the object is built with its no-arg constructor, numbers start at 0
     * and strings start empty.
     */
    @SerializedName("id")
    protected long id = 0;

    @SerializedName("owner_id")
    protected long ownerId = 0;

    @SerializedName("title")
    protected String title = "";

    @SerializedName("description")
    protected String description = "";

    @SerializedName("created")
    protected long created = 0;

    @SerializedName("updated")
    protected long updated = 0;

    @SerializedName("size")
    protected int size = 0;

    /**
     * thumb has no initial value, so it stays null until it is set. toString then prints it as
     * null.
     */
    @SerializedName("thumb")
    protected VkPhoto thumb;

    /**
     * Returns 0 rather than a layout resource id, while VkPhotoDetail returns its own layout here.
     */
    @Override
    public int getModelLayout() {
        return 0;
    }

    @Override
    public String toString() {
        // Uses the single-line form, with no newlines between fields.
        return toString(false);
    }

    /**
     * Builds JSON-like text in which every value is quoted, numbers included. multiline puts each
     * field on its own line. A null thumb is written as null. If a getter call throws, appending
     * stops and the text built so far is returned without its closing brace.
     */
    public String toString(boolean multiline) {
        String line = multiline ? "\n" : "";
        String result = "{" + line;
        try {
            // Numbers are quoted like strings. For example, id 5 becomes "id": "5".
            result += "\"id\": \"" + String.valueOf(getId()) + "\"";
            // The thumb's own toString text is placed between quotes as it is. Quotes inside that
            // text are not escaped.
            result += "," + line + "\"thumb\": \"" + String.valueOf(getThumb()) + "\"";
            result += "," + line + "\"owner_id\": \"" + String.valueOf(getOwnerId()) + "\"";
            // title and description are inserted as they are, so a null field prints as null
            // inside the quotes.
            result += "," + line + "\"title\": \"" + getTitle() + "\"";
            result += "," + line + "\"description\": \"" + getDescription() + "\"";
            result += "," + line + "\"created\": \"" + String.valueOf(getCreated()) + "\"";
            result += "," + line + "\"updated\": \"" + String.valueOf(getUpdated()) + "\"";
            result += "," + line + "\"size\": \"" + String.valueOf(getSize()) + "\"";
            // The closing brace is added only after every getter above has returned.
            result += line + "}";
        } catch (Exception e) {
        }
        return result;
    }

    public long getId() {
        return id;
    }

    /**
     * Each setter returns this. For example, new VkPhotoAlbum().setId(1).setTitle("a") builds and
     * fills an album in one expression.
     */
    public VkPhotoAlbum setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkPhotoAlbum setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkPhotoAlbum setTitle(String title) {
        this.title = title;
        return this;
    }

    public VkPhoto getThumb() {
        return thumb;
    }

    public VkPhotoAlbum setThumb(VkPhoto thumb) {
        this.thumb = thumb;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public VkPhotoAlbum setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getCreated() {
        return created;
    }

    public VkPhotoAlbum setCreated(long created) {
        this.created = created;
        return this;
    }

    public long getUpdated() {
        return updated;
    }

    public VkPhotoAlbum setUpdated(long updated) {
        this.updated = updated;
        return this;
    }

    public int getSize() {
        return size;
    }

    public VkPhotoAlbum setSize(int size) {
        this.size = size;
        return this;
    }
}
