/*
 * Carries one VkDialog through a Parcel: the unread count, the two read markers and an optional
 * wrapped message and entity. The secondary constructor copies a VkDialog into these fields,
 * writeToParcel emits them in a fixed order, Creator reads them back in that same order, and
 * convertToVkDialog rebuilds a VkDialog from them.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remoteKtx.VkDialog
import code.model.parceler.entity.remoteKtx.VkMessageNew

class VkDialogWrapper(
    var unread: Int = 0,
    var inRead: Long = -1,
    var outRead: Long = -1,
    var messageWrapped: VkMessageNewWrapper? = null,
    var vkEntityWrapped: VkEntityWrapper? = null
) : Parcelable {

    constructor(dialog: VkDialog) : this() {
        this.unread = dialog.unreadCustom
        this.inRead = dialog.inReadCustom
        this.outRead = dialog.outRead
        // The message is only wrapped when the dialog has one, otherwise messageWrapped stays
        // null.
        dialog.messageCustom?.let { this.messageWrapped = VkMessageNewWrapper(it) }
        // This may be null when parseVkEntity cannot handle the entity, and the dialog then
        // parcels with no entity.
        this.vkEntityWrapped = VkEntityWrapper.parseVkEntity(dialog.vkEntityCustom)
    }

    fun setMessageWrapped(message: VkMessageNew) {
        this.messageWrapped = VkMessageNewWrapper(message)
    }

    fun convertToVkDialog(): VkDialog {
        // The optional parts are only set when present, so absent ones keep whatever VkDialog's
        // constructor gives them.
        val vkDialog = VkDialog(unread, inRead, outRead)
        this.messageWrapped?.let { vkDialog.messageCustom = it.convertToVkMessageNew() }
        this.vkEntityWrapped?.let {
            vkDialog.vkEntityCustom = it.getVkEntityByType(it.typeWrappedEntity)
        }
        return vkDialog
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order is unread, inRead, outRead, then a 0 or 1 flag before each optional part; a dialog
        // with a message and no entity writes int, long, long, 1, message, 0.
        out.writeInt(unread)
        out.writeLong(inRead)
        out.writeLong(outRead)

        if (messageWrapped == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            messageWrapped?.writeToParcel(out, flags)
        }

        if (vkEntityWrapped == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vkEntityWrapped?.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VkDialogWrapper> {
        override fun createFromParcel(parcel: Parcel): VkDialogWrapper {
            // Kotlin evaluates the arguments left to right, so the reads run in the same order
            // writeToParcel wrote the values, and each flag is read just before the part it
            // guards.
            return VkDialogWrapper(
                parcel.readInt(), parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0)
                    null
                else
                    VkMessageNewWrapper.CREATOR.createFromParcel(
                        parcel
                    ),
                if (parcel.readInt() == 0)
                    null
                else
                    VkEntityWrapper.CREATOR.createFromParcel(
                        parcel
                    )
            )
        }

        override fun newArray(size: Int): Array<VkDialogWrapper?> {
            return Array(size) { null }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VkDialogWrapper> = Creator()
    }
}
