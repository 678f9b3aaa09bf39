/*
 * Holds a likes value as a string taken from the JSON key likes, and parcels it as one string.
 * StatisticsStruct extends it and appends its list after this string.
 */
package code.model.response.photolike.like;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LikesStruct implements Parcelable {

    public static final Parcelable.Creator<LikesStruct> CREATOR = new Parcelable.Creator<LikesStruct>() {
        public LikesStruct createFromParcel(Parcel parcel) {
            return new LikesStruct(parcel);
        }

        public LikesStruct[] newArray(int size) {
            return new LikesStruct[size];
        }
    };
    @SerializedName("likes")
    protected String likes;

    public LikesStruct() {
        // Starts empty, so getLikes is non-null until a setter or Gson replaces it.
        this.likes = "";
    }

    public int describeContents() {
        return 0;
    }

    public String getLikes() {
        return this.likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String toString() {
        return toString(false);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getLikes());
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // With likes "5" and multiline false this gives {"likes": "5"}.
            return result + "\"likes\": " + "\"" + getLikes() + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }

    public LikesStruct(Parcel parcel) {
        // The empty string is overwritten by the read; if null was written, readString returns
        // null.
        this.likes = "";
        this.likes = parcel.readString();
    }
}
