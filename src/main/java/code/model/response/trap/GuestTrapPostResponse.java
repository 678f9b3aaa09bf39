/*
 * Wraps the single GuestTrapPostStruct found under the JSON key response, on top of BaseResponse,
 * and passes it through a Parcel as one nested Parcelable so the struct's own Parcel methods
 * handle its fields. The default constructor supplies an empty struct, so getStruct is non-null
 * until setStruct changes it.
 */
package code.model.response.trap;

import android.os.Parcel;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GuestTrapPostResponse extends BaseResponse
{
    @SerializedName("response")
    protected GuestTrapPostStruct struct;

    public GuestTrapPostStruct getStruct() { return this.struct; }

    public void setStruct(GuestTrapPostStruct struct) { this.struct = struct; }

    public GuestTrapPostResponse() { this.struct = new GuestTrapPostStruct(); }

    /**
     * readParcelable needs the struct's class loader to find its CREATOR; this read matches the
     * single writeParcelable call in writeToParcel.
     */
    public GuestTrapPostResponse(Parcel in) { this.setStruct(in.readParcelable(GuestTrapPostStruct.class.getClassLoader())); }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.getStruct(), flags);
    }

    /**
     * The struct's tabbed text goes inside quotes under the key guestTrap; a null struct throws,
     * the exception is swallowed, and only the opening brace is returned.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            ret = ret + "\"guestTrap\": \"" + this.getStruct().toString(true) + "\"";

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    public static final Creator<GuestTrapPostResponse> CREATOR = new Creator<GuestTrapPostResponse>()
    {
        @Override
        public GuestTrapPostResponse createFromParcel(Parcel in)
        {
            return new GuestTrapPostResponse(in);
        }

        @Override
        public GuestTrapPostResponse[] newArray(int size) { return new GuestTrapPostResponse[size]; }
    };
}
