/*
 * Wraps one entry that is either a page or a user profile, tagged by a type string, and keeps both
 * a VkPage slot and a User slot. The no-argument constructor fills both slots with empty objects,
 * so the getters and toString start out non-null. In an Android Parcel the entry is written as its
 * type string followed by the two nested Parcelables. It renders as JSON-like text that embeds
 * each nested object's own toString output.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.vkObjects.impl.User;

public class VkInterestingPage implements Parcelable {
    /**
     * These are the type values for the entry; only TYPE_PAGE is tested in this class.
     */
    public static final String TYPE_PAGE = "page";
    public static final String TYPE_USER = "profile";

    protected String type = "";
    protected VkPage page;
    protected User user;

    public VkInterestingPage() {
        page = new VkPage();
        user = new User();
    }


    public String getType() {
        return type;
    }


    public VkInterestingPage setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * The comparison ignores case, so page or PAGE give true, while profile or an empty type give
     * false. type must be non-null here.
     */
    public boolean isPage() {
        return getType().equalsIgnoreCase(TYPE_PAGE);
    }

    public VkPage getPage() {
        return page;
    }

    public VkInterestingPage setPage(VkPage page) {
        this.page = page;
        return this;
    }

    public User getUser() {
        return user;
    }

    public VkInterestingPage setUser(User user) {
        this.user = user;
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
     * Writes type, then page, then user. The Parcel constructor reads them back in this same
     * order, using each nested class's loader to rebuild the nested objects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
        dest.writeParcelable(getPage(), flags);
        dest.writeParcelable(getUser(), flags);
    }

    public String toString(boolean isPretty) {
        String betweenStr = "";
        if (isPretty) {
            betweenStr = "\n";
        }

        String jsonStr = "{" + betweenStr;
        try {
            jsonStr += "\"type\": " + getType();
            jsonStr += "," + betweenStr + "\"page\": \"" + getPage().toString(isPretty) + "\"";
            jsonStr += "," + betweenStr + "\"user\": \"" + getUser().toString(isPretty) + "\"";
            jsonStr += betweenStr + "}";
        } catch (Throwable e) {
        }
        return jsonStr;
    }

    public static final Parcelable.Creator<VkInterestingPage> CREATOR = new Parcelable.Creator<VkInterestingPage>() {
        public VkInterestingPage createFromParcel(Parcel in) {
            return new VkInterestingPage(in);
        }

        public VkInterestingPage[] newArray(int size) {
            return new VkInterestingPage[size];
        }
    };

    public VkInterestingPage(Parcel dest) {
        type = dest.readString();
        page = dest.readParcelable(VkPage.class.getClassLoader());
        user = dest.readParcelable(User.class.getClassLoader());
    }
}
