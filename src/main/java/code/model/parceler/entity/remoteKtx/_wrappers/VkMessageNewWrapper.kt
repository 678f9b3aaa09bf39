/*
 * Mirrors a VkMessageNew as a Parcelable and Serializable value. It converts in both directions
 * and writes itself field by field into an Android Parcel. Forwarded messages are wrapped
 * recursively in each direction, so a chain of forwards becomes a tree of wrappers. writeToParcel
 * and the CREATOR companion must walk the fields in exactly the same order. Nullable objects and
 * lists are preceded by a 0 or 1 presence flag, and lists are also preceded by their size. A field
 * added here has to be added at the same position in both methods and in both converters.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkAction
import code.model.parceler.entity.remoteKtx.VkGeoNew
import code.model.parceler.entity.remoteKtx.VkMessageNew

import java.io.Serializable
import java.util.ArrayList

/**
 * A default of -1 marks an unset id or count. photoUrl is private and leaves the wrapper only
 * through convertToVkMessageNew or the parcel.
 */
class VkMessageNewWrapper(
        var id: Long = -1,
        var userId: Long = 0,
        var fromId: Long = 0,
        var date: Long = 0,
        var readState: Int = 0,
        var out: Int = 0,
        var title: String = "",
        var body: String = "",
        var geo: VkGeoNew? = null,
        var attachments: ArrayList<VkAttachment>? = null,
        var fwdMessages: ArrayList<VkMessageNewWrapper> = arrayListOf(),
        var emoji: Int = -1,
        var randomId: Long = -1,
        var chatId: Long = -1,
        var charActive: ArrayList<Long>? = null,
        var usersCount: Int = -1,
        var adminId: Long = -1,
        var action: VkAction? = null,
        private var photoUrl: String = ""
) : Parcelable, Serializable {

    /**
     * Converter
     */
    constructor(message: VkMessageNew) : this() {
        this.id = message.id
        this.userId = message.userId
        this.fromId = message.fromId
        this.date = message.date
        this.readState = message.readState
        this.out = message.out
        this.title = message.title
        this.body = message.body
        this.geo = message.geo
        this.emoji = message.emoji
        this.randomId = message.randomId
        this.chatId = message.chatId
        this.charActive = message.charActive
        this.usersCount = message.usersCount
        this.adminId = message.adminId
        this.action = message.action
        this.photoUrl = message.getPhotoUrl()
        // attachments and charActive end up as the same list objects as in the message, not
        // copies, so a change made through either side is visible in both.
        this.attachments = message.attachments
        // A null fwdMessages list leaves the wrapper's list empty. Otherwise each forwarded
        // message is wrapped by this same constructor, which recurses through nested forwards.
        message.fwdMessages?.run {
            this@VkMessageNewWrapper.fwdMessages.addAll(
                    this.map { VkMessageNewWrapper(it) }
            )
        }
    }

    /**
     * Converter
     */
    fun convertToVkMessageNew(): VkMessageNew {
        // photoUrl is passed through the VkMessageNew constructor, while every other field is
        // assigned afterwards inside apply.
        return VkMessageNew(
                photoUrl = this.photoUrl
        ).apply {
            this.id = this@VkMessageNewWrapper.id
            this.userId = this@VkMessageNewWrapper.userId
            this.fromId = this@VkMessageNewWrapper.fromId
            this.date = this@VkMessageNewWrapper.date
            this.readState = this@VkMessageNewWrapper.readState
            this.out = this@VkMessageNewWrapper.out
            this.title = this@VkMessageNewWrapper.title
            this.body = this@VkMessageNewWrapper.body
            this.geo = this@VkMessageNewWrapper.geo
            this.emoji = this@VkMessageNewWrapper.emoji
            this.randomId = this@VkMessageNewWrapper.randomId
            this.chatId = this@VkMessageNewWrapper.chatId
            this.charActive = this@VkMessageNewWrapper.charActive
            this.usersCount = this@VkMessageNewWrapper.usersCount
            this.adminId = this@VkMessageNewWrapper.adminId
            this.action = this@VkMessageNewWrapper.action
            this.attachments = this@VkMessageNewWrapper.attachments
            // When there are no forwards, fwdMessages on the result stays at whatever value
            // VkMessageNew gives it on construction, rather than an empty list.
            if (this@VkMessageNewWrapper.fwdMessages.isNotEmpty()) {
                this.fwdMessages = ArrayList<VkMessageNew>().apply {
                    this@VkMessageNewWrapper.fwdMessages
                        .map { it.convertToVkMessageNew() }
                        .forEach { this.add(it) }
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeLong(fromId)
        parcel.writeLong(date)
        parcel.writeInt(readState)
        parcel.writeInt(out)
        parcel.writeString(title)
        parcel.writeString(body)
        // Each nullable object gets a 0 or 1 flag first. For example, a missing geo and two
        // attachments write 0, then 1, 2 and the two attachments.
        if (geo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            geo?.writeToParcel(parcel, flags)
        }
        if (attachments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attachments!!.size)
            attachments?.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // Forwarded messages are written inline by recursion, each as a full nested record, and
        // their count comes first.
        parcel.writeInt(fwdMessages.size)
        fwdMessages.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(emoji)
        parcel.writeLong(randomId)
        parcel.writeLong(chatId)
        if (charActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(charActive!!.size)
            charActive?.forEach {
                parcel.writeLong(it)
            }
        }
        parcel.writeInt(usersCount)
        parcel.writeLong(adminId)
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action?.writeToParcel(parcel, flags)
        }
        parcel.writeString(photoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkMessageNewWrapper> {
        override fun createFromParcel(parcel: Parcel): VkMessageNewWrapper {
            // Reads must follow writeToParcel's order exactly. Reading one field too many or too
            // few shifts every later value.
            val id = parcel.readLong()
            val userId = parcel.readLong()
            val fromId = parcel.readLong()
            val date = parcel.readLong()
            val readState = parcel.readInt()
            val out = parcel.readInt()
            // title and body are always written as non-null strings, so these non-null assertions
            // hold for data produced by writeToParcel.
            val title = parcel.readString()!!
            val body = parcel.readString()!!
            val geo = if (parcel.readInt() == 0) null else VkGeoNew.CREATOR.createFromParcel(parcel)
            val attachments = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<VkAttachment>(size).apply {
                    for (i in 0 until size) {
                        this.add(parcel.readParcelable<VkAttachment>(VkMessageNewWrapper::class.java.classLoader)!!)
                    }
                }
            }
            val fwdMessagesSize = parcel.readInt()
            // Each forwarded message is read by this same creator, which consumes its whole nested
            // record before the next one starts.
            val fwdMessages = ArrayList<VkMessageNewWrapper>(fwdMessagesSize)
            for (i in 0 until fwdMessagesSize) {
                fwdMessages.add(VkMessageNewWrapper.CREATOR.createFromParcel(parcel))
            }
            val emoji = parcel.readInt()
            val randomId = parcel.readLong()
            val chatId = parcel.readLong()
            val charActive = if (parcel.readInt() == 0) null else {
                // The size read here serves as both the initial capacity and the repeat count.
                parcel.readInt().run {
                    ArrayList<Long>(this).apply {
                        repeat(this@run) {
                            add(parcel.readLong())
                        }
                    }
                }
            }
            val usersCount = parcel.readInt()
            val adminId = parcel.readLong()
            val action = if (parcel.readInt() == 0) null else VkAction.CREATOR.createFromParcel(parcel)
            val photoUrl = parcel.readString()!!
            // The arguments are passed by position, so their order must match the primary
            // constructor's parameter list.
            return VkMessageNewWrapper(id, userId, fromId, date, readState, out, title, body, geo,
                    attachments, fwdMessages, emoji, randomId, chatId, charActive, usersCount, adminId, action, photoUrl)
        }

        override fun newArray(size: Int): Array<VkMessageNewWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
