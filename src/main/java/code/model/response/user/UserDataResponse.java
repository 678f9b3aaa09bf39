/*
 * Wraps the UserDataStruct found under the JSON key response, on top of BaseResponse. It passes
 * that struct through a Parcel as one nested Parcelable, so UserDataStruct's own writeToParcel and
 * CREATOR do the field-level work. The default constructor supplies an empty struct.
 */
package code.model.response.user;

import android.os.Parcel;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class UserDataResponse extends BaseResponse
{
    @SerializedName("response")
    protected UserDataStruct struct;

    public UserDataStruct getStruct() { return this.struct; }

    public void setStruct(UserDataStruct struct) { this.struct = struct; }

    public UserDataResponse() { this.struct = new UserDataStruct(); }

    /**
     * The class loader lets readParcelable locate UserDataStruct.CREATOR; this read mirrors the
     * writeParcelable call in writeToParcel.
     */
    public UserDataResponse(Parcel in) { this.setStruct(in.readParcelable(UserDataStruct.class.getClassLoader())); }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.getStruct(), flags);
    }

    /**
     * A null struct makes the nested toString call throw; the exception is swallowed and only the
     * opening brace is returned.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            ret = ret + "\"userData\": \"" + this.getStruct().toString(true) + "\"";

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    public static final Creator<UserDataResponse> CREATOR = new Creator<UserDataResponse>()
    {
        @Override
        public UserDataResponse createFromParcel(Parcel in)
        {
            return new UserDataResponse(in);
        }

        @Override
        public UserDataResponse[] newArray(int size) { return new UserDataResponse[size]; }
    };
}
