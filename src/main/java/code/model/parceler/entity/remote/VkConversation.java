/*
 * Holds one conversation as Gson parses it: the peer, the read positions in both directions, the
 * unread count and the chat settings. It can be turned into a VkDialog, printed as JSON-like text,
 * tested for being a chat, and wrapped as a Parcelable through Parceler.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkConversation implements BaseAdapterItem, Serializable{
    /**
     * -1 is the default for both read positions.
     */
    public static final int EMPTY_INT = -1;
    @SerializedName("peer")
    protected VkPeer peer;
    @SerializedName("in_read")
    protected long inRead = EMPTY_INT;
    @SerializedName("out_read")
    protected long outRead = EMPTY_INT;
    @SerializedName("unread_count")
    protected int unreadCount = 0;
    @SerializedName("chat_settings")
    protected VkChatSettings chatSettings;

    /**
     * Copies only the two read positions and the unread count, and leaves peer and chat settings
     * out of the dialog.
     */
    public VkDialog toVkDialog() {
        return new VkDialog()
                .setInRead(inRead)
                .setOutRead(outRead)
                .setUnread(unreadCount);
    }

    @Override public String toString() { return toString(false); }
    /**
     * With formated true, a newline follows the opening brace and each comma and comes before the
     * closing brace. If getPeer returns null, the exception is swallowed and only the opening
     * brace is returned. The chat settings are not printed.
     */
    public String toString(boolean formated) {
        String n = formated ? "\n" : "";
        String s = "{" + n;
        try {
            s += "\"peer\": " + getPeer().toString(formated);
            s += "," + n + "\"inRead\": \"" + String.valueOf(getInRead()) + "\"";
            s += "," + n + "\"outRead\": \"" + String.valueOf(getOutRead()) + "\"";
            s += "," + n + "\"unreadCount\": \"" + String.valueOf(getUnreadCount()) + "\"";
            s += n + "}";
        } catch (Exception e) {}
        return s;
    }

    public VkPeer getPeer() {
        return peer;
    }

    public VkConversation setPeer(VkPeer peer) {
        this.peer = peer;
        return this;
    }

    public long getInRead() {
        return inRead;
    }

    public VkConversation setInRead(long inRead) {
        this.inRead = inRead;
        return this;
    }

    public long getOutRead() {
        return outRead;
    }

    public VkConversation setOutRead(long outRead) {
        this.outRead = outRead;
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public VkConversation setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public VkChatSettings getChatSetting() {
        return chatSettings;
    }

    public VkConversation setChatSetting(VkChatSettings chatSettings) {
        this.chatSettings = chatSettings;
        return this;
    }

    /**
     * A null peer counts as not a chat. The type is compared with VkPeer.Type.CHAT.value ignoring
     * case.
     */
    public boolean isChat() {
        return peer != null && VkPeer.Type.CHAT.value.equalsIgnoreCase(peer.getType());
    }

    @Override
    public int getModelLayout() {
        // Returns 0 rather than a layout resource.
        return 0;
    }

    /**
     * Parcels.wrap returns the Parcelable wrapper that Parceler supplies for this class.
     */
    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }
}
