/*
 * Wraps a list of Guest objects so the whole list can travel in a Parcel: it is written with
 * writeTypedList and read back item by item through Guest.CREATOR.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GuestArray implements Parcelable {

    private List<Guest> listGuests = new ArrayList<>();

    public static final Creator<GuestArray> CREATOR = new Creator<GuestArray>() {
        @Override
        public GuestArray createFromParcel(Parcel in) {
            return new GuestArray(in);
        }

        @Override
        public GuestArray[] newArray(int size) {
            return new GuestArray[size];
        }
    };

    public GuestArray() {
    }

    public List<Guest> getListGuests() {
        return listGuests;
    }

    /**
     * Keeps a reference to the given list, so later changes by the caller show up here.
     */
    public GuestArray setListGuests(List<Guest> listGuests) {
        this.listGuests = listGuests;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getListGuests());
    }

    /**
     * Starts from a fresh list before readTypedList fills it, matching the typed list that
     * writeToParcel wrote.
     */
    public GuestArray(Parcel in) {
        listGuests = new ArrayList<>();
        in.readTypedList(listGuests, Guest.CREATOR);
    }
}
