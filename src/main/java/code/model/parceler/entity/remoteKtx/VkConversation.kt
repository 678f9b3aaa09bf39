/*
 * Describes a conversation's peer, read markers, unread count and chat settings, and can turn
 * itself into a VkDialog for the adapter list. The nullable peer and chat settings are parceled
 * behind 1/0 presence flags. createFromParcel reads the fields in the same order writeToParcel
 * writes them.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkConversation(
        @SerializedName("peer")
        var peer: VkPeer? = null,
        @SerializedName("in_read")
        var inRead: Long = EMPTY_INT.toLong(),
        @SerializedName("out_read")
        var outRead: Long = EMPTY_INT.toLong(),
        @SerializedName("unread_count")
        var unreadCount: Int = 0,
        @SerializedName("chat_settings")
        var chatSettingsCustom: VkChatSettings? = null
) : Parcelable, BaseAdapterItem {
    /**
     * True only when there is a peer whose type matches the CHAT type value, ignoring case; a null
     * peer gives false.
     */
    fun isChat(): Boolean {
        return peer != null && VkPeer.Type.CHAT.value.equals(peer?.type, true)
    }

    /**
     * Copies only unreadCount and the two read markers, so the dialog's message and entity stay
     * null until set.
     */
    fun toVkDialog(): VkDialog = VkDialog(unreadCount, inRead, outRead)

    override fun getModelLayout(): Int = 0

    fun getChatSetting() = chatSettingsCustom

    /**
     * Returns this so calls can be chained.
     */
    fun setChatSetting(chatSettings: VkChatSettings) = apply {
        chatSettingsCustom = chatSettings
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (peer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            peer!!.writeToParcel(parcel, flags)
        }
        parcel.writeLong(inRead)
        parcel.writeLong(outRead)
        parcel.writeInt(unreadCount)
        if (chatSettingsCustom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chatSettingsCustom!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VkConversation> {
        override fun createFromParcel(parcel: Parcel): VkConversation {
            var _peer: VkPeer? = null
            var _chatSetting: VkChatSettings? = null
            // Flag 0 means peer was null when written; otherwise the peer's own fields follow
            // immediately.
            if (parcel.readInt() != 0) {
                _peer = VkPeer.CREATOR.createFromParcel(parcel)
            }
            val _inRead = parcel.readLong()
            val _outRead = parcel.readLong()
            val _unreadCount = parcel.readInt()
            if (parcel.readInt() != 0) {
                _chatSetting = VkChatSettings.CREATOR.createFromParcel(parcel)
            }
            return VkConversation(_peer, _inRead, _outRead, _unreadCount, _chatSetting)
        }

        override fun newArray(size: Int): Array<VkConversation?> = arrayOfNulls(size)

        const val EMPTY_INT: Int = -1
    }
}
