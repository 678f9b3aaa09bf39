/*
 * Link attachment that, on click, opens its URL through an ACTION_VIEW intent. It keeps the base
 * default of no preview.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkLink
import code.utils.Tools

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VkLinkAttachment(
    @SerializedName("link")
    var link: VkLink? = null
) : VkAttachment(VkAttachmentType.LINK) {

    override fun onClick(context: Any?) {
        try {
            // A missing link, or an argument that is not a Context, means nothing is started.
            val link = link ?: return
            (context as? Context)?.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
            )
        } catch (e: Throwable) {
            // Errors from starting the intent are logged, then the base no-op handler runs.
            Tools.logCrash(TAG, "ERROR!!! onClick()", e)
            super.onClick(context)
        }
    }

}
