/*
 * Attachment for an app that always reports a preview. On click, it opens the app's VK web page
 * through an ACTION_VIEW intent built from the app's id.
 */
package code.model.parceler.attachmentKtx.remote

import android.content.Context
import android.content.Intent
import android.net.Uri

import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkApp
import code.utils.Tools

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VkAppAttachment(
    @SerializedName("app")
    var vkApp: VkApp
) : VkAttachment(VkAttachmentType.APP) {

    override fun hasPreview(): Boolean = true

    override fun onClick(context: Any?) {
        try {
            // Only an Android Context can start an activity, so anything else, including null,
            // falls back to the no-op base handler.
            if (context !is Context) {
                super.onClick(context)
                return
            }
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vk.com/app${vkApp.id}")
                )
            )
        } catch (e: Throwable) {
            // A failed start is logged and then passed to the base handler, for example when no
            // app can handle the intent.
            Tools.logCrash(TAG, "ERROR!!! onClick()", e)
            super.onClick(context)
        }
    }
}
