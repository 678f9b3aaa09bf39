/*
 * An attachment of unknown type that carries no data. Its parcel form is a single int marker:
 * writeToParcel writes it and Creator reads it back, which keeps the parcel position aligned.
 */
package code.model.parceler.attachmentKtx.remote

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment

class VkUnknownAttachment : VkAttachment(VkAttachmentType.UNKNOWN) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<VkUnknownAttachment> {
        override fun createFromParcel(parcel: Parcel): VkUnknownAttachment {
            // Discards the marker so that whatever is read after this attachment starts at the
            // right offset.
            parcel.readInt()
            return VkUnknownAttachment()
        }

        override fun newArray(size: Int): Array<VkUnknownAttachment?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VkUnknownAttachment> = Creator()
    }

}
