/*
 * Holds one pair of long values, guest and time, that Gson fills from the JSON keys of the same
 * names, and carries that pair across Android Parcels. The Parcel constructor must read the two
 * longs in the same order writeToParcel writes them, guest then time, because a Parcel stores no
 * field names. toString renders the pair as JSON-like text with both numbers quoted.
 */
package code.model.response.trap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestTrapGeStruct implements Parcelable
{
    @SerializedName("guest")
    protected long guest = 0;
    @SerializedName("time")
    protected long time = 0;

    public long getGuest() { return this.guest; }
    public long getTime() { return this.time; }

    public void setGuest(long guest) { this.guest = guest; }
    public void setTime(long time) { this.time = time; }

    public GuestTrapGeStruct() { }

    /**
     * Reached through CREATOR; reading time before guest would silently swap the two values.
     */
    public GuestTrapGeStruct(Parcel in)
    {
        this.setGuest(in.readLong());
        this.setTime(in.readLong());
    }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.getGuest());
        dest.writeLong(this.getTime());
    }

    /**
     * With tabs true, newlines go after the opening brace, between the fields and before the
     * closing brace; with tabs false the text is one line, so guest 7 and time 100 give {"guest":
     * "7","time": "100"}.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            ret = ret + "\"guest\": \"" + Long.toString(this.getGuest()) + "\"";
            ret = ret + "," + (tabs ? "\n" : "") + "\"time\": \"" + Long.toString(this.getTime()) + "\"";

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    public static final Creator<GuestTrapGeStruct> CREATOR = new Creator<GuestTrapGeStruct>()
    {
        @Override
        public GuestTrapGeStruct createFromParcel(Parcel in)
        {
            return new GuestTrapGeStruct(in);
        }

        @Override
        public GuestTrapGeStruct[] newArray(int size) { return new GuestTrapGeStruct[size]; }
    };
}
