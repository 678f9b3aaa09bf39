/*
 * Holds one market item record whose fields Gson fills from the JSON keys date, id, likes and
 * owner_id, and lets Android pass it between components as a Parcel. The parcel carries id,
 * ownerId and date as longs and then the nested VkLikesStruct; the Parcel constructor reads them
 * back in that same order, so the two must be changed together. Setters return this so calls can
 * be chained.
 */
package code.model.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MarketStruct implements Parcelable {

    public static final Parcelable.Creator<MarketStruct> CREATOR = new Parcelable.Creator<MarketStruct>() {
        public MarketStruct createFromParcel(Parcel parcel) {
            return new MarketStruct(parcel);
        }

        public MarketStruct[] newArray(int size) {
            return new MarketStruct[size];
        }
    };
    @SerializedName("date")
    protected long date;
    @SerializedName("id")
    protected long id;
    @SerializedName("likes")
    protected VkLikesStruct likes;
    @SerializedName("owner_id")
    protected long ownerId;

    /**
     * Starts with an empty VkLikesStruct so getLikes gives a non-null value until a setter or Gson
     * replaces it.
     */
    public MarketStruct() {
        this.likes = new VkLikesStruct();
    }

    public int describeContents() {
        return 0;
    }

    public long getDate() {
        return this.date;
    }

    public long getId() {
        return this.id;
    }

    public VkLikesStruct getLikes() {
        return this.likes;
    }

    public long getOwnerId() {
        return this.ownerId;
    }

    public MarketStruct setDate(long date) {
        this.date = date;
        return this;
    }

    public MarketStruct setId(long id) {
        this.id = id;
        return this;
    }

    public MarketStruct setLikes(VkLikesStruct vkLikesStruct) {
        this.likes = vkLikesStruct;
        return this;
    }

    public MarketStruct setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String toString() {
        // On failure the part built so far is returned
        String result = "{" + "\n";
        try {
            result = result + "\"id\": " + "\"" + String.valueOf(getId()) + "\"";
            result = result + ",\n" + "\"ownerId\": " + "\"" + String.valueOf(getOwnerId()) + "\"";
            result = result + ",\n" + "\"date\": " + "\"" + String.valueOf(getDate()) + "\"";
            // A null likes field throws here, so the text ends after the date entry with no
            // closing brace.
            result = result + ",\n" + "\"likes\": " + "\"" + getLikes().toString() + "\"";
            result = result + "\n" + "}";
        } catch (Exception ignored) {
        }
        return result;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(getId());
        parcel.writeLong(getOwnerId());
        parcel.writeLong(getDate());
        // writeParcelable records the class name with the data and also accepts null, which the
        // reader at the end of this file restores as null.
        parcel.writeParcelable(getLikes(), flags);
    }

    public MarketStruct(Parcel parcel) {
        this.id = parcel.readLong();
        this.ownerId = parcel.readLong();
        this.date = parcel.readLong();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored.
        this.likes = (VkLikesStruct) parcel.readParcelable(VkLikesStruct.class.getClassLoader());
    }
}
