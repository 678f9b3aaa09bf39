/*
 * Holds one guest record: a record id, the guest's id, an owner id and a time, filled from JSON
 * through Gson's SerializedName keys or from an Android Parcel. writeToParcel and the Parcel
 * constructor carry the four longs in the same fixed order, and CREATOR rebuilds a Guest from that
 * stream. toString(boolean) renders the values as JSON-like text for logging.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import code.utils.tools.ToolsDate;

import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

/**
 * Модель гостя в списке гостей
 */

public class Guest implements Parcelable {

    /**
     * Gson fills this from the JSON key "id"; the three-argument constructor leaves it at 0.
     */
    @SerializedName("id")
    protected long idRec;

    @SerializedName("guest")
    protected long idGuest;

    @SerializedName("idOwnerVk")
    protected long idOwnerVk;

    /**
     * Filled from the JSON key "time", not "date".
     */
    @SerializedName("time")
    protected long date;

    public Guest() {
    }

    /**
     * Reads the longs in the same order that writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    public Guest(Parcel in) {
        idRec = in.readLong();
        idGuest = in.readLong();
        idOwnerVk = in.readLong();
        date = in.readLong();
    }

    public static final Creator<Guest> CREATOR = new Creator<Guest>() {
        @Override
        public Guest createFromParcel(Parcel in) {
            return new Guest(in);
        }

        @Override
        public Guest[] newArray(int size) {
            return new Guest[size];
        }
    };

    public long getDate() {
        return date;
    }

    public long getIdGuest() {
        return idGuest;
    }

    public long getIdOwnerVk() {
        return idOwnerVk;
    }

    public long getIdRec() {
        return idRec;
    }

    public Guest setDate(long date) {
        this.date = date;
        return this;
    }

    public Guest setIdGuest(long idGuest) {
        this.idGuest = idGuest;
        return this;
    }

    public Guest setIdOwnerVk(long idOwnerVk) {
        this.idOwnerVk = idOwnerVk;
        return this;
    }

    public Guest setIdRec(long idRec) {
        this.idRec = idRec;
        return this;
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
        dest.writeLong(getIdRec());
        dest.writeLong(getIdGuest());
        dest.writeLong(getIdOwnerVk());
        dest.writeLong(getDate());
    }

    public Guest(long idGuest, long idOwnerVk, long date) {
        this.idGuest = idGuest;
        this.idOwnerVk = idOwnerVk;
        this.date = date;
    }

    /**
     * With formatFlags true, each field goes on its own line. idRec and the formatted date are
     * left unquoted, while the two ids are quoted. If a step throws, the exception is dropped and
     * the text built so far is returned without its closing brace.
     */
    public String toString (boolean formatFlags) {
        String flag = "";
        if (formatFlags) flag = "\n";
        String result = "{" + flag;
        try {
            result += "\"idRec\": " + Long.toString(this.getIdRec());
            result += "," + flag + "\"idGuest\": \"" + Long.toString(this.getIdGuest()) + "\"";
            result += "," + flag + "\"idOwnerVk\": \"" + Long.toString(this.getIdOwnerVk()) + "\"";
            result += "," + flag + "\"date\": " + ToolsDate.convertDateLongToString(this.getDate(), "yyyy-MM-dd HH:mm:ss", TimeZone.getDefault());
            result += flag + "}";
        } catch (Exception e) {
        }
        return result;
    }
}
