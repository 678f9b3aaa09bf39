/*
 * Wraps the JSON "users" array as a list of UserVkForPostingStruct entries. Gson fills the list,
 * toString lists it for logging, and it travels through a Parcel as a typed list. Each element is
 * written and read by UserVkForPostingStruct's own parcel methods, so that class's field order
 * governs each element's layout.
 */
package code.model.response.userVkForPosting;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserVkForPostingResponse extends BaseResponse {

    public static final Parcelable.Creator<UserVkForPostingResponse> CREATOR = new Parcelable.Creator<UserVkForPostingResponse>() {
        @Override
        public UserVkForPostingResponse createFromParcel( Parcel in ) {
            return new UserVkForPostingResponse( in );
        }

        @Override
        public UserVkForPostingResponse[] newArray( int size ) {
            return new UserVkForPostingResponse[ size ];
        }
    };

    @SerializedName( "users" )
    protected ArrayList< UserVkForPostingStruct > list     = new ArrayList<>();

    public UserVkForPostingResponse() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList< UserVkForPostingStruct > getList() {
        return list;
    }

    /**
     * Returns this so calls can chain. A null list stored here makes toString's loop throw into
     * its catch.
     */
    public UserVkForPostingResponse setList( ArrayList< UserVkForPostingStruct > list ) {
        this.list = list;
        return this;
    }

    public String toString() {
        return toString( false );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // writeTypedList writes the count and then each element through its own writeToParcel,
        // without class names. That is why the reader must name the element CREATOR.
        dest.writeTypedList( getList() );
    }

    public String toString( boolean beauty ) {
        String s      = ( beauty ) ? "\n" : "";
        String result = "{" + s;
        try {
            for ( int i = 0; i < getList().size(); i++ ) {
                // String.valueOf calls each element's one-line toString, so every user sits on its
                // own line, preceded by "\n" even when beauty is false.
                result += "\n" + String.valueOf( getList().get( i ) );
            }
            result += s + "}";
        } catch ( Exception ignored ) {
        }
        return result;
    }

    public UserVkForPostingResponse( Parcel in ) {
        list = new ArrayList<>();
        // Items are rebuilt through UserVkForPostingStruct.CREATOR, matching the typed writing
        // above.
        in.readTypedList( list, UserVkForPostingStruct.CREATOR );
    }
}
