/*
 * Wraps a LikesStruct found under the JSON key response. Only that struct goes into the parcel,
 * written with writeParcelable. The Parcel constructor reads it back with the LikesStruct class
 * loader.
 */
package code.model.response.photolike.like;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class LikeBaseResponse extends BaseResponse {

    public static final Parcelable.Creator<LikeBaseResponse> CREATOR = new Parcelable.Creator<LikeBaseResponse>() {
        public LikeBaseResponse createFromParcel(Parcel parcel) {
            return new LikeBaseResponse(parcel);
        }

        public LikeBaseResponse[] newArray(int size) {
            return new LikeBaseResponse[size];
        }
    };
    @SerializedName("response")
    protected LikesStruct struct;

    public LikeBaseResponse() {
        // Gives a non-null struct until a setter or Gson replaces it.
        this.struct = new LikesStruct();
    }

    public int describeContents() {
        return 0;
    }

    public LikesStruct getStruct() {
        return this.struct;
    }

    public void setStruct(LikesStruct likesStruct) {
        this.struct = likesStruct;
    }

    public String toString() {
        return toString(false);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores the runtime class name, so a subclass such as StatisticsStruct is
        // restored as that subclass.
        parcel.writeParcelable(getStruct(), flags);
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // The entry is labeled likes even though the JSON key is response. For example, a
            // struct holding "7" gives {"likes": "{", a newline, "likes": "7", a newline, then
            // }"}.
            return result + "\"likes\": " + "\"" + getStruct().toString(true) + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }

    public LikeBaseResponse(Parcel parcel) {
        this.struct = (LikesStruct) parcel.readParcelable(LikesStruct.class.getClassLoader());
    }
}
