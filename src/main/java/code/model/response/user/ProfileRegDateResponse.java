/*
 * Carries a single long that Gson reads straight from the JSON key response, a bare number rather
 * than an object, on top of BaseResponse. It crosses a Parcel as that one long, and toString shows
 * it under the key timeReg.
 */
package code.model.response.user;

import android.os.Parcel;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ProfileRegDateResponse extends BaseResponse
{
    @SerializedName("response")
    protected long timeReg;

    public long getTimeReg() { return this.timeReg; }

    public void setTimeReg(long timeReg) { this.timeReg = timeReg; }

    /**
     * timeReg stays 0 until Gson or setTimeReg fills it.
     */
    public ProfileRegDateResponse() { }

    public ProfileRegDateResponse(Parcel in) { this.setTimeReg(in.readLong()); }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.getTimeReg());
    }

    /**
     * For a value of 12345 with tabs false the result is {"timeReg": "12345"}.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            ret = ret + "\"timeReg\": \"" + Long.toString(this.getTimeReg()) + "\"";

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    public static final Creator<ProfileRegDateResponse> CREATOR = new Creator<ProfileRegDateResponse>()
    {
        @Override
        public ProfileRegDateResponse createFromParcel(Parcel in)
        {
            return new ProfileRegDateResponse(in);
        }

        @Override
        public ProfileRegDateResponse[] newArray(int size) { return new ProfileRegDateResponse[size]; }
    };
}
