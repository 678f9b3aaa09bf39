/*
 * Holds a list of guest ids read from the "response" key, on top of the success and errors fields
 * inherited from BaseResponse, and moves that list through Android Parcels and a compact text
 * form. The parcel carries only the id list, so an instance rebuilt from a Parcel gets success
 * false and a fresh ErrorStruct from the base no-arg constructor.
 */
package code.model.response.ban;

import android.os.Parcel;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestBanGetResponse extends BaseResponse {
    @SerializedName("response")
    protected ArrayList<Long> guests = new ArrayList<>();

    public ArrayList<Long> getGuests() {
        return guests;
    }

    /**
     * Copies the boxed ids into a primitive array in list order; a null element would throw
     * NullPointerException on unboxing.
     */
    public long[] getGuestsBanArray() {
        long[] array = new long[guests.size()];
        for (int index = 0; index < guests.size(); index++) {
            array[index] = guests.get(index);
        }
        return array;
    }

    public void setGuests(ArrayList<Long> guests) {
        this.guests = guests;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(getGuests());
    }

    /**
     * Ids are joined by commas inside braces, for example ids [5, 7] with isPretty false give
     * "{5,7}"; with isPretty true each id is preceded by a newline.
     */
    @Override
    public String toString(boolean isPretty) {
        String brLine = (isPretty ? "\n" : "");
        String data = "{" + brLine;
        try {
            for (int index = 0; index < getGuests().size(); index++) {
                data += (index > 0 ? "," : "") + brLine + String.valueOf(getGuests().get(index));
            }
            data += brLine + "}";
        } catch (Exception ignored) {
        }
        return data;
    }

    public static final Creator<GuestBanGetResponse> CREATOR = new Creator<GuestBanGetResponse>() {
        @Override
        public GuestBanGetResponse createFromParcel(Parcel source) {
            return new GuestBanGetResponse(source);
        }

        @Override
        public GuestBanGetResponse[] newArray(int size) {
            return new GuestBanGetResponse[size];
        }
    };

    public GuestBanGetResponse() {
    }

    /**
     * Reads back only the list written by writeToParcel into a new list, replacing the one from
     * the field initializer.
     */
    public GuestBanGetResponse(Parcel parcel) {
        guests = new ArrayList<>();
        parcel.readList(guests, null);
    }
}
