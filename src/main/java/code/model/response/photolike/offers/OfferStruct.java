/*
 * Holds one purchasable offer as a mutable record that Gson fills from the JSON keys named in the
 * SerializedName annotations, and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same nine fields in the same order, so the two
 * must be edited together. toString builds JSON-like text by hand, with an option to put one field
 * on each line.
 */
package code.model.response.photolike.offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OfferStruct implements Parcelable {

    /**
     * Every field starts at zero or an empty string, so a default-constructed instance, or one
     * Gson builds from JSON that lacks a key, reports those values instead of null.
     */
    @SerializedName(value = "id")
    protected long id = 0;

    @SerializedName(value = "name")
    protected String name = "";

    @SerializedName(value = "price")
    protected int price = 0;

    @SerializedName(value = "store_id")
    protected String storeId = "";

    @SerializedName(value = "likes")
    protected int likes = 0;

    @SerializedName(value = "component")
    protected String component = "";

    @SerializedName(value = "originalJson")
    protected String originalJson = "";

    @SerializedName(value = "skuDetailsToken")
    protected String skuDetailsToken = "";

    /**
     * Unlike the other fields, priceText has no SerializedName annotation, yet it is still written
     * to and read from the Parcel and printed by toString.
     */
    protected String priceText = "";

    public OfferStruct() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getLikes() {
        return likes;
    }

    public String getComponent() {
        return component;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }

    public String getPriceText() {
        return priceText;
    }

    // SETTERS

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // PARCEL

    // Для десериализации из Parcel в Model
    public OfferStruct(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them: long, string, int, string,
        // int, then four strings. Reordering either side shifts every later value into the wrong
        // field.
        id = parcel.readLong();
        name = parcel.readString();
        price = parcel.readInt();
        storeId = parcel.readString();
        likes = parcel.readInt();
        component = parcel.readString();
        originalJson = parcel.readString();
        skuDetailsToken = parcel.readString();
        priceText = parcel.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel. OffersResponse's readTypedList, for example,
     * uses it to recreate each list entry.
     */
    public static final Creator<OfferStruct> CREATOR = new Creator<OfferStruct>() {
        @Override
        public OfferStruct createFromParcel(Parcel in) {
            return new OfferStruct(in);
        }

        @Override
        public OfferStruct[] newArray(int size) {
            return new OfferStruct[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        dest.writeInt(getPrice());
        dest.writeString(getStoreId());
        dest.writeInt(getLikes());
        dest.writeString(getComponent());
        dest.writeString(getOriginalJson());
        dest.writeString(getSkuDetailsToken());
        dest.writeString(getPriceText());
    }

    /**
     * Writes every value as a quoted string, numbers included. With br false the result is one
     * line, such as {"id": "5","name": "Gold",...}. With br true a newline follows the opening
     * brace and each comma, and precedes the closing brace.
     */
    public String toString(boolean br) {
        String separator = "";
        if (br) {
            separator = "\n";
        }
        String json = "{" + separator;
        // Any exception thrown while appending is swallowed, and the partial text built so far is
        // returned.
        try {
            json += "\"id\": \"" + String.valueOf(getId()) + "\"";
            json += "," + separator + "\"name\": \"" + getName() + "\"";
            json += "," + separator + "\"price\": \"" + String.valueOf(getPrice()) + "\"";
            json += "," + separator + "\"storeId\": \"" + getStoreId() + "\"";
            json += "," + separator + "\"likes\": \"" + String.valueOf(getLikes()) + "\"";
            json += "," + separator + "\"component\": \"" + getComponent() + "\"";
            json += "," + separator + "\"originalJson\": \"" + getOriginalJson() + "\"";
            json += "," + separator + "\"skuDetailsToken\": \"" + getSkuDetailsToken() + "\"";
            json += "," + separator + "\"priceText\": \"" + getPriceText() + "\"";
            json += separator + "}";
        } catch (Exception e) {
        }
        return json;
    }
}
