/*
 * Wraps a score payload that Gson reads from the "response" key of a reply, and lets it pass
 * between Android components as a Parcelable. The parcel holds only the nested ScoreStruct.
 * writeToParcel stores it with writeParcelable and the Parcel constructor reads it back, so the
 * two must stay in step. Both toString forms print the struct's pretty form under a "coins" label.
 */
package code.model.response.recognition.score;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ScoreBaseResponse extends BaseResponse {
    @SerializedName("response")
    protected ScoreStruct struct;

    /**
     * Starts with an empty struct, so getStruct() is non-null before Gson fills it or a caller
     * replaces it.
     */
    public ScoreBaseResponse() {
        this.struct = new ScoreStruct();
    }

    public ScoreStruct getStruct() {
        return this.struct;
    }

    public void setStruct(ScoreStruct scoreStruct) {
        this.struct = scoreStruct;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(getStruct(), i);
    }

    @Override
    public String toString(boolean pretty) {
        String space = pretty ? "\n" : "";
        String result = "{" + space;

        // If struct is null this call throws and the catch swallows it, so the result is just "{"
        // plus the separator.
        try {
            result += "\"coins\": \"" + getStruct().toString(true) + "\"";
            result += space + "}";
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ScoreBaseResponse> CREATOR = new Parcelable.Creator<ScoreBaseResponse>() {
        @Override
        public ScoreBaseResponse createFromParcel(Parcel parcel) {
            return new ScoreBaseResponse(parcel);
        }

        @Override
        public ScoreBaseResponse[] newArray(int i) {
            return new ScoreBaseResponse[i];
        }
    };

    /**
     * The no-arg constructor does not run here, so struct is whatever readParcelable returns,
     * which is null if null was written.
     */
    public ScoreBaseResponse(Parcel parcel) {
        this.struct = (ScoreStruct) parcel.readParcelable(ScoreStruct.class.getClassLoader());
    }
}
