/*
 * Holds the single boolean flag from the "data" key of a subscription check reply. It is parcelled
 * as an int, 1 for true and 0 for false. The Parcel constructor turns it back into a boolean by
 * comparing with 1. As a BaseResponse subclass it supplies both toString forms and the Parcelable
 * members itself.
 */
package code.model.response.subscription.offers;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CheckSubscriptionStruct extends BaseResponse {
    @SerializedName("data")
    protected boolean data = false;

    public CheckSubscriptionStruct() {
    }

    public boolean isData() {
        return this.data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Encoded as an int so that the reader's == 1 test restores it.
        parcel.writeInt(isData() ? 1 : 0);
    }

    @Override
    public String toString(boolean pretty) {
        String space = pretty ? "\n" : "";
        String result = "{" + space;

        try {
            // String.valueOf gives "true" or "false", so the compact output is {"data": "true"} or
            // {"data": "false"}.
            result += "\"data\": \"" + String.valueOf(isData()) + "\"";
            result += space + "}";
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckSubscriptionStruct> CREATOR = new Parcelable.Creator<CheckSubscriptionStruct>() {
        @Override
        public CheckSubscriptionStruct createFromParcel(Parcel parcel) {
            return new CheckSubscriptionStruct(parcel);
        }

        @Override
        public CheckSubscriptionStruct[] newArray(int i) {
            return new CheckSubscriptionStruct[i];
        }
    };

    public CheckSubscriptionStruct(Parcel parcel) {
        // Only 1 reads as true; 0 or any other int gives false.
        this.data = parcel.readInt() == 1;
    }
}
