/*
 * Holds a trap count as an int and a trap time as a long, parsed by Gson from trap_count and
 * trap_time, and moves them through a Parcel. The Parcel constructor reads an int and then a long,
 * matching the writeInt and then writeLong order in writeToParcel. Changing a type or the order on
 * only one side would misread both values.
 */
package code.model.response.trap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestTrapPostStruct implements Parcelable
{
    @SerializedName("trap_count")
    protected int trapCount = 0;
    @SerializedName("trap_time")
    protected long trapTime = 0;

    public int getTrapCount() { return this.trapCount; }

    public long getTrapTime() { return this.trapTime; }

    public void setTrapCount(int trapCount) { this.trapCount = trapCount; }

    public void setTrapTime(long trapTime) { this.trapTime = trapTime; }

    public GuestTrapPostStruct() { }

    /**
     * Invoked through CREATOR, including when GuestTrapPostResponse unpacks its nested struct with
     * readParcelable.
     */
    public GuestTrapPostStruct(Parcel in)
    {
        this.setTrapCount(in.readInt());
        this.setTrapTime(in.readLong());
    }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.getTrapCount());
        dest.writeLong(this.getTrapTime());
    }

    /**
     * For trapCount 3 and trapTime 50 with tabs false this gives {"trapCount": "3","trapTime":
     * "50"}; both numbers are quoted, and tabs true only adds newlines.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            ret = ret + "\"trapCount\": \"" + Integer.toString(this.getTrapCount()) + "\"";
            ret = ret + "," + (tabs ? "\n" : "") + "\"trapTime\": \"" + Long.toString(this.getTrapTime()) + "\"";

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    public static final Creator<GuestTrapPostStruct> CREATOR = new Creator<GuestTrapPostStruct>()
    {
        @Override
        public GuestTrapPostStruct createFromParcel(Parcel in)
        {
            return new GuestTrapPostStruct(in);
        }

        @Override
        public GuestTrapPostStruct[] newArray(int size) { return new GuestTrapPostStruct[size]; }
    };
}
