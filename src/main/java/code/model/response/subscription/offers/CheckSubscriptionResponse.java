/*
 * Carries the result of a subscription check: Gson fills the nested CheckSubscriptionStruct from
 * the "response" key, and the object can pass between Android components as a Parcelable.
 * writeToParcel stores the struct with writeParcelable. The Parcel constructor reads it back with
 * CheckSubscriptionStruct's class loader so the concrete class can be resolved. toString nests the
 * struct's pretty form under "response".
 */
package code.model.response.subscription.offers;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CheckSubscriptionResponse extends BaseResponse {
    @SerializedName("response")
    protected CheckSubscriptionStruct struct;

    /**
     * Gives a non-null default, so getStruct().isData() returns false before any data arrives.
     */
    public CheckSubscriptionResponse() {
        this.struct = new CheckSubscriptionStruct();
    }

    public CheckSubscriptionStruct getStruct() {
        return this.struct;
    }

    public void setStruct(CheckSubscriptionStruct struct) {
        this.struct = struct;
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

        try {
            // A null struct makes this throw, and the catch then leaves only the opening brace and
            // the separator.
            result += "\"response\": \"" + getStruct().toString(true) + "\"";
            result += space + "}";
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckSubscriptionResponse> CREATOR = new Parcelable.Creator<CheckSubscriptionResponse>() {
        @Override
        public CheckSubscriptionResponse createFromParcel(Parcel parcel) {
            return new CheckSubscriptionResponse(parcel);
        }

        @Override
        public CheckSubscriptionResponse[] newArray(int i) {
            return new CheckSubscriptionResponse[i];
        }
    };

    /**
     * Skips the no-arg constructor, so the struct comes only from the parcel.
     */
    public CheckSubscriptionResponse(Parcel parcel) {
        this.struct = (CheckSubscriptionStruct) parcel.readParcelable(CheckSubscriptionStruct.class.getClassLoader());
    }
}
