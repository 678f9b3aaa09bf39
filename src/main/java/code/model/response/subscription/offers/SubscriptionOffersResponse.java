/*
 * Holds the list of subscription offers that Gson reads from the "response" key, and parcels it as
 * a typed list. writeToParcel uses writeTypedList and the Parcel constructor uses readTypedList
 * with SubscriptionOfferStruct.CREATOR. Each element is therefore flattened and rebuilt by
 * SubscriptionOfferStruct's own Parcel code. toString lists each offer's compact form on its own
 * line.
 */
package code.model.response.subscription.offers;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionOffersResponse extends BaseResponse {
    @SerializedName("response")
    protected ArrayList<SubscriptionOfferStruct> offers;

    /**
     * Starts with an empty list, so getOffers().size() is 0 when no offers were set.
     */
    public SubscriptionOffersResponse() {
        this.offers = new ArrayList<>();
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change this response.
     */
    public ArrayList<SubscriptionOfferStruct> getOffers() {
        return this.offers;
    }

    public void setOffers(ArrayList<SubscriptionOfferStruct> offers) {
        this.offers = offers;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(getOffers());
    }

    @Override
    public String toString(boolean pretty) {
        String space = pretty ? "\n" : "";
        String result = "{" + space;

        try {
            // Each offer gets a leading newline even when pretty is false, and String.valueOf
            // prints a null entry as "null". An empty list gives "{}", or "{\n\n}" with pretty.
            for (int i = 0; i < getOffers().size(); i++) {
                result += "\n" + String.valueOf(getOffers().get(i));
            }

            result += space + "}";
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SubscriptionOffersResponse> CREATOR = new Parcelable.Creator<SubscriptionOffersResponse>() {
        @Override
        public SubscriptionOffersResponse createFromParcel(Parcel parcel) {
            return new SubscriptionOffersResponse(parcel);
        }

        @Override
        public SubscriptionOffersResponse[] newArray(int i) {
            return new SubscriptionOffersResponse[i];
        }
    };

    public SubscriptionOffersResponse(Parcel parcel) {
        // This constructor does not run the no-arg one, so the list is created inline here before
        // readTypedList fills it with offers.
        parcel.readTypedList(this.offers = new ArrayList<>(), SubscriptionOfferStruct.CREATOR);
    }
}
