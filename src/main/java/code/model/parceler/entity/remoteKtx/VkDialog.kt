/*
 * Represents one dialog row: unread count, read markers, last message and the user, group or chat
 * entity it belongs to. isChat picks the branch taken by canMessage and getCorrectId, which work
 * out whether the user may write and a single numeric peer id. The Parcelable halves keep the same
 * field order, with the message behind a 1/0 flag and the entity written through writeParcelable
 * so its concrete class is restored.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkDialog(
        @SerializedName("unread")
        var unreadCustom: Int = 0,
        @SerializedName("in_read")
        var inReadCustom: Long = EMPTY_INT.toLong(),
        @SerializedName("out_read")
        var outRead: Long = EMPTY_INT.toLong(),
        @SerializedName("message")
        var messageCustom: VkMessageNew? = null,
        @SerializedName("vkEntity")
        var vkEntityCustom: VkEntity? = null
) : Parcelable, BaseAdapterItem {
    override fun getModelLayout(): Int = 0

    override fun describeContents(): Int = 0

    fun getInRead() = inReadCustom

    fun setInRead(inRead: Long) = apply {
        inReadCustom = inRead
    }

    fun getUnread() = unreadCustom

    fun setUnread(unread: Int) = apply {
        unreadCustom = unread
    }

    fun getMessage() = messageCustom

    fun setMessage(message: VkMessageNew) = apply {
        messageCustom = message
    }

    fun getVkEntity() = vkEntityCustom

    fun setVkEntity(vkEntity: VkEntity?) = apply {
        vkEntityCustom = vkEntity
    }


    /**
     * A message with fromChat true decides it first; without such a message the dialog is still a
     * chat when the entity is a VkChat.
     */
    fun isChat(): Boolean = if (messageCustom != null && messageCustom!!.fromChat()) true else
        vkEntityCustom != null && vkEntityCustom is VkChat

    /**
     * In a chat, writing is blocked when the last message is a chat_kick_user action whose
     * actionMid differs from its userId, or when the chat entity reports it cannot be messaged.
     * Outside chats it is allowed only when the entity exists and returns true, so a null entity
     * gives false.
     */
    fun canMessage(): Boolean {
        if (isChat()) {
            val isKick = messageCustom?.actionType.equals("chat_kick_user", true) &&
                    messageCustom?.userId != messageCustom?.actionMid
            if (isKick || vkEntityCustom is VkChat && vkEntityCustom?.canMessage() == false) return false
            return true
        } else {
            if (vkEntityCustom?.canMessage() == true) return true
            return false
        }
    }


    /**
     * Chats map to 2000000000 plus the chat id, taken from the message first and the entity
     * second: chatId 5 gives 2000000005, and no id at all gives 2000000000. Otherwise users keep
     * their id and other entities are negated, so a non-user entity with id 42 gives -42, and no
     * entity gives 0.
     */
    fun getCorrectId(): Long {
        if (isChat()) {
            val CHAT_START_ID = 2000000000L
            return CHAT_START_ID + (messageCustom?.chatId ?: vkEntityCustom?.id ?: 0L)
        }
        if (vkEntityCustom == null) return 0L
        return if (vkEntityCustom!!.isUser()) vkEntityCustom!!.id else -(vkEntityCustom!!.id)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unreadCustom)
        parcel.writeLong(inReadCustom)
        parcel.writeLong(outRead)
        if (messageCustom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            messageCustom!!.writeToParcel(parcel, flags)
        }
        // writeParcelable stores the class name, so readParcelable can rebuild the right VkEntity
        // subtype, or null.
        parcel.writeParcelable(vkEntityCustom, flags)
    }

    companion object CREATOR : Parcelable.Creator<VkDialog> {
        override fun createFromParcel(parcel: Parcel): VkDialog {
            // Arguments are evaluated left to right, which matches the write order; the message
            // flag is read just before the optional message body.
            return VkDialog(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else VkMessageNew.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(VkDialog::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<VkDialog?> {
            return arrayOfNulls(size)
        }

        const val EMPTY_INT: Int = -1
    }
}
