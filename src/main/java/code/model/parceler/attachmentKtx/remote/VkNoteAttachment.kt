/*
 * Wraps a note from the "note" JSON field as a parcelable NOTE attachment whose click opens the
 * note's web address through an ACTION_VIEW intent.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkNote
import code.utils.Tools
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkNoteAttachment(@SerializedName("note") var vkNote: VkNote? = null) : VkAttachment(VkAttachmentType.NOTE){

    override fun onClick(context: Any?) {
        try {
            val item = vkNote ?: return
            // A non-Context argument becomes null here and the click does nothing, without
            // reaching the fallback in the catch.
            val context = context as? Context
            if (context != null) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://vk.com/note${item.ownerId}_${item.id}")
                    )
                )
            }
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(context)
        }
    }
}
