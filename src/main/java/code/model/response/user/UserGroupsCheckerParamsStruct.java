/*
 * Holds four lists of longs that Gson parses from the JSON keys gids, limits, intervals and
 * isMembers, and moves them through a Parcel as four writeList calls that are read back in the
 * same order. Both constructors give each list a fresh ArrayList, so the getters return non-null
 * lists until a setter is given null.
 */
package code.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserGroupsCheckerParamsStruct implements Parcelable
{
    @SerializedName("gids")
    protected ArrayList<Long> gids;
    @SerializedName("limits")
    protected ArrayList<Long> limits;
    @SerializedName("intervals")
    protected ArrayList<Long> intervals;
    @SerializedName("isMembers")
    protected ArrayList<Long> isMembers;

    public ArrayList<Long> getGids() { return this.gids; }
    public ArrayList<Long> getLimits() { return this.limits; }
    public ArrayList<Long> getIntervals() { return this.intervals; }
    public ArrayList<Long> getIsMembers() { return this.isMembers; }

    /**
     * Setters store the caller's list reference as is and return this for chaining.
     */
    public UserGroupsCheckerParamsStruct setGids(ArrayList<Long> gids) { this.gids = gids; return this; }
    public UserGroupsCheckerParamsStruct setLimits(ArrayList<Long> limits) { this.limits = limits; return this; }
    public UserGroupsCheckerParamsStruct setIntervals(ArrayList<Long> intervals) { this.intervals = intervals; return this; }
    public UserGroupsCheckerParamsStruct setIsMembers(ArrayList<Long> isMembers) { this.isMembers = isMembers; return this; }

    public UserGroupsCheckerParamsStruct()
    {
        this.gids = new ArrayList<Long>();
        this.limits = new ArrayList<Long>();
        this.intervals = new ArrayList<Long>();
        this.isMembers = new ArrayList<Long>();
    }

    /**
     * The order gids, limits, intervals, isMembers must match writeToParcel. A null class loader
     * is enough because every element was written as a boxed Long.
     */
    public UserGroupsCheckerParamsStruct(Parcel in)
    {
        this.gids = new ArrayList<Long>();
        in.readList(this.gids, null);
        this.limits = new ArrayList<Long>();
        in.readList(this.limits, null);
        this.intervals = new ArrayList<Long>();
        in.readList(this.intervals, null);
        this.isMembers = new ArrayList<Long>();
        in.readList(this.isMembers, null);
    }

    public String toString() { return this.toString(false); }

    public int describeContents() { return 0; }
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeList(this.getGids());
        dest.writeList(this.getLimits());
        dest.writeList(this.getIntervals());
        dest.writeList(this.getIsMembers());
    }

    /**
     * Prints every value of the four lists in turn, each after a newline, with no keys and nothing
     * marking where one list ends. For gids [1, 2], limits [5], other lists empty and tabs false,
     * the lines are {, 1, 2 and 5}. A null list throws, and only the text built so far is
     * returned.
     */
    public String toString(boolean tabs)
    {
        String ret = "{" + (tabs ? "\n" : "");
        try
        {
            for (Long gid: this.getGids()) { ret = ret + "\n" + gid; }
            for (Long limit: this.getLimits()) { ret = ret + "\n" + limit; }
            for (Long interval: this.getIntervals()) { ret = ret + "\n" + interval; }
            for (Long isMember: this.getIsMembers()) { ret = ret + "\n" + isMember; }

            ret = ret + (tabs ? "\n" : "") + "}";
        }
        catch (Exception ignored) { }

        return ret;
    }

    /**
     * UserDataStruct reaches this through readParcelable using this class's class loader.
     */
    public static final Creator<UserGroupsCheckerParamsStruct> CREATOR = new Creator<UserGroupsCheckerParamsStruct>()
    {
        @Override
        public UserGroupsCheckerParamsStruct createFromParcel(Parcel in)
        {
            return new UserGroupsCheckerParamsStruct(in);
        }

        @Override
        public UserGroupsCheckerParamsStruct[] newArray(int size) { return new UserGroupsCheckerParamsStruct[size]; }
    };
}
