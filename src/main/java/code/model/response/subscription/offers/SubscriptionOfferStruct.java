/*
 * Describes one subscription offer: id, name, description, price, store id, free period, an active
 * flag kept as an int, an originalJson string, a skuDetailsToken and a priceText. Gson fills the
 * annotated fields from their JSON keys. The record is flattened to a Parcel field by field, and
 * the Parcel constructor must read the same ten values in the same order. Most setters return this
 * so calls can be chained; setOriginalJson, setPriceText and setSkuDetailsToken return nothing.
 */
package code.model.response.subscription.offers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionOfferStruct implements Parcelable {
    @SerializedName("id")
    protected long id = 0L;
    @SerializedName("name")
    protected String name = "";
    @SerializedName("description")
    protected String description = "";
    @SerializedName("price")
    protected int price = 0;
    @SerializedName("store_id")
    protected String storeId = "";
    @SerializedName("free_period")
    protected int freePeriod = 0;
    /**
     * Raw flag value; isActive() reads only 1 as active.
     */
    @SerializedName("active")
    protected int active = 0;
    @SerializedName("originalJson")
    protected String originalJson = "";
    @SerializedName("skuDetailsToken")
    protected String skuDetailsToken = "";
    protected String priceText = "";

    public SubscriptionOfferStruct() {
    }

    public int getActive() {
        return this.active;
    }

    public String getDescription() {
        return this.description;
    }

    public int getFreePeriod() {
        return this.freePeriod;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginalJson() {
        return this.originalJson;
    }

    public int getPrice() {
        return this.price;
    }

    public String getPriceText() {
        return this.priceText;
    }

    public String getSkuDetailsToken() {
        return this.skuDetailsToken;
    }

    public String getStoreId() {
        return this.storeId;
    }

    /**
     * Any value other than 1 counts as inactive, so 0 and 2 both give false.
     */
    public boolean isActive() {
        return this.active == 1;
    }

    /**
     * Returns this so setters can be chained on one offer, as in new
     * SubscriptionOfferStruct().setId(7).setName(n).
     */
    public SubscriptionOfferStruct setActive(int active) {
        this.active = active;
        return this;
    }

    public SubscriptionOfferStruct setDescription(String description) {
        this.description = description;
        return this;
    }

    public SubscriptionOfferStruct setFreePeriod(int freePeriod) {
        this.freePeriod = freePeriod;
        return this;
    }

    public SubscriptionOfferStruct setId(long id) {
        this.id = id;
        return this;
    }

    public SubscriptionOfferStruct setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Unlike most setters here it returns void, so it must be called as its own statement and
     * cannot sit inside a chain.
     */
    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public SubscriptionOfferStruct setPrice(int price) {
        this.price = price;
        return this;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    public SubscriptionOfferStruct setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * The write order is id, name, description, price, storeId, freePeriod, active, originalJson,
     * skuDetailsToken, priceText. The Parcel constructor must mirror it exactly, or every later
     * value is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(getId());
        parcel.writeString(getName());
        parcel.writeString(getDescription());
        parcel.writeInt(getPrice());
        parcel.writeString(getStoreId());
        parcel.writeInt(getFreePeriod());
        parcel.writeInt(getActive());
        parcel.writeString(getOriginalJson());
        parcel.writeString(getSkuDetailsToken());
        parcel.writeString(getPriceText());
    }

    /**
     * Builds a JSON-like string with the values inserted as they are: freePeriod and active have
     * no quotes and every other value is quoted. With pretty false, an offer with id 7 starts
     * {"id": "7","name": ... With pretty true, a newline follows the opening brace and each comma.
     */
    public String toString(boolean pretty) {
        String space = pretty ? "\n" : "";
        String result = "{" + space;

        try {
            result += "\"id\": \"" + String.valueOf(getId()) + "\"";
            result += "," + space + "\"name\": \"" + getName() + "\"";
            result += "," + space + "\"description\": \"" + getDescription() + "\"";
            result += "," + space + "\"price\": \"" + String.valueOf(getPrice()) + "\"";
            result += "," + space + "\"storeId\": \"" + getStoreId() + "\"";
            result += "," + space + "\"freePeriod\": " + String.valueOf(getFreePeriod());
            result += "," + space + "\"active\": " + String.valueOf(getActive());
            result += "," + space + "\"originalJson\": \"" + getOriginalJson() + "\"";
            result += "," + space + "\"skuDetailsToken\": \"" + getSkuDetailsToken() + "\"";
            result += "," + space + "\"priceText\": \"" + getPriceText() + "\"";
            result += space + "}";
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild offers, including the elements of the typed
     * list that SubscriptionOffersResponse writes.
     */
    public static final Creator<SubscriptionOfferStruct> CREATOR = new Creator<SubscriptionOfferStruct>() {
        @Override
        public SubscriptionOfferStruct createFromParcel(Parcel parcel) {
            return new SubscriptionOfferStruct(parcel);
        }

        @Override
        public SubscriptionOfferStruct[] newArray(int i) {
            return new SubscriptionOfferStruct[i];
        }
    };

    /**
     * Reads the ten values in the order writeToParcel wrote them; changing one side without the
     * other shifts every later field.
     */
    public SubscriptionOfferStruct(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.price = parcel.readInt();
        this.storeId = parcel.readString();
        this.freePeriod = parcel.readInt();
        this.active = parcel.readInt();
        this.originalJson = parcel.readString();
        this.skuDetailsToken = parcel.readString();
        this.priceText = parcel.readString();
    }
}
