/*
 * Holds one market item as Gson maps it from JSON, with @Parcel letting Parceler generate its
 * parcel code. Each setter returns the same instance, so fields can be set in a chain such as new
 * VkMarket().setId(5).setTitle("Pen"). Strings default to empty and numbers to 0, while price and
 * category stay null until set. It also implements BaseAdapterItem, and toString renders it as a
 * JSON-like string.
 */
package code.model.parceler.entity.remote;

import code.utils.tools.ToolsString;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkMarket implements BaseAdapterItem, Serializable{

    @SerializedName("id")
    protected long id = 0;
    @SerializedName("owner_id")
    protected long ownerId = 0;
    @SerializedName("title")
    protected String title = "";
    @SerializedName("description")
    protected String description = "";
    @SerializedName("price")
    protected VkPrice price;
    @SerializedName("category")
    protected VkCategory category;
    @SerializedName("date")
    protected long date = 0;
    /**
     * thumb_photo is stored as a plain string under the name srcThumb, and toString prints it
     * under that name.
     */
    @SerializedName("thumb_photo")
    protected String srcThumb = "";
    @SerializedName("availability")
    protected int availability = 0;

    public String toString() {return toString(false);}
    /**
     * Appends each field in a fixed order; isMultiLine only decides whether a newline follows the
     * opening brace and each comma. With id 5 and isMultiLine false the text starts {"id":
     * "5","ownerId": "0", so every value, numbers included, is quoted, and keys use camelCase
     * rather than the JSON names.
     */
    public String toString(boolean isMultiLine){
        String newLine = isMultiLine ? "\n" : "";
        String string = "{"+newLine;
        try{
            string += "\"id\": \"" + String.valueOf(getId()) + "\"";
            string += "," + newLine + "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            string += "," + newLine + "\"title\": \"" + getTitle() + "\"";
            string += "," + newLine + "\"description\": \"" + getDescription() + "\"";
            string += "," + newLine + "\"date\": \"" + String.valueOf(getDate()) + "\"";
            string += "," + newLine + "\"srcThumb\": \"" + getSrcThumb() + "\"";
            string += "," + newLine + "\"availability\": \"" + String.valueOf(getAvailability()) + "\"";
            // Price and category may be null, so they go through ToolsString.getToString instead
            // of direct concatenation.
            string += "," + newLine + "\"price\": \"" + ToolsString.getToString(getPrice()) + "\"";
            string += "," + newLine + "\"category\": \"" + ToolsString.getToString(getCategory()) + "\"";
            // The closing brace gets a newline but no comma, so category is the last field listed.
            string += newLine + "}";
        }catch (Exception e){}
        return string;
    }

    public long getId() {
        return id;
    }

    public VkMarket setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkMarket setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VkMarket setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public VkMarket setDescription(String description) {
        this.description = description;
        return this;
    }

    public VkPrice getPrice() {
        return price;
    }

    public VkMarket setPrice(VkPrice price) {
        this.price = price;
        return this;
    }

    public VkCategory getCategory() {
        return category;
    }

    public VkMarket setCategory(VkCategory category) {
        this.category = category;
        return this;
    }

    public long getDate() {
        return date;
    }

    public VkMarket setDate(long date) {
        this.date = date;
        return this;
    }

    public String getSrcThumb() {
        return srcThumb;
    }

    public VkMarket setSrcThumb(String srcThumb) {
        this.srcThumb = srcThumb;
        return this;
    }

    public int getAvailability() {
        return availability;
    }

    public VkMarket setAvailability(int availability) {
        this.availability = availability;
        return this;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }
}
