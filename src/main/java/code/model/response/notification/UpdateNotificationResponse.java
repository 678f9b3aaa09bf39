/*
 * Adds a version number to a notification. The parcel holds the three parent fields, written by
 * the parent, followed by the version. The subclass CREATOR rebuilds the object through the Parcel
 * constructor, which reads in the same order.
 */
package code.model.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateNotificationResponse extends NotificationResponse {

    /**
     * This CREATOR hides the parent's, so unparceling by this class yields an
     * UpdateNotificationResponse with its version.
     */
    public static final Parcelable.Creator<UpdateNotificationResponse> CREATOR = new Parcelable.Creator<UpdateNotificationResponse>() {
        public UpdateNotificationResponse createFromParcel(Parcel parcel) {
            return new UpdateNotificationResponse(parcel);
        }

        public UpdateNotificationResponse[] newArray(int size) {
            return new UpdateNotificationResponse[size];
        }
    };
    /**
     * Stays 0 when nothing sets it.
     */
    @SerializedName("version")
    protected int version;

    public UpdateNotificationResponse() {
    }

    public int describeContents() {
        return 0;
    }

    public int getVersion() {
        return this.version;
    }

    public UpdateNotificationResponse setVersion(int version) {
        this.version = version;
        return this;
    }

    public String toString() {
        return toString(false);
    }

    // The notification fields are written first, then the version
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(getVersion());
    }

    /**
     * Reads the notification fields through super, then the version.
     */
    public UpdateNotificationResponse(Parcel parcel) {
        super(parcel);
        this.version = parcel.readInt();
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // The text lists version, title and message and leaves out timeShowing. For example,
            // version 3 with title "T" and message "M" gives {"version": "3","title":
            // "T","message": "M"}.
            return result + "\"version\": " + "\"" + String.valueOf(getVersion()) + "\"" + "," + separator + "\"title\": " + "\"" + getTitle() + "\"" + "," + separator + "\"message\": " + "\"" + getMessage() + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }
}
