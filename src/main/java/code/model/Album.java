/*
 * Holds one album's ids, size, texts, privacy strings, adult flag and a list of PhotoForLikes, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must use the same field order. Most setters return the
 * album so calls chain, and toString(boolean) renders the scalar fields as JSON-like text.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album
        implements Parcelable
{
    /**
     * These defaults hold for an Album made with the no-argument constructor; since privacyView
     * starts as "all", such an album answers true from isPublic.
     */
    protected long    id              = 0;
    protected long    ownerId         = 0;
    protected int     size            = 0;
    protected String  name            = "";
    protected String  description     = "";
    protected String  thumbSrc        = "";
    protected String  privacyView     = "all";
    protected String  privacyComment  = "all";
    protected boolean isAdultContent  = false;
    protected ArrayList<PhotoForLikes> tempList = new ArrayList<>();

    @Override
    public int describeContents() { return 0; }

    /**
     * Reads each field in the exact order writeToParcel wrote it; moving or adding a field on one
     * side only shifts every later read and corrupts the result.
     */
    public Album(Parcel in)
    {
        id             = in.readLong();
        ownerId        = in.readLong();
        size           = in.readInt();
        name           = in.readString();
        description    = in.readString();
        thumbSrc       = in.readString();
        privacyView    = in.readString();
        privacyComment = in.readString();
        // readTypedList fills a list it is given rather than returning one, so a new empty list is
        // made first; PhotoForLikes.CREATOR rebuilds each element.
        tempList       = new ArrayList<>();
        in.readTypedList(tempList, PhotoForLikes.CREATOR);
        // The flag travels as an int; 1 reads as true and any other value as false.
        isAdultContent = in.readInt() == 1;
    }

    public String getDescription()
    {
        return description;
    }

    public long getId()
    {
        return id;
    }

    public boolean getIsAdultContent()
    {
        return isAdultContent;
    }

    public String getName()
    {
        return name;
    }

    public long getOwnerId()
    {
        return ownerId;
    }

    public String getPrivacyComment()
    {
        return privacyComment;
    }

    public String getPrivacyView()
    {
        return privacyView;
    }

    public int getSize()
    {
        return size;
    }

    /**
     * Returns the album's own list, not a copy, so changes made by the caller show up here and in
     * the next parcel.
     */
    public ArrayList<PhotoForLikes> getTempList()
    {
        return tempList;
    }

    /**
     * Keeps the given reference and, unlike the other setters, returns nothing, so it cannot be
     * chained.
     */
    public void setTempList(ArrayList<PhotoForLikes> tempList)
    {
        this.tempList = tempList;
    }

    public String getThumbSrc()
    {
        return thumbSrc;
    }

    /**
     * An album counts as public only when privacyView is exactly "all"; if privacyView was set or
     * parcelled as null, this call throws NullPointerException.
     */
    public boolean isPublic()
    {
        return privacyView.equals("all");
    }

    public Album setDescription(String description)
    {
        this.description = description;
        return this;
    }

    public Album setId(long id)
    {
        this.id = id;
        return this;
    }

    public Album setIsAdultContent(boolean isAdultContent)
    {
        this.isAdultContent = isAdultContent;
        return this;
    }

    public Album setName(String name)
    {
        this.name = name;
        return this;
    }

    public Album setOwnerId(long ownerId)
    {
        this.ownerId = ownerId;
        return this;
    }

    public Album setPrivacyComment(String privacyComment)
    {
        this.privacyComment = privacyComment;
        return this;
    }

    public Album setPrivacyView(String privacyView)
    {
        this.privacyView = privacyView;
        return this;
    }

    public Album setSize(int size)
    {
        this.size = size;
        return this;
    }

    public Album setThumbSrc(String thumbSrc)
    {
        this.thumbSrc = thumbSrc;
        return this;
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>()
    {
        @Override
        public Album createFromParcel(Parcel in)
        {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size)
        {
            return new Album[size];
        }
    };

    public Album()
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
        out.writeLong(getId());
        out.writeLong(getOwnerId());
        out.writeInt(getSize());
        out.writeString(getName());
        out.writeString(getDescription());
        out.writeString(getThumbSrc());
        out.writeString(getPrivacyView());
        out.writeString(getPrivacyComment());
        out.writeTypedList(getTempList());
        out.writeInt(getIsAdultContent() ? 1 : 0);
    }

    /**
     * Appends one "key": "value" pair per scalar field, split by commas and, when useLine is true,
     * by newlines; every value is quoted and a null string prints as null. With id 5 and other
     * defaults, toString(false) begins {"id": "5","ownerId": "0" and ends "isAdultContent":
     * "false"}.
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
            result += "\"id\": \"" + String.valueOf(getId()) +                          "\""                  ;
            result += "," + vrLine + "\"ownerId\": \"" + String.valueOf(getOwnerId()) +  "\""                  ;
            result += "," + vrLine + "\"size\": \"" + String.valueOf(getSize()) +        "\""                  ;
            result += "," + vrLine + "\"name\": \"" + getName()+                         "\""                  ;
            result += "," + vrLine + "\"description\": \"" + getDescription() +          "\""                  ;
            result += "," + vrLine + "\"thumbSrc\": \"" + getThumbSrc() +                "\""                  ;
            result += "," + vrLine + "\"privacyView\": \"" + getPrivacyView() +          "\""                  ;
            result += "," + vrLine + "\"privacyComment\": \"" + getPrivacyComment() +    "\""                  ;
            result += "," + vrLine + "\"isAdultContent\": \"" + getIsAdultContent() +    "\""                  ;
            result += vrLine + "}";
        }
        catch (Exception e)
        { }

        return result;
    }
}
