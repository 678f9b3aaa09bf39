/*
 * Holds one comment: its ids, date, reply targets, video ids, like state, edit permission, text,
 * author profile as UserSimple and a list of attachments. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must move fields in the same order, with the profile and
 * attachments last. Setters return the comment so they chain, and toString(boolean) renders the
 * fields as JSON-like text that nests the profile and each attachment's own toString.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.attachments.BaseAttachment;
import code.model.attachments.ManagerParcelableAttachments;
import code.model.vkObjects.impl.UserSimple;

import java.util.ArrayList;

public class Comment
        implements Parcelable
{
    /**
     * Defaults are those of a comment made with the no-argument constructor, which starts with an
     * empty UserSimple and an empty attachment list.
     */
    protected int    id            = 0;
    protected long   fromId        = 0;
    protected long   date          = 0;
    protected long   replyToUser   = 0;
    protected long   videoId       = 0;
    protected long   videoOwnerId  = 0;
    protected int    likeCount     = 0;
    protected int    replyToComment= 0;
    protected boolean canEdit        = false;
    protected boolean isUserLike     = false;
    protected boolean canUserLike    = false;
    protected String text          = "";

    protected UserSimple                profile     = new UserSimple();
    protected ArrayList<BaseAttachment> attachments = new ArrayList<>();

    @Override
    public int describeContents() { return 0; }

    /**
     * Mirrors writeToParcel field by field; the three booleans come back from ints where only 1
     * means true, and reordering either side shifts every later read.
     */
    public Comment(Parcel in)
    {
        id             = in.readInt();
        fromId         = in.readLong();
        date           = in.readLong();
        replyToUser    = in.readLong();
        videoId        = in.readLong();
        videoOwnerId   = in.readLong();
        likeCount      = in.readInt();
        replyToComment = in.readInt();
        canEdit        = in.readInt() == 1;
        isUserLike     = in.readInt() == 1;
        canUserLike    = in.readInt() == 1;
        text           = in.readString();
        // writeParcelable stored the concrete class name, so the class loader of UserSimple is
        // supplied to resolve it; a profile written as null comes back null.
        profile        = in.readParcelable(UserSimple.class.getClassLoader());
        // readTypedList fills an existing list, so a fresh one is made;
        // ManagerParcelableAttachments.getInstance() acts as the creator that rebuilds each
        // BaseAttachment.
        attachments    = new ArrayList<BaseAttachment>();
        in.readTypedList(attachments, ManagerParcelableAttachments.getInstance());
    }

    /**
     * Returns the comment's own list, not a copy; changes by the caller affect later parcelling
     * and toString.
     */
    public ArrayList<BaseAttachment> getAttachments()
    {
        return attachments;
    }

    public long getDate()
    {
        return date;
    }

    public long getFromId()
    {
        return fromId;
    }

    public int getId()
    {
        return id;
    }

    public int getLikeCount()
    {
        return likeCount;
    }

    public UserSimple getProfile()
    {
        return profile;
    }

    public int getReplyToComment()
    {
        return replyToComment;
    }

    public long getReplyToUser()
    {
        return replyToUser;
    }

    public String getText()
    {
        return text;
    }

    public long getVideoId()
    {
        return videoId;
    }

    public long getVideoOwnerId()
    {
        return videoOwnerId;
    }

    public boolean isCanEdit()
    {
        return canEdit;
    }

    public boolean isCanUserLike()
    {
        return canUserLike;
    }

    public boolean isUserLike()
    {
        return isUserLike;
    }

    /**
     * Setters store the given value or reference as is and return this comment, so calls can be
     * chained, for example new Comment().setId(1).setText(s).
     */
    public Comment setAttachments(ArrayList<BaseAttachment> attachments)
    {
        this.attachments = attachments;
        return this;
    }

    public Comment setCanEdit(boolean canEdit)
    {
        this.canEdit = canEdit;
        return this;
    }

    public Comment setCanUserLike(boolean canUserLike)
    {
        this.canUserLike = canUserLike;
        return this;
    }

    public Comment setDate(long date)
    {
        this.date = date;
        return this;
    }

    public Comment setFromId(long fromId)
    {
        this.fromId = fromId;
        return this;
    }

    public Comment setId(int id)
    {
        this.id = id;
        return this;
    }

    public Comment setLikeCount(int likeCount)
    {
        this.likeCount = likeCount;
        return this;
    }

    public Comment setProfile(UserSimple profile)
    {
        this.profile = profile;
        return this;
    }

    public Comment setReplyToComment(int replyToComment)
    {
        this.replyToComment = replyToComment;
        return this;
    }

    public Comment setReplyToUser(long replyToUser)
    {
        this.replyToUser = replyToUser;
        return this;
    }

    public Comment setText(String text)
    {
        this.text = text;
        return this;
    }

    public Comment setUserLike(boolean isUserLike)
    {
        this.isUserLike = isUserLike;
        return this;
    }

    public Comment setVideoId(long videoId)
    {
        this.videoId = videoId;
        return this;
    }

    public Comment setVideoOwnerId(long videoOwnerId)
    {
        this.videoOwnerId = videoOwnerId;
        return this;
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>()
    {
        @Override
        public Comment createFromParcel(Parcel in)
        {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size)
        {
            return new Comment[size];
        }
    };

    public Comment()
    {

    }

    @Override
    public String toString()
    {
        return toString(false);
    }

    /**
     * Booleans go out as 1 or 0; the profile is written with its class name so readParcelable can
     * rebuild it, and the attachments go last as a typed list.
     */
    @Override
    public void writeToParcel(Parcel out, int i)
    {
        out.writeInt(getId());
        out.writeLong(getFromId());
        out.writeLong(getDate());
        out.writeLong(getReplyToUser());
        out.writeLong(getVideoId());
        out.writeLong(getVideoOwnerId());
        out.writeInt(getLikeCount());
        out.writeInt(getReplyToComment());
        out.writeInt(isCanEdit()    ? 1 : 0);
        out.writeInt(isUserLike()   ? 1 : 0);
        out.writeInt(isCanUserLike()? 1 : 0);
        out.writeString(getText());
        out.writeParcelable(getProfile(), i);
        out.writeTypedList(getAttachments());
    }

    /**
     * Appends one quoted "key": "value" pair per scalar field, split by commas and by newlines
     * when useLine is true; text is shown under the key title. With id 4 and otherwise default
     * values, toString(false) begins {"id": "4","fromId": "0".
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
            result += "\"id\": \"" + String.valueOf(getId()) +                 "\""     ;
            result += "," + vrLine + "\"fromId\": \"" + String.valueOf(getFromId()) +         "\""     ;
            result += "," + vrLine + "\"date\": \"" + String.valueOf(getDate()) +           "\""     ;
            result += "," + vrLine + "\"replyToUser\": \"" + String.valueOf(getReplyToUser()) + "\""     ;
            result += "," + vrLine + "\"videoId\": \"" + String.valueOf(getVideoId()) +  "\""     ;
            result += "," + vrLine + "\"videoOwnerId\": \"" + String.valueOf(getVideoOwnerId()) + "\""     ;
            result += "," + vrLine + "\"likeCount\": \"" + String.valueOf(getLikeCount()) + "\""     ;
            result += "," + vrLine + "\"replyToComment\": \"" + String.valueOf(getReplyToComment()) + "\""     ;
            result += "," + vrLine + "\"canEdit\": \"" + String.valueOf(isCanEdit()) +  "\""     ;
            result += "," + vrLine + "\"isUserLike\": \"" + String.valueOf(isUserLike()) + "\""     ;
            result += "," + vrLine + "\"canUserLike\": \"" + String.valueOf(isCanUserLike()) + "\""     ;
            result += "," + vrLine + "\"title\": \"" + getText()+                       "\""     ;

            // The profile is always rendered with line breaks and wrapped in quotes; if profile is
            // null, the NullPointerException is caught below and the returned text stops just
            // before this entry, with no closing brace.
            result += "," + vrLine + "\"profile\": \"" + getProfile().toString(true)+ "\"";
            result += "," + vrLine + "\"attachments\": [";

                // Each attachment is placed on a new line whatever useLine is, formatted by its
                // own toString(useLine), with no comma between entries.
                for(int i = 0; i < getAttachments().size(); i = i + 1)
                {
                    result += "\n" + getAttachments().get(i).toString(useLine);
                }

            result += "]";

            result += vrLine + "}";
        }
        catch (Exception e)
        { }

        return result;
    }
}
