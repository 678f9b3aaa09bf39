/*
 * Models one dialog entry: unread count, in and out read markers, the last message and a
 * separately attached VkEntity. parseAndSet fills it from an org.json object and reuses
 * MessageStruct.parseAndSet for the nested message, while the entity is set only through
 * setVkObject. Setters return this so parsing can chain them, and the object moves through Android
 * Parcels in a fixed field order.
 */
package code.model.response.messages;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.vkObjects.VkEntity;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class DialogStruct implements Parcelable {
    public static final String TAG = "DialogStruct";
    /**
     * Sentinel for absent read markers; inRead and outRead start at -1 and parsing falls back to
     * it when their keys are missing.
     */
    public final static int EMPTY_INT = -1;

    @SerializedName("unread")
    protected int unread = 0;

    @SerializedName("in_read")
    protected long inRead = EMPTY_INT;

    @SerializedName("out_read")
    protected long outRead = EMPTY_INT;

    @SerializedName("message")
    protected MessageStruct message;

    protected VkEntity vkEntity;

    public DialogStruct() {
    }

    // Static
    public static DialogStruct parseAndSet(DialogStruct res, JSONObject obj) {
        // A null obj returns null even when res is given; a null res is replaced by a new
        // instance, so callers may pass either.
        if (obj == null)
            return null;

        if (res == null) res = new DialogStruct();

        try {
            // A missing or non-object "message" sets message to null, overwriting any message a
            // reused res held.
            JSONObject jsonMessage = obj.optJSONObject("message");

            res
                    .setUnread(obj.optInt("unread", 0))
                    .setInRead(obj.optLong("in_read", EMPTY_INT))
                    .setOutRead(obj.optLong("out_read", EMPTY_INT))
                    .setMessage(jsonMessage != null ? MessageStruct.parseAndSet(new MessageStruct(), jsonMessage) : null);
        } catch (Throwable ex) {
            // On failure the error is logged and res is still returned, holding whatever setters
            // ran before the exception.
            Tools.logCrash(TAG, "ERROR!!! parse()", ex);
        }

        return res;
    }

    // Simple
    public int getUnread() {
        return unread;
    }

    public long getInRead() {
        return inRead;
    }

    public long getOutRead() {
        return outRead;
    }

    public MessageStruct getMessage() {
        return message;
    }

    public VkEntity getVkObject() {
        return vkEntity;
    }

    public DialogStruct setUnread(int unread) {
        this.unread = unread;
        return this;
    }

    public DialogStruct setInRead(long inRead) {
        this.inRead = inRead;
        return this;
    }

    public DialogStruct setOutRead(long outRead) {
        this.outRead = outRead;
        return this;
    }

    public DialogStruct setMessage(MessageStruct message) {
        this.message = message;
        return this;
    }

    public DialogStruct setVkObject(VkEntity vkObject) {
        this.vkEntity = vkObject;
        return this;
    }

    public boolean isChat() {
        // A dialog counts as a chat only when its message carries a chat id other than the -1
        // sentinel; with no message it is not a chat.
        return message != null && !message.chatIdIsEmpty();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return toString(false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is unread, inRead, outRead, message, entity; the Parcel constructor reads the same
        // sequence.
        dest.writeInt(this.getUnread());
        dest.writeLong(this.getInRead());
        dest.writeLong(this.getOutRead());
        dest.writeParcelable(this.message, flags);
        dest.writeParcelable(this.vkEntity, flags);

    }

    public String toString(boolean isPretty) {
        String brLine = (isPretty ? "\n" : "");
        String data = "{" + brLine;
        try {

            // unread is written as a bare number and the read markers as quoted strings; a null
            // message or entity throws inside the try, and the text built so far is returned
            // without its closing brace.
            data += "\"unread\": " + String.valueOf(getUnread());
            data += "," + brLine + "\"inRead\": \"" + String.valueOf(getInRead()) + "\"";
            data += "," + brLine + "\"outRead\": \"" + String.valueOf(getOutRead()) + "\"";
            data += "," + brLine + "\"message\": " + getMessage().toString(isPretty);
            data += "," + brLine + "\"user\": " + getVkObject().toString(isPretty);
            data += brLine + "}";

        } catch (Exception ignored) {
        }
        return data;
    }

    public static final Creator<DialogStruct> CREATOR = new Creator<DialogStruct>() {
        @Override
        public DialogStruct createFromParcel(Parcel source) {
            return new DialogStruct(source);
        }

        @Override
        public DialogStruct[] newArray(int size) {
            return new DialogStruct[size];
        }
    };


    public DialogStruct(Parcel parcel) {
        unread = parcel.readInt();
        inRead = parcel.readLong();
        outRead = parcel.readLong();

        message = parcel.readParcelable(MessageStruct.class.getClassLoader());
        vkEntity = parcel.readParcelable(VkEntity.class.getClassLoader());
    }
}
