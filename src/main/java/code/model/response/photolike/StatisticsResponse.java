/*
 * Wraps a StatisticsStruct found under the JSON key response. Only that nested struct goes into
 * the parcel, written with its class name. The Parcel constructor reads it back with the
 * StatisticsStruct class loader.
 */
package code.model.response.photolike;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class StatisticsResponse extends BaseResponse {

    public static final Parcelable.Creator<StatisticsResponse> CREATOR = new Parcelable.Creator<StatisticsResponse>() {
        public StatisticsResponse createFromParcel(Parcel parcel) {
            return new StatisticsResponse(parcel);
        }

        public StatisticsResponse[] newArray(int size) {
            return new StatisticsResponse[size];
        }
    };
    @SerializedName("response")
    protected StatisticsStruct struct;

    /**
     * Gives a non-null struct until a setter or Gson replaces it.
     */
    public StatisticsResponse() {
        this.struct = new StatisticsStruct();
    }

    public int describeContents() {
        return 0;
    }

    public StatisticsStruct getStruct() {
        return this.struct;
    }

    public void setStruct(StatisticsStruct statisticsStruct) {
        this.struct = statisticsStruct;
    }

    public String toString() {
        return toString(false);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Only the nested struct is written; the Parcel constructor reads back only the struct as
        // well.
        parcel.writeParcelable(getStruct(), flags);
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // The nested struct is always rendered in multiline form, whatever the flag. A null
            // struct makes this throw, and the method returns just "{".
            return result + "\"response\": " + "\"" + getStruct().toString(true) + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }

    public StatisticsResponse(Parcel parcel) {
        // The class loader lets readParcelable find the class named in the parcel.
        this.struct = (StatisticsStruct) parcel.readParcelable(StatisticsStruct.class.getClassLoader());
    }
}
