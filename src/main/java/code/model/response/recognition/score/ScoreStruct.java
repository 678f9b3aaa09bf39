/*
 * Holds a coin count and a likes string, mapped from the "coins" and "likes" JSON keys. It
 * flattens them to a Parcel as an int followed by a string. The Parcel constructor reads them back
 * in that same order, so a new field must be added at the same position on both sides.
 */
package code.model.response.recognition.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoreStruct implements Parcelable {
    @SerializedName("coins")
    protected int coin = 0;
    @SerializedName("likes")
    protected String likes = "";

    public ScoreStruct() {
    }

    public int getCoin() {
        return this.coin;
    }

    public String getLikes() {
        return this.likes;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLikes(String likes){this.likes = likes;}

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getCoin());
        parcel.writeString(getLikes());
    }

    public String toString(boolean pretty) {
        String space = pretty ? "\n" : "";
        String result = "{" + space;

        try {
            // The coin count is printed as a quoted string, so 3 becomes "3".
            result += "\"coin\": \"" + String.valueOf(getCoin()) + "\"";
            result += "\"likes\": \"" + getLikes() + "\"";
            result += space + "}";
        } catch (Exception ignore) {
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoreStruct> CREATOR = new Creator<ScoreStruct>() {
        @Override
        public ScoreStruct createFromParcel(Parcel parcel) {
            return new ScoreStruct(parcel);
        }

        @Override
        public ScoreStruct[] newArray(int i) {
            return new ScoreStruct[i];
        }
    };

    public ScoreStruct(Parcel parcel) {
        // Reads in exactly the order writeToParcel wrote: the int first, then the string.
        this.coin = parcel.readInt();
        this.likes = parcel.readString();
    }
}
