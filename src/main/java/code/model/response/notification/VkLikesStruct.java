/*
 * Holds two like counters, count and user_likes, that Gson fills from JSON, and can be parceled.
 * The parcel order is userLikes, then count, and the Parcel constructor reads back in that order.
 * MarketStruct nests an instance of this class.
 */
package code.model.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VkLikesStruct implements Parcelable {

    public static final Parcelable.Creator<VkLikesStruct> CREATOR = new Parcelable.Creator<VkLikesStruct>() {
        public VkLikesStruct createFromParcel(Parcel parcel) {
            return new VkLikesStruct(parcel);
        }

        public VkLikesStruct[] newArray(int size) {
            return new VkLikesStruct[size];
        }
    };
    @SerializedName("count")
    protected int count;
    @SerializedName("user_likes")
    protected int userLikes;

    /**
     * Both counters start at 0 when JSON or a setter does not supply them.
     */
    public VkLikesStruct() {
        this.userLikes = 0;
        this.count = 0;
    }

    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return this.count;
    }

    public int getUserLikes() {
        return this.userLikes;
    }

    public VkLikesStruct setCount(int count) {
        this.count = count;
        return this;
    }

    public VkLikesStruct setUserLikes(int userLikes) {
        this.userLikes = userLikes;
        return this;
    }

    public String toString() {
        return toString(false);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is userLikes first, reversed from the field declarations; the Parcel
        // constructor below depends on it.
        parcel.writeInt(getUserLikes());
        parcel.writeInt(getCount());
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // With userLikes 1 and count 10 this gives {"userLikes": "1","count": "10"}, or the
            // same text with line breaks when multiline is true.
            return result + "\"userLikes\": " + "\"" + String.valueOf(getUserLikes()) + "\"" + "," + separator + "\"count\": " + "\"" + String.valueOf(getCount()) + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }

    public VkLikesStruct(Parcel parcel) {
        // These zeroes are overwritten by the reads just below.
        this.userLikes = 0;
        this.count = 0;
        this.userLikes = parcel.readInt();
        this.count = parcel.readInt();
    }
}
