/*
 * Adds community-specific fields to VkEntity, parses them from VK API JSON, and carries them
 * through Parcels after the base fields. parseAndSet runs the base parser on the same object
 * first. Both the Parcel constructor and writeToParcel call super first, so the type tag and base
 * fields keep their place before the six community fields.
 */
package code.model.vkObjects.impl;

import android.os.Parcel;

import code.model.vkObjects.VkEntity;
import code.utils.Tools;

import org.json.JSONObject;

public class Community extends VkEntity {
    public static final String TAG = "Community";
    /**
     * Type tag written first into the Parcel. VkEntity.CREATOR and ManagerParcelableVkObjects
     * match it to call the Community Parcel constructor.
     */
    public static final String TYPE = "Community";

    protected String screenName = "";
    protected int isClosed = 0;
    protected int isAdmin = 0;
    protected int adminLevel = 0;
    protected int isMember = 0;
    protected int isMessagesBlocked = 0;

    /**
     * Returns null only for a null jObj. Flag fields missing from the JSON default to 0, and
     * can_message also defaults to 0. A fully parsed community therefore never keeps the EMPTY_INT
     * value, so canMessageIsEmpty returns false. Errors are logged and the partly filled element
     * is returned.
     */
    public static Community parseAndSet(Community element, JSONObject jObj) {
        if (jObj == null) {
            return null;
        }
        if (element == null) {
            element = new Community();
        }
        try {
            VkEntity.parseAndSet(element, jObj);

            element.setScreenName(jObj.optString("screen_name", ""));
            element.setIsClosed(jObj.optInt("is_closed", 0));
            element.setIsAdmin(jObj.optInt("is_admin", 0));
            element.setAdminLevel(jObj.optInt("admin_level", 0));
            element.setIsMember(jObj.optInt("is_member", 0));
            element.setIsMessagesBlocked(jObj.optInt("is_messages_blocked", 0));
            element.setFullName(jObj.optString("name", ""));
            element.setCanMessage(jObj.optInt("can_message", 0));
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parse()", e);
        }
        return element;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Wraps the base key/value pairs from super.toString in braces and appends the community
     * fields after them.
     */
    public String toString(boolean lineBreak) {
        String lb = lineBreak ? "\n" : "";
        String ret = "{" + lb;
        ret += super.toString(lineBreak);
        try {
            ret += "," + lb + "\"screenName\": \"" + getScreenName() + "\"";
            ret += "," + lb + "\"isClosed\": " + String.valueOf(getIsClosed());
            ret += "," + lb + "\"isAdmin\": " + String.valueOf(getIsAdmin());
            ret += "," + lb + "\"adminLevel\": " + String.valueOf(getAdminLevel());
            ret += "," + lb + "\"isMember\": " + String.valueOf(getIsMember());
            ret += "," + lb + "\"isMessagesBlocked\": " + String.valueOf(getIsMessagesBlocked());
            ret += lb + "}";
        } catch (Exception e) {
        }
        return ret;
    }

    public Community() {
    }

    /**
     * super(in) reads the base fields first. The six community fields are then read in the order
     * writeToParcel writes them; a mismatch would shift every later value.
     */
    public Community(Parcel in) {
        super(in);
        screenName = in.readString();
        isClosed = in.readInt();
        isAdmin = in.readInt();
        adminLevel = in.readInt();
        isMember = in.readInt();
        isMessagesBlocked = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(getScreenName());
        dest.writeInt(getIsClosed());
        dest.writeInt(getIsAdmin());
        dest.writeInt(getAdminLevel());
        dest.writeInt(getIsMember());
        dest.writeInt(getIsMessagesBlocked());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overrides the empty base tag so writeToParcel marks the parcel as a Community and the
     * creators rebuild this subclass.
     */
    public String getType() {
        return TYPE;
    }

    public String getScreenName() {
        return screenName;
    }

    public Community setScreenName(String screenName) {
        this.screenName = screenName;
        return this;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public Community setIsClosed(int isClosed) {
        this.isClosed = isClosed;
        return this;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public Community setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
        return this;
    }

    public int getAdminLevel() {
        return adminLevel;
    }

    public Community setAdminLevel(int adminLevel) {
        this.adminLevel = adminLevel;
        return this;
    }

    public int getIsMember() {
        return isMember;
    }

    public Community setIsMember(int isMember) {
        this.isMember = isMember;
        return this;
    }

    public int getIsMessagesBlocked() {
        return isMessagesBlocked;
    }

    public Community setIsMessagesBlocked(int isMessagesBlocked) {
        this.isMessagesBlocked = isMessagesBlocked;
        return this;
    }
}
