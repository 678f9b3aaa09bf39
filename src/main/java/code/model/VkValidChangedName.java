/*
 * Carries the outcome of a name change as a Parcelable: two int codes, a request id and five
 * strings, set through chained setters. writeToParcel and the Parcel constructor write and read
 * the fields in the same fixed order, so an instance can pass between Android components, and
 * toString renders the fields as JSON-like text.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VkValidChangedName implements Parcelable {

    // changed - code
    public static final int CHANGED_ERROR = -1;
    public static final int CHANGED_FAILURE = 0;
    public static final int CHANGED_SUCCESS = 1;

    // changedFullName - type
    public static final int CHANGED_NONE = -1;
    public static final int CHANGED_FIRST_NAME = 1;
    public static final int CHANGED_LAST_NAME = 2;
    public static final int CHANGED_FULL_NAME = 3;

    /**
     * Known values for status; setStatus accepts any string, so these are not enforced.
     */
    public static final String STATUS_DECLINED = "declined";
    public static final String STATUS_PROCESSING = "processing";
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_WAS_ACCEPTED = "was_accepted";
    public static final String STATUS_WAS_DECLINED = "was_declined";

    /**
     * Both codes start at CHANGED_NONE (-1), which for changed has the same value as
     * CHANGED_ERROR, so changed alone cannot tell "never set" from an error.
     */
    protected int changed = CHANGED_NONE;
    protected int changedFullName = CHANGED_NONE;
    protected long requestId = 0;
    /**
     * Strings default to empty, but the Parcel constructor stores null if null was written.
     */
    protected String status = "";
    protected String repeatDate = "";
    protected String firstName = "";
    protected String lastName = "";
    protected String lang = "";

    public VkValidChangedName() {
        super();
    }

    public int getChanged() {
        return changed;
    }

    public int getChangedFullName() {
        return changedFullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLang() {
        return lang;
    }

    public String getLastName() {
        return lastName;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each setter stores the value as given and returns this so calls chain, e.g. new
     * VkValidChangedName().setChanged(CHANGED_SUCCESS).setStatus(STATUS_SUCCESS).
     */
    public VkValidChangedName setChanged(int value) {
        this.changed = value;
        return this;
    }

    public VkValidChangedName setChangedFullName(int value) {
        this.changedFullName = value;
        return this;
    }

    public VkValidChangedName setFirstName(String value) {
        this.firstName = value;
        return this;
    }

    public VkValidChangedName setLang(String value) {
        this.lang = value;
        return this;
    }

    public VkValidChangedName setLastName(String value) {
        this.lastName = value;
        return this;
    }

    public VkValidChangedName setRepeatDate(String value) {
        this.repeatDate = value;
        return this;
    }

    public VkValidChangedName setRequestId(long value) {
        this.requestId = value;
        return this;
    }

    public VkValidChangedName setStatus(String value) {
        this.status = value;
        return this;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
     * requested length.
     */
    public static final Creator<VkValidChangedName> CREATOR = new Creator<VkValidChangedName>() {
        @Override
        public VkValidChangedName createFromParcel(Parcel in) {
            return new VkValidChangedName(in);
        }

        @Override
        public VkValidChangedName[] newArray(int size) {
            return new VkValidChangedName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getChanged());
        dest.writeInt(getChangedFullName());
        dest.writeLong(getRequestId());
        dest.writeString(getStatus());
        dest.writeString(getRepeatDate());
        dest.writeString(getFirstName());
        dest.writeString(getLastName());
        dest.writeString(getLang());
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With useNextLine true each field starts on its own line; false gives one line such as
     * {"changed": 1,"changedFullName": 3,...}, with numbers unquoted and strings quoted.
     */
    public String toString(boolean useNextLine) {
        String nextLine = "";
        if (useNextLine) nextLine = "\n";

        // The result is started before the try so the catch returns whatever prefix was built if a
        // step throws.
        String result = "{" + nextLine;
        try {
            result +=               "\"changed\": " + String.valueOf(getChanged());
            result += "," + nextLine + "\"changedFullName\": " + String.valueOf(getChangedFullName());
            result += "," + nextLine + "\"requestId\": " + String.valueOf(getRequestId());
            result += "," + nextLine + "\"status\": \"" + getStatus() + "\"";
            result += "," + nextLine + "\"repeatDate\": \"" + getRepeatDate() + "\"";
            result += "," + nextLine + "\"firstName\": \"" + getFirstName() + "\"";
            result += "," + nextLine + "\"lastName\": \"" + getLastName() + "\"";
            result += "," + nextLine + "\"lang\": \"" + getLang() + "\"";
            result += nextLine + "}";
            return result;
        } catch (Throwable e) {
            return result;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public VkValidChangedName(Parcel in) {
        this.changed = in.readInt();
        this.changedFullName = in.readInt();
        this.requestId = in.readLong();
        this.status = in.readString();
        this.repeatDate = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.lang = in.readString();
    }

}
