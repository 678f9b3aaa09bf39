/*
 * Holds a uid and a date that Gson fills from the JSON keys "uid" and "date" and that can also
 * travel through a Parcel. Setters return this so calls can be chained.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomNoteComment implements Parcelable {

    @SerializedName("uid")
    protected long uid;

    @SerializedName("date")
    protected long date;

    /**
     * Used where no Parcel is involved; both fields stay 0 until set.
     */
    public CustomNoteComment() {

    }

    public long getDate() {
        return date;
    }

    public long getUid() {
        return uid;
    }

    public CustomNoteComment setDate(long date) {
        this.date = date;
        return this;
    }

    public CustomNoteComment setUid(long uid) {
        this.uid = uid;
        return this;
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes uid then date. The Parcel constructor reads them back in the same order, so both
        // must change together.
        dest.writeLong(getUid());
        dest.writeLong(getDate());
    }

    public CustomNoteComment(Parcel in) {
        this.uid = in.readLong();
        this.date = in.readLong();
    }

    public static final Parcelable.Creator<CustomNoteComment> CREATOR = new Parcelable.Creator<CustomNoteComment>() {
        @Override
        public CustomNoteComment createFromParcel(Parcel source) {
            return new CustomNoteComment(source);
        }

        @Override
        public CustomNoteComment[] newArray(int size) {
            return new CustomNoteComment[size];
        }
    };
}
