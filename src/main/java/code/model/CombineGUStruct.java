/*
 * Pairs a guest id with a user id, readable by Gson through the serialized names and passed
 * between components as a Parcelable that writes idGuest then idUser and reads them back in that
 * order.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CombineGUStruct
        implements Parcelable
{
    /**
     * Gson maps the JSON keys idGuest and idUser onto these fields; both stay 0 when a key is
     * absent.
     */
    @SerializedName("idGuest")
    protected long idGuest = 0;
    @SerializedName("idUser")
    protected long idUser = 0;

    @Override
    public int describeContents() { return 0; }

    public CombineGUStruct(Parcel in)
    {
        idGuest = in.readLong();
        idUser  = in.readLong();
    }

    public long getIdGuest()
    {
        return idGuest;
    }

    public long getIdUser()
    {
        return idUser;
    }

    public void setIdGuest(long idGuest)
    {
        this.idGuest = idGuest;
    }

    public void setIdUser(long idUser)
    {
        this.idUser = idUser;
    }

    public static final Creator<CombineGUStruct> CREATOR = new Creator<CombineGUStruct>()
    {
        @Override
        public CombineGUStruct createFromParcel(Parcel in)
        {
            return new CombineGUStruct(in);
        }

        @Override
        public CombineGUStruct[] newArray(int size)
        {
            return new CombineGUStruct[size];
        }
    };

    public CombineGUStruct()
    {

    }

    @Override
    public String toString()
    {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel out, int i)
    {
        out.writeLong(getIdGuest());
        out.writeLong(getIdUser ());
    }

    /**
     * Gives idGuest unquoted and idUser quoted: with ids 3 and 7, toString(false) returns
     * {"idGuest": 3,"idUser": "7"}, and toString(true) puts a newline after the opening brace,
     * after the comma and before the closing brace.
     */
    public String toString(boolean useLine)
    {
        String vrLine = "";

        if(useLine)
        {
            vrLine = "\n";
        }

        String result = "{" + vrLine;

        try
        {
            result += "\"idGuest\": " + Long.toString(getIdGuest());
            result += "," + vrLine + "\"idUser\": \"" + Long.toString(getIdUser())+"\"";
            result += vrLine + "}";
        }
        catch (Exception e)
        { }

        return result;
    }
}
