/*
 * Holds one conversation entry as parsed by Gson: the unread count, the in and out read markers,
 * the last message and the user, community or chat it is with. Chained setters return this so a
 * dialog can be built in one expression. isChat, canMessage and getCorrectId combine the message
 * and the entity to decide what kind of dialog this is, whether it accepts messages and which id
 * addresses it. toParcelable wraps it through Parceler for passing between Android components.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import code.model.parceler.VkEntityParcelConverter;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;
import org.parceler.Parcels;

@Parcel
public class VkDialog implements BaseAdapterItem, Serializable {

    /**
     * -1 is the default for inRead and outRead, marking a read position that was not supplied.
     */
    public static final int      EMPTY_INT = -1;

    @SerializedName(value = "unread")          protected int        unread = 0;

    @SerializedName(value = "in_read")         protected long       inRead = EMPTY_INT;

    @SerializedName(value = "out_read")        protected long       outRead = EMPTY_INT;

    @SerializedName(value = "message")         protected VkMessage  message;

    /**
     * Has no Gson name, so it is set by other code; Parceler writes this field through
     * VkEntityParcelConverter rather than directly.
     */
    @ParcelPropertyConverter(VkEntityParcelConverter.class)
    protected VkEntity vkEntity;

    //Дополнительные методы
    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean useNewLine) {
        // Builds JSON-like text, and with useNewLine each field starts on its own line. If any
        // getter throws, the partial text built so far is returned without the closing brace.
        String result, newLine = useNewLine ? "\n" : "";
        result = "{" + newLine;
        try {
            result += "\"unread\": " + String.valueOf(getUnread());
            result += "," + newLine + "\"inRead\": \"" + String.valueOf(getInRead()) + "\"";
            result += "," + newLine + "\"outRead\": \"" + String.valueOf(getOutRead()) + "\"";
            result += "," + newLine + "\"message\": " + getMessage().toString(useNewLine) + "\"";
            result += "," + newLine + "\"user\": " + getVkEntity().toString() + "\"";
            result += newLine + "}";
        } catch (Exception e) {
        }
        return result;
    }

    // Chats are addressed by 2000000000 + chat id, communities by a negative id
    public long getCorrectId() {
        // Fallback order for chats is the message chat id, then the entity id, then 0; EMPTY_ID is
        // 0, so it adds nothing. Example: chat id 5 gives 2000000005; a non-user entity with id 42
        // gives -42; a user with id 42 gives 42.
        return isChat() ? VkEntity.EMPTY_ID + 2_000_000_000L +
                        (getMessage() != null ? getMessage().getChatId() :
                               (getVkEntity() != null ? getVkEntity().getId() : VkEntity.EMPTY_ID)) :
                          (getVkEntity().isUser() ? getVkEntity().getId() : -getVkEntity().getId());
    }

    public int getUnread() {
        return unread;
    }

    public VkDialog setUnread(int unread) {
        this.unread = unread;
        return this;
    }

    public long getInRead() {
        return inRead;
    }

    public VkDialog setInRead(long inRead) {
        this.inRead = inRead;
        return this;
    }

    public long getOutRead() {
        return outRead;
    }

    public VkDialog setOutRead(long outRead) {
        this.outRead = outRead;
        return this;
    }

    public VkMessage getMessage() {
        return message;
    }

    public VkDialog setMessage(VkMessage message) {
        this.message = message;
        return this;
    }

    public VkEntity getVkEntity() {
        return vkEntity;
    }

    public VkDialog setVkEntity(VkEntity vkEntity) {
        this.vkEntity = vkEntity;
        return this;
    }

    public boolean isChat() {
        // Either source alone is enough: a message flagged as coming from a chat, or an entity
        // that is a VkChat.
        return (message != null && message.fromChat()) || (vkEntity != null && vkEntity instanceof VkChat);
    }

    public boolean canMessage() {
        // A chat refuses messaging when its last message is a chat_kick_user action whose action
        // member differs from the message's user id, or when its VkChat entity refuses. Any other
        // dialog defers to its entity and refuses when the entity is null.
        return isChat() ? !((message != null && message.getAction().equalsIgnoreCase("chat_kick_user") && message.getUserId() != message.getActionMid())
                                    || (vkEntity instanceof VkChat && ! vkEntity.canMessage()))
                        : (vkEntity != null && vkEntity.canMessage());
    }

    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }

    @Override
    public int getModelLayout() {
        return 0;
    }
}
