/*
 * Holds a user's last-seen pair, a time value and a platform code, nested inside
 * UserVkForPostingStruct. Gson fills it, a Parcel copies it as time then platform, and toString
 * renders it for logging.
 */
package code.model.response.userVkForPosting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LastSeenVKStruct implements Parcelable {

    public static final Creator<LastSeenVKStruct> CREATOR = new Creator<LastSeenVKStruct>() {
        @Override
        public LastSeenVKStruct createFromParcel( Parcel in ) {
            return new LastSeenVKStruct( in );
        }

        @Override
        public LastSeenVKStruct[] newArray( int size ) {
            return new LastSeenVKStruct[ size ];
        }
    };

    public static final int         APP_ANDROID          = 4;
    public static final int         APP_MOBILE           = 1;

    @SerializedName( "platform" )
    protected byte       platform                        = 0;
    @SerializedName( "time" )
    protected long       time                            = 0L;

    public LastSeenVKStruct() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte getPlatform() {
        return platform;
    }

    public long getTime() {
        return time;
    }

    public LastSeenVKStruct setPlatform( final byte platform ) {
        this.platform = platform;
        return this;
    }

    public LastSeenVKStruct setTime( final long time ) {
        this.time = time;
        return this;
    }

    public String toString() {
        return toString( false );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Time is written first and platform second. The Parcel constructor reads them in that
        // order, so the two methods must change together.
        dest.writeLong( getTime() );
        dest.writeByte( getPlatform() );
    }

    public String toString( boolean beauty ) {
        String s      = ( beauty ) ? "\n" : "";
        String result = "{" + s;
        try {
            // Time is printed bare while platform is quoted, e.g. {"time": 1500,"platform": "2"}
            // with beauty false.
            result += "\"time\": " + Long.toString( getTime() );
            result += "," + s + "\"platform\": \"" + Byte.toString( getPlatform() ) + "\"";
            result += s + "}";
        } catch ( Exception ignored ) {
        }
        return result;
    }

    /**
     * Reverses writeToParcel. It is reached through CREATOR when UserVkForPostingStruct unparcels
     * its lastSeen.
     */
    public LastSeenVKStruct( Parcel in ) {
        time = in.readLong();
        platform = in.readByte();
    }
}
