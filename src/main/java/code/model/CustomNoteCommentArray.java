/*
 * Page of comments mapped by Gson: the JSON "count" and an "items" list of CustomNoteComment, also
 * passable through a Parcel. The no-arg constructor starts with count 0 and an empty list.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomNoteCommentArray implements Parcelable {

    @SerializedName("count")
    protected int count;

    @SerializedName("items")
    private List<CustomNoteComment> listComments;

    public CustomNoteCommentArray() {
        this.count = 0;
        this.listComments = new ArrayList<>();
    }

    public int getCount() {
        return count;
    }

    public List<CustomNoteComment> getListComments() {
        return listComments;
    }

    public CustomNoteCommentArray setCount(int count) {
        this.count = count;
        return this;
    }

    public CustomNoteCommentArray setListComments(List<CustomNoteComment> listComments) {
        this.listComments = listComments;
        return this;
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getCount());
        // The list follows the count in the Parcel. The Parcel constructor reads in the same order
        // and rebuilds each element with CustomNoteComment.CREATOR.
        dest.writeTypedList(this.getListComments());
    }

    public CustomNoteCommentArray(Parcel in) {
        this.count = in.readInt();
        // readTypedList fills the list it is given, so a fresh list is created first.
        this.listComments = new ArrayList<>();
        in.readTypedList(this.listComments, CustomNoteComment.CREATOR);
    }

    public static final Parcelable.Creator<CustomNoteCommentArray> CREATOR = new Parcelable.Creator<CustomNoteCommentArray>() {
        @Override
        public CustomNoteCommentArray createFromParcel(Parcel source) {
            return new CustomNoteCommentArray(source);
        }

        @Override
        public CustomNoteCommentArray[] newArray(int size) {
            return new CustomNoteCommentArray[size];
        }
    };
}
