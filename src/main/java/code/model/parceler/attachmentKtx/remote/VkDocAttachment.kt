/*
 * Document attachment that reports a preview when its source string is set. On click, it either
 * opens the document in the in-app photo viewer or hands its URL to the system. Callers pass a
 * Fragment or an Activity, and the cast and launch call follow from which one it is.
 */
package code.model.parceler.attachmentKtx.remote

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import code.activity.OpenPhotoActivity
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkDoc
import code.utils.Tools

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class VkDocAttachment(
    @SerializedName("doc")
    var docCustom: VkDoc? = null
) : VkAttachment(VkAttachmentType.DOC) {

    fun getDoc(): VkDoc? = docCustom

    /**
     * Returns this so the setter can be chained after construction.
     */
    fun setDoc(doc: VkDoc): VkDocAttachment {
        this.docCustom = doc
        return this
    }

    override fun hasPreview(): Boolean {
        // A null doc, a null source or an empty source all give false.
        return !docCustom?.srcCustom.isNullOrEmpty()
    }

    override fun onClick(context: Any?) {
        try {
            val doc = getDoc() ?: return
            // A non-empty source selects the photo viewer, passing the adult-content flag.
            // Otherwise the URL goes to a plain ACTION_VIEW intent.
            if (doc.getSrc().isNotEmpty()) {
                if (context is Fragment) {
                    OpenPhotoActivity.open(context, doc.getUrl(), doc.getIsAdultContent())
                } else {
                    OpenPhotoActivity.open(context as Activity, doc.getUrl(), doc.getIsAdultContent())
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(doc.getUrl()))
                if (context is Fragment) context.startActivity(intent) else (context as Context).startActivity(intent)
            }
        } catch (e: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e)
            super.onClick(context)
        }
    }

}
