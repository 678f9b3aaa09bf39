/*
 * Wraps a wiki page from the "page" JSON field as a parcelable PAGE attachment that opens the
 * page's web address through an ACTION_VIEW intent when clicked.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkPage
import code.utils.Tools
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkPageAttachment(@SerializedName("page") var vkPage: VkPage? = null) : VkAttachment(VkAttachmentType.PAGE){

    override fun onClick(context: Any?) {
        try {
            val item = vkPage ?: return
            // Non-Context callers are ignored silently here and are not sent to the catch.
            val context = context as? Context
            if (context != null) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://vk.com/page${-item.groupId}_${item.id}")
                    )
                )
            }
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(context)
        }
    }
}
