/*
 * Holds one country or city entry from a user-profile response. Gson fills the fields from the
 * JSON keys named in the annotations, and the Parcelable support lets an instance pass between
 * Android components. writeToParcel and the Parcel constructor must stay in step, because values
 * are read back purely by position. The toString methods build JSON-like text for logging.
 */
package code.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserProfileCountryAndCity implements Parcelable {

    /**
     * Android finds this static field by name when it unparcels the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<UserProfileCountryAndCity> CREATOR = new Creator<UserProfileCountryAndCity>() {
        @Override
        public UserProfileCountryAndCity createFromParcel( Parcel in ) {
            return new UserProfileCountryAndCity( in );
        }

        @Override
        public UserProfileCountryAndCity[] newArray( int size ) {
            return new UserProfileCountryAndCity[ size ];
        }
    };

    /**
     * Gson starts from the no-arg constructor, so the empty-string and zero defaults remain
     * whenever a key is missing from the JSON.
     */
    @SerializedName( "area" )
    protected String     area      = "";
    @SerializedName( "id" )
    protected long       id;
    @SerializedName( "important" )
    protected int        important = 0;
    @SerializedName( "region" )
    protected String     region    = "";
    @SerializedName( "title" )
    protected String     title     = "";

    public UserProfileCountryAndCity() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArea() {
        return area;
    }

    public long getId() {
        return id;
    }

    public int getImportant() {
        return important;
    }

    public UserProfileCountryAndCity setArea( final String area ) {
        this.area = area;
        return this;
    }

    public UserProfileCountryAndCity setId( final long id ) {
        this.id = id;
        return this;
    }

    public UserProfileCountryAndCity setImportant( final int important ) {
        this.important = important;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public String getTitle() {
        return title;
    }

    public UserProfileCountryAndCity setRegion( final String region ) {
        this.region = region;
        return this;
    }

    public UserProfileCountryAndCity setTitle( final String title ) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return toString( false );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The order here is id, title, area, region, important, which differs from the field order
        // above. The Parcel constructor reads the same sequence, so changing only one side shifts
        // every later value.
        dest.writeLong( getId() );
        dest.writeString( getTitle() );
        dest.writeString( getArea() );
        dest.writeString( getRegion() );
        dest.writeInt( getImportant() );
    }

    public String toString( boolean beauty ) {
        // With beauty true each entry gets its own line; otherwise the text is one line, e.g.
        // {"id": "7","title": "Paris",...}. Every value, numbers included, is quoted.
        String s      = ( beauty ) ? "\n" : "";
        String result = "{" + s;
        try {
            result += "\"id\": \"" + String.valueOf( getId() ) + "\"";
            result += "," + s + "\"title\": \"" + getTitle() + "\"";
            result += "," + s + "\"area\": \"" + getArea() + "\"";
            result += "," + s + "\"region\": \"" + getRegion() + "\"";
            result += "," + s + "\"important\": \"" + String.valueOf( getImportant() ) + "\"" + s;
            result += "}";
        } catch ( Exception ignored ) {
        }
        return result;
    }

    /**
     * Reverses writeToParcel, step for step. A null string written there reads back as null here,
     * not as the empty-string default.
     */
    public UserProfileCountryAndCity( Parcel in ) {
        id = in.readLong();
        title = in.readString();
        area = in.readString();
        region = in.readString();
        important = in.readInt();
    }
}
