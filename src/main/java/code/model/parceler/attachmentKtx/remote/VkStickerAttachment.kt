/*
 * Holds a sticker from the "sticker" JSON field as a parcelable STICKER attachment that reports a
 * preview and leaves click handling to the base class.
 */
package code.model.parceler.attachmentKtx.remote

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkSticker
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkStickerAttachment(@SerializedName("sticker") var sticker: VkSticker? = null): VkAttachment(VkAttachmentType.STICKER){

    override fun hasPreview(): Boolean {
        return true
    }
}
