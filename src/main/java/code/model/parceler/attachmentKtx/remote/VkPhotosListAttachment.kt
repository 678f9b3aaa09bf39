/*
 * Holds a list of strings from the "photos_list" JSON field as a parcelable PHOTOS_LIST attachment
 * that reports a preview and keeps the base click handling.
 */
package code.model.parceler.attachmentKtx.remote

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkPhotosListAttachment(@SerializedName("photos_list") var photosList: List<String>? = null): VkAttachment(VkAttachmentType.PHOTOS_LIST){

    override fun hasPreview(): Boolean {
        return true
    }
}
