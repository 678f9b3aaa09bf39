/*
 * Carries a poll from the "poll" JSON field as a parcelable POLL attachment with no overrides, so
 * its click and preview behavior come from the base class.
 */
package code.model.parceler.attachmentKtx.remote

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkPoll
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkPollAttachment(@SerializedName("poll") var vkPoll: VkPoll? = null): VkAttachment(VkAttachmentType.POLL)
