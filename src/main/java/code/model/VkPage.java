/*
 * Holds one page's id, three flag ints, name, screen name and photo url as a mutable bean with
 * chaining setters. Numeric fields start at EMPTY_INT and strings start as empty text until they
 * are set. writeToParcel, CREATOR and the Parcel constructor pack it into and rebuild it from an
 * Android Parcel, and they must agree on field order. It also renders itself as JSON-like text.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VkPage implements Parcelable {

    /**
     * Marks an id or flag that has not been set; id and all three flags default to it.
     */
    public static final int EMPTY_INT = -1;
    protected long id = EMPTY_INT;
    protected int isClosed = EMPTY_INT;
    protected int isAdmin = EMPTY_INT;
    protected int isMember = EMPTY_INT;
    protected String name = "";
    protected String screenName = "";
    protected String photoUrl = "";


    public VkPage() {
    }


    public long getId() {
        return id;
    }

    public VkPage setId(long id) {
        this.id = id;
        return this;
    }


    public int getIsAdmin() {
        return isAdmin;
    }

    public VkPage setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
        return this;
    }


    public int getIsClosed() {
        return isClosed;
    }

    public VkPage setIsClosed(int isClosed) {
        this.isClosed = isClosed;
        return this;
    }


    public int getIsMember() {
        return isMember;
    }

    public VkPage setIsMember(int isMember) {
        this.isMember = isMember;
        return this;
    }


    public String getName() {
        return name;
    }

    public VkPage setName(String name) {
        this.name = name;
        return this;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    public VkPage setPhotoUrl(String photo_image_url) {
        this.photoUrl = photo_image_url;
        return this;
    }


    public String getScreenName() {
        return screenName;
    }

    public VkPage setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }


    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, then the closed, admin and member flags, then name, screen name and photo
     * url. The Parcel constructor reads in exactly this order, so any change must be made in both
     * places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeInt(getIsClosed());
        dest.writeInt(getIsAdmin());
        dest.writeInt(getIsMember());
        dest.writeString(getName());
        dest.writeString(getScreenName());
        dest.writeString(getPhotoUrl());
    }

    /**
     * Numbers are written bare and strings are quoted. With isPretty true, a newline follows the
     * opening brace and each comma, e.g. {\n"id": 3,\n"isClosed": -1,... for an id of 3 and unset
     * flags. If a Throwable is raised while building, the text built so far is returned.
     */
    public String toString(boolean isPretty) {
        String betweenStr = "";
        if (isPretty) {
            betweenStr = "\n";
        }

        String jsonStr = "{" + betweenStr;
        try {
            jsonStr += "\"id\": " + String.valueOf(getId());
            jsonStr += "," + betweenStr + "\"isClosed\": " + String.valueOf(getIsClosed());
            jsonStr += "," + betweenStr + "\"isAdmin\": " + String.valueOf(getIsAdmin());
            jsonStr += "," + betweenStr + "\"isMember\": " + String.valueOf(getIsMember());
            jsonStr += "," + betweenStr + "\"name\": \"" + getName() + "\"";
            jsonStr += "," + betweenStr + "\"screenName\": \"" + getScreenName() + "\"";
            jsonStr += "," + betweenStr + "\"photoUrl\": \"" + getPhotoUrl() + "\"";
            jsonStr += betweenStr + "}";
        } catch (Throwable e) {
        }

        return jsonStr;
    }

    public static final Parcelable.Creator<VkPage> CREATOR = new Parcelable.Creator<VkPage>() {
        public VkPage createFromParcel(Parcel in) {
            return new VkPage(in);
        }

        public VkPage[] newArray(int size) {
            return new VkPage[size];
        }
    };

    /**
     * Rebuilds a page from a Parcel written by writeToParcel; CREATOR calls it.
     */
    public VkPage(Parcel dest) {
        id = dest.readLong();
        isClosed = dest.readInt();
        isAdmin = dest.readInt();
        isMember = dest.readInt();
        name = dest.readString();
        screenName = dest.readString();
        photoUrl = dest.readString();
    }
}
