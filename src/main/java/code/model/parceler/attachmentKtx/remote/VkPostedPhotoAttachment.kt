/*
 * Wraps a photo from the "posted_photo" JSON field as a parcelable POSTED_PHOTO attachment that
 * reports a preview and, on click, opens PhotoActivity with the photo added to PhotoScreenParams.
 */
package code.model.parceler.attachmentKtx.remote

import android.app.Activity
import androidx.fragment.app.Fragment
import code.activity.PhotoActivity
import code.model.PhotoScreenParams
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkPhoto
import code.utils.Tools
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class VkPostedPhotoAttachment(@SerializedName("posted_photo") var photo: VkPhoto? = null) :
    VkAttachment(VkAttachmentType.POSTED_PHOTO) {

    override fun hasPreview(): Boolean {
        return true
    }

    override fun onClick(context: Any?) {
        try {
            val photo = photo ?: return
            val params = PhotoScreenParams().addVkPhoto(photo)
            if (context is Fragment) {
                PhotoActivity.open(context as? Fragment, params)
            } else {
                // Callers other than a Fragment are cast to Activity, so a null or plain Context
                // throws and ends in the catch, which logs and calls the base onClick.
                PhotoActivity.open(
                    context as Activity,
                    params
                )
            }
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(context)
        }
    }
}
