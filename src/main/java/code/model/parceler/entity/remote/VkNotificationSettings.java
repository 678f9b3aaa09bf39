/*
 * Holds two notification switches, msg and chat, kept as the strings the JSON carries, plus a
 * needOn flag that has no @SerializedName. The boolean accessors convert between those strings and
 * true or false. VkNotificationSettings$$Parcelable copies all three fields through a Parcel.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkNotificationSettings implements Serializable {


    @SerializedName("msg")
    protected String msg = "";

    @SerializedName("chat")
    protected String chat = "";

    protected boolean needOn = false;


    public VkNotificationSettings() {
    }


    @Override
    public String toString() {
        return toString(false);
    }


    /**
     * Prints msg and chat only, both quoted. With msg "on", chat "off" and no pretty printing, the
     * result is {"msg": "on","chat": "off"}.
     */
    public String toString(boolean prettyPrint) {

        String defaultJsonRow = "";

        if (prettyPrint) {
            defaultJsonRow = "\n";
        }

        String robotSerialization = "{" + defaultJsonRow;

        try {
            robotSerialization = robotSerialization + "\"msg\"" +  ": \"" + getMsg() + "\"";
            robotSerialization = robotSerialization + "," + defaultJsonRow + "\"chat\"" +  ": \"" + getChat() + "\"";

            robotSerialization += defaultJsonRow + "}";
        } catch (Exception e) { }

        return robotSerialization;
    }


    /**
     * Messages.
     * @return On/off
     */
    public String getMsg() {
        return this.msg;
    }

    /**
     * Chat.
     * @return On/off
     */
    public String getChat() {
        return this.chat;
    }

    public boolean isNeedOn() {
        return this.needOn;
    }

    public VkNotificationSettings setNeedOn(boolean needOn) {
        this.needOn = needOn;
        return this;
    }


    /**
     * True only when msg is exactly "on"; "off", "ON" or any other text gives false. msg must not
     * be null, because equals is called on it.
     */
    public boolean getMsgValue() {
        return this.msg.equals("on");
    }

    /**
     * Writes only "on" or "off", so a value set here reads back unchanged through getMsgValue.
     */
    public VkNotificationSettings setMsgValue(boolean msgValue) {
        this.msg = msgValue ? "on" : "off";
        return this;
    }


    /**
     * The same rule as getMsgValue applies, but to chat: only the exact text "on" counts as true.
     */
    public boolean getChatValue() {
        return this.chat.equals("on");
    }

    public VkNotificationSettings setChatValue(boolean chatValue) {
        this.chat = chatValue ? "on" : "off";
        return this;
    }
}
