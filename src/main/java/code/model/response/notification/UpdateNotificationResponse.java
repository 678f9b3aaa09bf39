package code.model.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a version to the notification fields. It prints no timeShowing.
 */
public class UpdateNotificationResponse extends NotificationResponse {

    public static final Parcelable.Creator<UpdateNotificationResponse> CREATOR = new Parcelable.Creator<UpdateNotificationResponse>() {
        public UpdateNotificationResponse createFromParcel(Parcel parcel) {
            return new UpdateNotificationResponse(parcel);
        }

        public UpdateNotificationResponse[] newArray(int size) {
            return new UpdateNotificationResponse[size];
        }
    };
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

    // Only the version is written to the parcel
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(getVersion());
    }

    /**
     * Only version is read. The implicit super() leaves title and message as "" and timeShowing as
     * 0, so after a round trip getTitle gives the app name.
     */
    public UpdateNotificationResponse(Parcel parcel) {
        this.version = parcel.readInt();
    }

    /**
     * Key order is version, title, message. Every value is quoted, including the number.
     */
    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            return result + "\"version\": " + "\"" + String.valueOf(getVersion()) + "\"" + "," + separator + "\"title\": " + "\"" + getTitle() + "\"" + "," + separator + "\"message\": " + "\"" + getMessage() + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }
}
