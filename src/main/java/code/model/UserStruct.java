/*
 * Carries one stored account as a Parcelable, so it can be passed between Android components. Each
 * setter returns this, so a record can be built in one chained expression. With the no-argument
 * constructor, the string fields start as empty strings rather than null. A null written to a
 * parcel comes back as null.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stored account: its database row id, VK id, name, avatar, token and the saved user and app
 * params, plus the time of the last guests sync.
 */
public class UserStruct implements Parcelable {

    private long idRec;
    private long idUser;
    private long dateSync;
    private String fullName = "";
    private String avatarUrl = "";
    private String vkAccessToken = "";
    private String userParams = "";
    private String appParams = "";

    public UserStruct() {
    }

    public long getIdRec() {
        return idRec;
    }

    public long getIdUser() {
        return idUser;
    }

    public long getDateSync() {
        return dateSync;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getVkAccessToken() {
        return vkAccessToken;
    }

    public String getUserParams() {
        return userParams;
    }

    public String getAppParams() {
        return appParams;
    }

    /**
     * Setters return this for chaining, e.g. new UserStruct().setIdRec(1).setIdUser(5) sets both
     * fields in one expression.
     */
    public UserStruct setIdRec(long idRec) {
        this.idRec = idRec;
        return this;
    }

    public UserStruct setIdUser(long idUser) {
        this.idUser = idUser;
        return this;
    }

    public UserStruct setDateSync(long dateSync) {
        this.dateSync = dateSync;
        return this;
    }

    public UserStruct setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public UserStruct setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public UserStruct setVkAccessToken(String vkAccessToken) {
        this.vkAccessToken = vkAccessToken;
        return this;
    }

    public UserStruct setUserParams(String userParams) {
        this.userParams = userParams;
        return this;
    }

    public UserStruct setAppParams(String appParams) {
        this.appParams = appParams;
        return this;
    }

    // PARCELABLE
    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly: three
        // longs, then five strings. Reordering either side shifts every later field into the wrong
        // slot.
        dest.writeLong(idRec);
        dest.writeLong(idUser);
        dest.writeLong(dateSync);
        dest.writeString(fullName);
        dest.writeString(avatarUrl);
        dest.writeString(vkAccessToken);
        dest.writeString(userParams);
        dest.writeString(appParams);
    }

    /**
     * Reads the fields back in the same order that writeToParcel wrote them; CREATOR calls it when
     * unparcelling.
     */
    public UserStruct(Parcel in) {
        this.idRec = in.readLong();
        this.idUser = in.readLong();
        this.dateSync = in.readLong();
        this.fullName = in.readString();
        this.avatarUrl = in.readString();
        this.vkAccessToken = in.readString();
        this.userParams = in.readString();
        this.appParams = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<UserStruct> CREATOR = new Parcelable.Creator<UserStruct>() {
        @Override
        public UserStruct createFromParcel(Parcel source) {
            return new UserStruct(source);
        }

        @Override
        public UserStruct[] newArray(int size) {
            // Only allocates the array; every entry stays null.
            return new UserStruct[size];
        }
    };
}
