/*
 * Extends the single likes string with a list of ObjectLikeStruct items taken from the JSON key
 * data. In the parcel the inherited likes string comes first, written by the parent, followed by
 * the typed list. The Parcel constructor calls super first and then fills a new list, in matching
 * order.
 */
package code.model.response.photolike;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.photolike.like.LikesStruct;
import code.model.response.photolike.photo.ObjectLikeStruct;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatisticsStruct extends LikesStruct {

    public static final Parcelable.Creator<StatisticsStruct> CREATOR = new Parcelable.Creator<StatisticsStruct>() {
        public StatisticsStruct createFromParcel(Parcel parcel) {
            return new StatisticsStruct(parcel);
        }

        public StatisticsStruct[] newArray(int size) {
            return new StatisticsStruct[size];
        }
    };
    @SerializedName("data")
    protected ArrayList<ObjectLikeStruct> structs;

    public StatisticsStruct() {
        // Starts with an empty list, so getStructs is non-null until a setter or Gson replaces it.
        this.structs = new ArrayList<>();
    }

    public int describeContents() {
        return 0;
    }

    public ArrayList<ObjectLikeStruct> getStructs() {
        return this.structs;
    }

    public void setStructs(ArrayList<ObjectLikeStruct> structs) {
        this.structs = structs;
    }

    public String toString() {
        return toString(false);
    }

    /**
     * The inherited likes string is written first, then the list.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeTypedList stores the element count and then each element. readTypedList in the
        // constructor reads it back using ObjectLikeStruct.CREATOR.
        parcel.writeTypedList(getStructs());
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // Each item goes on its own line in multiline form, and the flag only affects the
            // closing separator. Two items with multiline false give "{", a newline, the first
            // item, a newline, the second item, then "}". The inherited likes value is not shown.
            for (int i = 0; i < getStructs().size(); i++) {
                result = result + "\n" + getStructs().get(i).toString(true);
            }
            return result + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }

    public StatisticsStruct(Parcel parcel) {
        super(parcel);
        // readTypedList fills the list it is given, so the list must exist before the call.
        this.structs = new ArrayList<>();
        parcel.readTypedList(this.structs, ObjectLikeStruct.CREATOR);
    }
}
