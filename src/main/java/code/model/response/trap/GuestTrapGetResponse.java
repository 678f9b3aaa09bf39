/*
 * Wraps the list of GuestTrapGeStruct entries found under the JSON key response, on top of
 * BaseResponse. The list crosses a Parcel through writeTypedList and comes back through
 * readTypedList with the entry CREATOR. Both constructors start from an empty list, so getStructs
 * stays non-null unless setStructs is given null.
 */
package code.model.response.trap;

import android.os.Parcel;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestTrapGetResponse extends BaseResponse
{
    @SerializedName("response")
    protected ArrayList<GuestTrapGeStruct> structs;

    public ArrayList<GuestTrapGeStruct> getStructs() { return this.structs; }

    public void setStructs(ArrayList<GuestTrapGeStruct> structs) { this.structs = structs; }

    public GuestTrapGetResponse() { this.structs = new ArrayList<GuestTrapGeStruct>(); }

    /**
     * Rebuilds each entry through GuestTrapGeStruct.CREATOR in the format that writeTypedList
     * produced in writeToParcel.
     */
    public GuestTrapGetResponse(Parcel in)
    {
        this.structs = new ArrayList<GuestTrapGeStruct>();
        in.readTypedList(this.structs, GuestTrapGeStruct.CREATOR);
    }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(this.getStructs());
    }

    /**
     * Each entry is added on its own line in its tabbed form whatever tabs is, with no commas
     * between entries; only the outer braces follow tabs. An empty list with tabs false gives {}.
     * A null list throws inside the try, and only the opening brace is returned.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            for (int i = 0; i < this.getStructs().size(); ++i) { ret = ret + "\n" + this.getStructs().get(i).toString(true); }

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    public static final Creator<GuestTrapGetResponse> CREATOR = new Creator<GuestTrapGetResponse>()
    {
        @Override
        public GuestTrapGetResponse createFromParcel(Parcel in)
        {
            return new GuestTrapGetResponse(in);
        }

        @Override
        public GuestTrapGetResponse[] newArray(int size) { return new GuestTrapGetResponse[size]; }
    };
}
