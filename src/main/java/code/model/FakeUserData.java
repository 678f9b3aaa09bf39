/*
 * Three values mapped by Gson from "from_user", "type" and "answer", each defaulting to 0. The
 * class exposes no getters and passes the values through a Parcel as long, int, int.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FakeUserData implements Parcelable {

    @SerializedName("from_user")
    protected long fromUser = 0;

    @SerializedName("type")
    protected int type = 0;

    @SerializedName("answer")
    protected int answer = 0;

    public FakeUserData(long fromUser, int type, int answer) {
        this.fromUser = fromUser;
        this.type = type;
        this.answer = answer;
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order fromUser, type, answer must match the Parcel constructor that CREATOR calls.
        dest.writeLong(fromUser);
        dest.writeInt(type);
        dest.writeInt(answer);
    }

    /**
     * Protected, so outside the package and subclasses only CREATOR builds instances from a
     * Parcel.
     */
    protected FakeUserData(Parcel in) {
        this.fromUser = in.readLong();
        this.type = in.readInt();
        this.answer = in.readInt();
    }

    public static final Parcelable.Creator<FakeUserData> CREATOR = new Parcelable.Creator<FakeUserData>() {
        @Override
        public FakeUserData createFromParcel(Parcel source) {
            return new FakeUserData(source);
        }

        @Override
        public FakeUserData[] newArray(int size) {
            return new FakeUserData[size];
        }
    };
}
