/*
 * Wraps a JSON "response" array of numeric ids in a list that Gson fills and that can travel
 * through a Parcel. toString lists the ids for logging.
 */
package code.model.response.userVkForPosting;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetUsersWithPostResponse extends BaseResponse {

    public static final Parcelable.Creator<GetUsersWithPostResponse> CREATOR = new Parcelable.Creator<GetUsersWithPostResponse>() {
        @Override
        public GetUsersWithPostResponse createFromParcel( Parcel in ) {
            return new GetUsersWithPostResponse( in );
        }

        @Override
        public GetUsersWithPostResponse[] newArray( int size ) {
            return new GetUsersWithPostResponse[ size ];
        }
    };

    /**
     * Starts as an empty list, so a missing key still leaves something to iterate. If setList
     * stores null, toString's loop throws and the catch returns only the opening brace text.
     */
    @SerializedName( "response" )
    protected ArrayList< Long > list       = new ArrayList<>();

    public GetUsersWithPostResponse() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList< Long > getList() {
        return list;
    }

    public void setList( ArrayList< Long > list ) {
        this.list = list;
    }

    public String toString() {
        return toString( false );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeList( getList() );
    }

    public String toString( boolean beauty ) {
        String s      = ( beauty ) ? "\n" : "";
        String result = "{" + s;
        try {
            // Each id goes on its own line whatever beauty is; beauty only adds line breaks after
            // "{" and before "}". For example, ids 5 and 9 with beauty false give "{\n5\n9}".
            for ( int i = 0; i < getList().size(); i++ ) {
                result += "\n" + String.valueOf( getList().get( i ) );
            }
            result += s + "}";
        } catch ( Exception ignored ) {
        }
        return result;
    }

    public GetUsersWithPostResponse( Parcel in ) {
        list = new ArrayList<>();
        // readList needs a class loader for its elements; Long's loader matches the boxed Long
        // values that writeList stored.
        in.readList( list, Long.class.getClassLoader() );
    }
}
