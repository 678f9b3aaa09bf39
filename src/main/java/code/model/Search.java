/*
 * Holds the friend-search filter as mutable fields with chainable setters and per-field emptiness
 * checks, and carries it between components as a Parcelable. Each xIsEmpty check treats the
 * field's "any" value, and anything below it, as no filter. isEmpty combines all of these checks
 * and also requires withIndeterminateAge to be 1. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Friend-search filter. A field at its "any" value is empty and adds no condition: an empty query
 * or city, sex 0, relation 0 (the "Any" row), online and isFriend 0, an age bound of -1. Users
 * with no known age are included unless withIndeterminateAge is set to 0.
 */
public class Search implements Parcelable {

    private String q = "";
    private int sex = 0;
    private String city = "";
    private int relation = 0;
    private int ageFrom = -1;
    private int ageTo = -1;
    private int online = 0;
    private int isFriend = 0;
    /**
     * Stored as an int so it goes to the Parcel through writeInt. Only the value 1 reads as true
     * in isWithIndeterminateAge, so 2 behaves like 0.
     */
    private int withIndeterminateAge = 1;

    public Search() {
    }

    public String getQ() {
        return q;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public int getRelation() {
        return relation;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public int getOnline() {
        return online;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public boolean isWithIndeterminateAge() {
        return withIndeterminateAge == 1;
    }

    public Search setQ(String q) {
        this.q = q;
        return this;
    }

    public Search setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public Search setCity(String city) {
        this.city = city;
        return this;
    }

    public Search setRelation(int relation) {
        this.relation = relation;
        return this;
    }

    public Search setAgeFrom(int ageFrom) {
        this.ageFrom = ageFrom;
        return this;
    }

    public Search setAgeTo(int ageTo) {
        this.ageTo = ageTo;
        return this;
    }

    public Search setOnline(int online) {
        this.online = online;
        return this;
    }

    public Search setWithIndeterminateAge(int withIndeterminateAge) {
        this.withIndeterminateAge = withIndeterminateAge;
        return this;
    }

    public boolean qIsEmpty() {
        // Null also counts as empty. setQ(null) writes null to the Parcel, and readString gives
        // null back.
        return q == null || q.isEmpty();
    }

    public boolean sexIsEmpty() {
        // Negative values count as empty too, so both -1 and 0 mean any sex.
        return sex <= 0;
    }

    public boolean cityIsEmpty() {
        return city == null || city.isEmpty();
    }

    public boolean relationIsEmpty() {
        return relation <= 0;
    }

    public boolean ageFromIsEmpty() {
        // Unlike sex or relation, zero is a real bound here: ageFrom 0 filters, while -1 does not.
        return ageFrom < 0;
    }

    public boolean ageToIsEmpty() {
        return ageTo < 0;
    }

    public boolean onlineIsEmpty() {
        return online <= 0;
    }

    public boolean isFriendIsEmpty() {
        return isFriend <= 0;
    }

    /**
     * True when no field filters anything.
     */
    public boolean isEmpty() {
        // Example: a fresh Search is empty. setAgeFrom(0) makes it non-empty, and so does
        // setWithIndeterminateAge(0) even with every other field unset.
        return qIsEmpty() && sexIsEmpty() && cityIsEmpty() && relationIsEmpty() && ageFromIsEmpty()
                && ageToIsEmpty() && onlineIsEmpty() && isFriendIsEmpty() && isWithIndeterminateAge();
    }

    // PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this one field for field; one
        // mismatch shifts every later read.
        dest.writeString(q);
        dest.writeInt(sex);
        dest.writeString(city);
        dest.writeInt(relation);
        dest.writeInt(ageFrom);
        dest.writeInt(ageTo);
        dest.writeInt(online);
        dest.writeInt(isFriend);
        dest.writeInt(withIndeterminateAge);
    }

    /**
     * Reads the fields back in writeToParcel's order; CREATOR calls this.
     */
    public Search(Parcel in) {
        this.q = in.readString();
        this.sex = in.readInt();
        this.city = in.readString();
        this.relation = in.readInt();
        this.ageFrom = in.readInt();
        this.ageTo = in.readInt();
        this.online = in.readInt();
        this.isFriend = in.readInt();
        this.withIndeterminateAge = in.readInt();
    }

    /**
     * The Parcelable contract needs this to rebuild a Search from a Parcel and to make typed
     * arrays.
     */
    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
