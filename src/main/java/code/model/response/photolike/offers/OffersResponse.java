/*
 * Wraps the offer list found under the JSON key response and makes it Parcelable by writing it as
 * a typed list of OfferStruct. The no-arg constructor starts with an empty list, so getOffers is
 * non-null unless setOffers or Gson assigns null.
 */
package code.model.response.photolike.offers;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OffersResponse extends BaseResponse {

    @SerializedName(value = "response")
    protected ArrayList<OfferStruct> offers;

    public OffersResponse() {
        offers = new ArrayList<>();
    }

    public ArrayList<OfferStruct> getOffers() {
        return offers;
    }

    // SETTERS

    public void setOffers(ArrayList<OfferStruct> offers) {
        this.offers = offers;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    // PARCEL

    // Для десериализации из Parcel в Model
    public OffersResponse(Parcel in) {
        offers = new ArrayList<>();
        // readTypedList fills the fresh list using OfferStruct.CREATOR, mirroring writeTypedList
        // in writeToParcel.
        in.readTypedList(offers, OfferStruct.CREATOR);
    }

    public static final Parcelable.Creator<OffersResponse> CREATOR = new Parcelable.Creator<OffersResponse>() {
        @Override
        public OffersResponse createFromParcel(Parcel in) {
            return new OffersResponse(in);
        }

        @Override
        public OffersResponse[] newArray(int size) {
            return new OffersResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getOffers());
    }

    /**
     * Each offer is prefixed by a newline whatever br is, with no comma between entries. An empty
     * list yields only the opening brace, the separator twice and the closing brace, for example
     * "{}" when br is false.
     */
    @Override
    public String toString(boolean br) {
        String separator = "";
        if (br) {
            separator = "\n";
        }
        String json = "{" + separator;
        try {
            for (int i = 0; i < getOffers().size(); i++) {
                json += "\n" + String.valueOf(getOffers().get(i));
            }
            json += separator + "}";
        } catch (Exception e) {
        }
        return json;
    }
}
