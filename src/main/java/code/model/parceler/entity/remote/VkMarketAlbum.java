/*
 * Holds one market album as Gson maps it from JSON: ids, title, item count, a VkPhoto and update
 * time, with @Parcel letting Parceler generate its parcel code. Setters return the same instance
 * for chaining; strings default to empty, numbers to 0 and photo to null. It also implements
 * BaseAdapterItem, and toString gives a JSON-like dump of the fields.
 */
package code.model.parceler.entity.remote;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkMarketAlbum implements BaseAdapterItem, Serializable{

    @SerializedName("id")
    protected long id = 0;
    @SerializedName("owner_id")
    protected long ownerId = 0;
    @SerializedName("title")
    protected String title = "";
    @SerializedName("count")
    protected int count = 0;
    @SerializedName("photo")
    protected VkPhoto photo;
    @SerializedName("updated_time")
    protected long updatedTime = 0;

    /**
     * The no-argument form prints everything on one line.
     */
    public String toString() {return toString(false);}
    /**
     * Each value, numbers included, is quoted, e.g. "count": "3". With a null photo,
     * the photo value reads "null".
     */
    public String toString(boolean isMultiLine){
        String newLine = isMultiLine ? "\n" : "";
        String string = "{"+newLine;
        try{
            // Keys here match the JSON names, such as owner_id and updated_time, and fields print
            // in the order id, owner_id, title, photo, count, updated_time rather than in
            // declaration order.
            string += "\"id\": \"" + String.valueOf(getId()) + "\"";
            string += "," + newLine + "\"owner_id\": \"" + String.valueOf(getOwnerId()) + "\"";
            string += "," + newLine + "\"title\": \"" + getTitle() + "\"";
            string += "," + newLine + "\"photo\": " + "\"" + String.valueOf(getPhoto()) + "\"";
            string += "," + newLine + "\"count\": \"" + String.valueOf(getCount()) + "\"";
            string += "," + newLine + "\"updated_time\": \"" + String.valueOf(getUpdatedTime()) + "\"";
            // With isMultiLine true each field sits on its own line and the brace closes on a
            // fresh line.
            string += newLine + "}";
        }catch (Exception e){}
        return string;
    }

    public long getId() {
        return id;
    }

    public VkMarketAlbum setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkMarketAlbum setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkMarketAlbum setTitle(String title) {
        this.title = title;
        return this;
    }

    public VkPhoto getPhoto() {
        return photo;
    }

    public VkMarketAlbum setPhoto(VkPhoto photo) {
        this.photo = photo;
        return this;
    }

    public int getCount() {
        return count;
    }

    public VkMarketAlbum setCount(int count) {
        this.count = count;
        return this;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public VkMarketAlbum setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
        return this;
    }

    @Override
    public int getModelLayout() {
        // getModelLayout returns 0 for every album, as VkMarket does.
        return 0;
    }
}
