/*
 * Wraps a photo album from the "album" JSON field as a parcelable ALBUM attachment that reports a
 * preview and opens the album's web address on click.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkPhotoAlbum
import code.utils.Tools
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkPhotoAlbumAttachment(@SerializedName("album") var vkPhotoAlbum: VkPhotoAlbum? = null) :
    VkAttachment(VkAttachmentType.ALBUM) {

    override fun onClick(context: Any?) {
        try {
            // The hard cast below throws for a null or non-Context argument, so such calls end up
            // logged and passed to the base onClick.
            val album = vkPhotoAlbum ?: return
            (context as Context).startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vk.com/album${album.ownerId}_${album.id}")
                )
            )
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(context)
        }
    }

    override fun hasPreview(): Boolean {
        return true
    }
}
