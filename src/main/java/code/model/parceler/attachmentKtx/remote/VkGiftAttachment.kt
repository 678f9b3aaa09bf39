/*
 * Gift attachment model whose gift Gson reads from "gift". It always reports a preview and keeps
 * the base class's no-op click.
 */
package code.model.parceler.attachmentKtx.remote

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkGift

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VkGiftAttachment(
    @SerializedName("gift")
    var gift: VkGift? = null
) : VkAttachment(VkAttachmentType.GIFT) {

    override fun hasPreview(): Boolean = true
}
