/*
 * Holds a user's id, avatar URL and name, copied from a RecognitionStruct, and passes them through
 * a Parcel in the order userId, avatarUrl, name on both write and read.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.recognition.confession.RecognitionStruct;

public class BannedUser implements Parcelable
{
    private long   userId    = 0;
    private String avatarUrl = null;
    private String name      = null;

    /**
     * Any Throwable from the getters, including a null confession, is swallowed; fields already
     * copied stay set and the rest keep their defaults, so a failure in getFromUser leaves name
     * and avatarUrl filled but userId at 0.
     */
    public BannedUser(RecognitionStruct confession)
    {
        try
        {
            name      = confession.getFullName();
            avatarUrl = confession.getAvatarUrl();
            userId    = confession.getFromUser();
        }
        catch (Throwable e)
        {

        }

    }

    public BannedUser(Parcel in)
    {
        userId = in.readLong();
        avatarUrl = in.readString();
        name = in.readString();
    }

    public static final Creator<BannedUser> CREATOR = new Creator<BannedUser>()
    {
        @Override
        public BannedUser createFromParcel(Parcel in)
        {
            return new BannedUser(in);
        }

        @Override
        public BannedUser[] newArray(int size)
        {
            return new BannedUser[size];
        }
    };

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getName()
    {
        return name;
    }

    public long getUserId()
    {
        return userId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(userId);
        dest.writeString(avatarUrl);
        dest.writeString(name);
    }
}
