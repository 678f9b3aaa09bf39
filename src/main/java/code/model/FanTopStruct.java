/*
 * Entry in a ranked list of people holding an id, a rank, names and an avatar URL. It is filled
 * either through chained setters or by copying from a GuestItem. It passes through a Parcel and
 * renders a JSON-like text via toString.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FanTopStruct implements Parcelable {

    protected long id;

    /**
     * Starts at -1, and the GuestItem constructor does not set it, so it stays -1 until setRank is
     * called.
     */
    protected int rank = -1;

    /**
     * Names and avatar default to empty strings for the no-arg constructor; the GuestItem
     * constructor replaces them with whatever the item returns.
     */
    protected String firstName = "";

    protected String lastName = "";

    protected String avatarUrl = "";

    public FanTopStruct() {
    }

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRank() {
        return rank;
    }

    public FanTopStruct setId(long id) {
        this.id = id;
        return this;
    }

    public FanTopStruct setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FanTopStruct setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FanTopStruct setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public FanTopStruct setRank(int rank) {
        this.rank = rank;
        return this;
    }

    /**
     * Copies id, names and avatar only; rank keeps its -1 default.
     */
    public FanTopStruct(GuestItem item) {
        this.id = item.getId();
        this.firstName = item.getNameFirst();
        this.lastName = item.getNameLast();
        this.avatarUrl = item.getAvatarUrl();
    }

    // PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Rank is written first, before id, unlike the field order. The Parcel constructor reads
        // in this same order, so both must change together.
        dest.writeInt(this.getRank());
        dest.writeLong(this.getId());
        dest.writeString(this.getFirstName());
        dest.writeString(this.getLastName());
        dest.writeString(this.getAvatarUrl());
    }

    public FanTopStruct(Parcel in) {
        this.rank = in.readInt();
        this.id = in.readLong();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.avatarUrl = in.readString();
    }

    public static final Parcelable.Creator<FanTopStruct> CREATOR = new Parcelable.Creator<FanTopStruct>() {
        @Override
        public FanTopStruct createFromParcel(Parcel source) {
            return new FanTopStruct(source);
        }

        @Override
        public FanTopStruct[] newArray(int size) {
            return new FanTopStruct[size];
        }
    };

    /**
     * Rank is emitted as a quoted string while id is a bare number, e.g. rank 3 and id 10 give
     * {"rank": "3","id": 10,... on one line. Values are not escaped, and an exception is
     * swallowed, returning the text built so far.
     */
    public String toString(boolean prettyPrintUsingNewLines) {
        String newLine = (prettyPrintUsingNewLines) ? "\n" : "";
        String object = "{" + newLine;

        try {
            object += "\"rank\": \"" + Integer.toString(this.getRank()) + "\"";
            object += "," + newLine + "\"id\": " +  Long.toString(this.getId());
            object += "," + newLine + "\"firstName\": \"" + this.getFirstName() + "\"";
            object += "," + newLine + "\"lastName\": \"" + this.getLastName() + "\"";
            object += "," + newLine + "\"avatarUrl\": \"" + this.getAvatarUrl() + "\"";
            object += newLine + "}";
        } catch (Exception e) {
        }

        return object;
    }
}
