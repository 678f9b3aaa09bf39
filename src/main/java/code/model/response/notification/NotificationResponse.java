/*
 * Carries the title, message and display time of a notification read from JSON, and can be passed
 * between components as a Parcel in the order title, message, timeShowing.
 * UpdateNotificationResponse extends it and appends its own field after these three, so this order
 * is shared with the subclass.
 */
package code.model.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import code.GuestsVkApp;
import code.R;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse implements Parcelable {

    public static final Parcelable.Creator<NotificationResponse> CREATOR = new Parcelable.Creator<NotificationResponse>() {
        public NotificationResponse createFromParcel(Parcel parcel) {
            return new NotificationResponse(parcel);
        }

        public NotificationResponse[] newArray(int size) {
            return new NotificationResponse[size];
        }
    };
    @SerializedName("message")
    protected String message = "";
    @SerializedName("time_showing")
    protected int timeShowing = 0;
    @SerializedName("title")
    protected String title = "";

    public NotificationResponse() {
    }

    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return this.message;
    }

    public int getTimeShowing() {
        return this.timeShowing;
    }

    public String getTitle() {
        try {
            // An empty title falls back to the app name string resource. A null title makes
            // isEmpty throw, and the catch then returns null. A failed context lookup returns the
            // empty title unchanged.
            return !this.title.isEmpty() ? this.title : GuestsVkApp.getContext().getString(R.string.app_name);
        } catch (Exception ignored) {
            return this.title;
        }
    }

    public NotificationResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public NotificationResponse setTimeShowing(int timeShowing) {
        this.timeShowing = timeShowing;
        return this;
    }

    public NotificationResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    public String toString() {
        return toString(false);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The getter is written here, not the raw field, so an empty title arrives on the other
        // side as the app name.
        parcel.writeString(getTitle());
        parcel.writeString(getMessage());
        parcel.writeInt(getTimeShowing());
    }

    public String toString(boolean multiline) {
        String separator = multiline ? "\n" : "";
        String result = "{" + separator;
        try {
            // With title "Hi", message "M", timeShowing 5 and multiline false, this gives
            // {"title": "Hi","message": "M","timeShowing": "5"}. Values are quoted but not
            // escaped.
            return result + "\"title\": " + "\"" + getTitle() + "\"" + "," + separator + "\"message\": " + "\"" + getMessage() + "\"" + "," + separator + "\"timeShowing\": " + "\"" + String.valueOf(getTimeShowing()) + "\"" + separator + "}";
        } catch (Exception ignored) {
            return result;
        }
    }

    /**
     * The reads must keep the order title, message, timeShowing used by writeToParcel, or the
     * fields take each other's values.
     */
    public NotificationResponse(Parcel parcel) {
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.timeShowing = parcel.readInt();
    }
}
