/*
 * Graffiti attachment that stores its image as a photo model and, on click, opens it in the photo
 * screen.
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
class VkGraffitiAttachment(
    @SerializedName("graffiti")
    var photo: VkPhoto? = null
) : VkAttachment(VkAttachmentType.GRAFFITI) {

    override fun hasPreview(): Boolean = true

    override fun onClick(context: Any?) {
        try {
            // Without a photo the click is ignored.
            val photo = photo ?: return

            // Adds this single photo to a fresh set of photo screen parameters.
            val params = PhotoScreenParams().addVkPhoto(photo)
            // A Fragment opens the screen from itself. Anything else is cast to Activity, and a
            // failed cast is logged in the catch.
            if (context is Fragment) {
                PhotoActivity.open(context, params)
            } else {
                PhotoActivity.open(context as Activity, params)
            }
        } catch (e: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", e)
            super.onClick(context)
        }
    }

}
