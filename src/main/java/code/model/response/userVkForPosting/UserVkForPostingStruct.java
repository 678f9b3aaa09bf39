/*
 * Describes one user in a users list: names, photo URLs at several sizes, byte flags, a priority
 * and a nested last-seen object. Gson fills the annotated fields, the boolean-style methods read
 * the byte flags, and getAvatarUrl picks the best photo URL. writeToParcel and the Parcel
 * constructor copy 18 values in one fixed order, with the last-seen object nested through its own
 * Parcelable support. toString builds JSON-like text for logging.
 */
package code.model.response.userVkForPosting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserVkForPostingStruct implements Parcelable {

    public static final Creator<UserVkForPostingStruct> CREATOR = new Creator<UserVkForPostingStruct>() {
        @Override
        public UserVkForPostingStruct createFromParcel( Parcel in ) {
            return new UserVkForPostingStruct( in );
        }

        @Override
        public UserVkForPostingStruct[] newArray( int size ) {
            return new UserVkForPostingStruct[ size ];
        }
    };

    public static final int         APP_ANDROID          = 4;
    public static final int         APP_MOBILE           = 1;

    protected String             avatarUrl     = "https://vk.com/images/camera_200.png";
    /**
     * Flags like this are bytes, and the boolean-style accessors treat exactly 1 as true. A value
     * of 2 reads as false.
     */
    @SerializedName( "can_post" )
    protected byte               canPost       = 0;
    @SerializedName( "deactivated" )
    protected String             deactivated   = "";
    @SerializedName( "first_name" )
    protected String             firstName     = "";
    @SerializedName( "has_post" )
    protected byte               hasPost       = 0;
    @SerializedName( "id" )
    protected long               id            = 0L;
    @SerializedName( "in_app" )
    protected byte               inApp         = 0;
    @SerializedName( "is_friend" )
    protected byte               isFriend      = 0;
    @SerializedName( "last_name" )
    protected String             lastName      = "";
    /**
     * Set in the no-arg constructor rather than here, so a user parsed without a last_seen key
     * still has an object.
     */
    @SerializedName( "last_seen" )
    protected LastSeenVKStruct   lastSeen;
    @SerializedName( "online" )
    protected byte               online        = 0;
    protected long               ownerId       = 0L;
    @SerializedName( "photo_100" )
    protected String             photo100      = "";
    @SerializedName( "photo_200" )
    protected String             photo200      = "";
    @SerializedName( "photo_200_orig" )
    protected String             photo200Orig  = "";
    @SerializedName( "photo_50" )
    protected String             photo50       = "";
    @SerializedName( "priority" )
    protected long               priority      = 0L;
    @SerializedName( "sex" )
    protected byte               sex           = 0;

    public UserVkForPostingStruct() {
        super();
        // Without this, App() and toString would meet a null lastSeen for a user parsed with no
        // last_seen key.
        lastSeen = new LastSeenVKStruct();
    }

    /**
     * Widens the platform byte of lastSeen to int. It throws NullPointerException if lastSeen is
     * null, for example after setLastSeen(null).
     */
    public int App() {
        return lastSeen.getPlatform();
    }

    public boolean canPost() {
        return ( canPost == 1 );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // First photo, largest first, that isn't a default placeholder image; otherwise avatarUrl.
    public String getAvatarUrl() {
        // isEmpty runs before the placeholder check, so a null photo string throws
        // NullPointerException here. Example: photo200Orig is "", photo200 equals its placeholder
        // and photo100 is a real URL, so photo100 is returned.
        if ( ( !getPhoto200Orig().isEmpty() ) && ( !getPhoto200Orig().equals( "http://vk.com/images/camera_a.gif" ) ) ) {
            return getPhoto200Orig();
        }
        if ( ( !getPhoto200().isEmpty() ) && ( !getPhoto200().equals( "https://vk.com/images/camera_200.png" ) ) ) {
            return getPhoto200();
        }
        if ( ( !getPhoto100().isEmpty() ) && ( !getPhoto100().equals( "http://vk.com/images/camera_b.gif" ) ) ) {
            return getPhoto100();
        }
        if ( ( !getPhoto50().isEmpty() ) && ( !getPhoto50().equals( "http://vk.com/images/camera_c.gif" ) ) ) {
            return getPhoto50();
        }
        // After a Parcel round trip this field holds whatever getAvatarUrl resolved at write time,
        // because writeToParcel stores that result rather than the raw field.
        return avatarUrl;
    }

    public byte getCanPost() {
        return canPost;
    }

    public String getDeactivated() {
        return deactivated;
    }

    public String getFirstName() {
        return firstName;
    }

    public byte getHasPost() {
        return hasPost;
    }

    public long getId() {
        return id;
    }

    public byte getInApp() {
        return inApp;
    }

    public byte getIsFriend() {
        return isFriend;
    }

    public String getLastName() {
        return lastName;
    }

    public LastSeenVKStruct getLastSeen() {
        return lastSeen;
    }

    public byte getOnline() {
        return online;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getPhoto100() {
        return photo100;
    }

    public String getPhoto200() {
        return photo200;
    }

    public String getPhoto200Orig() {
        return photo200Orig;
    }

    public String getPhoto50() {
        return photo50;
    }

    public long getPriority() {
        return priority;
    }

    public byte getSex() {
        return sex;
    }

    public boolean hasPost() {
        return ( hasPost == 1 );
    }

    public boolean inApp() {
        return ( inApp == 1 );
    }

    /**
     * Zero, the default, counts as empty, as does any negative id.
     */
    public boolean isEmpty() {
        return ( id <= 0L );
    }

    public boolean isFriend() {
        return ( isFriend == 1 );
    }

    public boolean online() {
        return ( online == 1 );
    }

    public UserVkForPostingStruct setAvatarUrl( final String avatarUrl ) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UserVkForPostingStruct setCanPost( final byte canPost ) {
        this.canPost = canPost;
        return this;
    }

    public UserVkForPostingStruct setDeactivated( final String deactivated ) {
        this.deactivated = deactivated;
        return this;
    }

    public UserVkForPostingStruct setFirstName( final String firstName ) {
        this.firstName = firstName;
        return this;
    }

    public UserVkForPostingStruct setHasPost( final byte hasPost ) {
        this.hasPost = hasPost;
        return this;
    }

    public UserVkForPostingStruct setId( final long id ) {
        this.id = id;
        return this;
    }

    public UserVkForPostingStruct setInApp( final byte inApp ) {
        this.inApp = inApp;
        return this;
    }

    public UserVkForPostingStruct setIsFriend( final byte isFriend ) {
        this.isFriend = isFriend;
        return this;
    }

    public UserVkForPostingStruct setLastName( final String lastName ) {
        this.lastName = lastName;
        return this;
    }

    public UserVkForPostingStruct setLastSeen( final LastSeenVKStruct lastSeen ) {
        this.lastSeen = lastSeen;
        return this;
    }

    public UserVkForPostingStruct setOnline( final byte online ) {
        this.online = online;
        return this;
    }

    public UserVkForPostingStruct setOwnerId( final long ownerId ) {
        this.ownerId = ownerId;
        return this;
    }

    /**
     * Unlike the other setters, the photo setters return void, so they cannot appear in a chain.
     */
    public void setPhoto100( final String photo100 ) {
        this.photo100 = photo100;
    }

    public void setPhoto200( final String photo200 ) {
        this.photo200 = photo200;
    }

    public void setPhoto200Orig( final String photo200Orig ) {
        this.photo200Orig = photo200Orig;
    }

    public void setPhoto50( final String photo50 ) {
        this.photo50 = photo50;
    }

    public UserVkForPostingStruct setPriority( final long priority ) {
        this.priority = priority;
        return this;
    }

    public UserVkForPostingStruct setSex( final byte sex ) {
        this.sex = sex;
        return this;
    }

    public String toString() {
        return toString( false );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Writes eighteen values in this order: id, two names, four photos, the resolved avatar,
        // deactivated, six bytes, priority, lastSeen and ownerId. The photos go 50, 100, 200Orig,
        // 200, which is not the declaration order. The constructor reads the same sequence, so
        // adding or moving an entry on only one side misaligns everything after it.
        dest.writeLong( getId() );
        dest.writeString( getFirstName() );
        dest.writeString( getLastName() );
        dest.writeString( getPhoto50() );
        dest.writeString( getPhoto100() );
        dest.writeString( getPhoto200Orig() );
        dest.writeString( getPhoto200() );
        dest.writeString( getAvatarUrl() );
        dest.writeString( getDeactivated() );
        dest.writeByte( getSex() );
        dest.writeByte( getIsFriend() );
        dest.writeByte( getOnline() );
        dest.writeByte( getCanPost() );
        dest.writeByte( getInApp() );
        dest.writeByte( getHasPost() );
        dest.writeLong( getPriority() );
        // writeParcelable records the class name before the content, so readParcelable can find
        // LastSeenVKStruct.CREATOR. A null lastSeen is written as null and reads back as null.
        dest.writeParcelable( getLastSeen(), flags );
        dest.writeLong( getOwnerId() );
    }

    public String toString( boolean beauty ) {
        String s      = ( beauty ) ? "\n" : "";
        String result = "{" + s;
        try {
            // id is printed bare and the rest are quoted. If a step throws, such as getAvatarUrl
            // on a null photo, the catch returns the text built so far without the closing brace.
            result +=   "\"id\": " + Long.toString( getId() );
            result += "," + s + "\"ownerId\": \"" + Long.toString( getOwnerId() ) + "\"";
            result += "," + s + "\"firstName\": \"" + getFirstName() + "\"";
            result += "," + s + "\"lastName\": \"" + getLastName() + "\"";
            result += "," + s + "\"avatarUrl\": \"" + getAvatarUrl() + "\"";
            result += "," + s + "\"deactivated\": \"" + getDeactivated() + "\"";
            result += "," + s + "\"sex\": \"" + Byte.toString( getSex() ) + "\"";
            result += "," + s + "\"isFriend\": \"" + Byte.toString( getIsFriend() ) + "\"";
            result += "," + s + "\"online\": \"" + Byte.toString( getOnline() ) + "\"";
            result += "," + s + "\"canPost\": \"" + Byte.toString( getCanPost() ) + "\"";
            result += "," + s + "\"inApp\": \"" + Byte.toString( getInApp() ) + "\"";
            result += "," + s + "\"hasPost\": \"" + Byte.toString( getHasPost() ) + "\"";
            result += "," + s + "\"priority\": \"" + Long.toString( getPriority() ) + "\"";
            // lastSeen is always rendered in multi-line form, whatever beauty is, and its braces
            // and quotes end up inside this quoted value.
            result += "," + s + "\"lastSeen\": \"" + getLastSeen().toString( true ) + "\"";
            result += s + "}";
        } catch ( Exception ignored ) {
        }
        return result;
    }

    public UserVkForPostingStruct( Parcel in ) {
        id = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        photo50 = in.readString();
        photo100 = in.readString();
        photo200Orig = in.readString();
        photo200 = in.readString();
        avatarUrl = in.readString();
        deactivated = in.readString();
        sex = in.readByte();
        isFriend = in.readByte();
        online = in.readByte();
        canPost = in.readByte();
        inApp = in.readByte();
        hasPost = in.readByte();
        priority = in.readLong();
        // The class loader must be able to see LastSeenVKStruct, because this call reads the class
        // name that writeParcelable wrote.
        lastSeen = in.readParcelable( LastSeenVKStruct.class.getClassLoader() );
        ownerId = in.readLong();
    }
}
