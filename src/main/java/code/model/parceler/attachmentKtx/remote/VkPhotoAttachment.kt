/*
 * Wraps a photo from the "photo" JSON field as an open, parcelable PHOTO attachment whose click
 * packs the photo into PhotoScreenParams and opens PhotoActivity; create and the chaining setPhoto
 * fill the field after construction.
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
open class VkPhotoAttachment(@SerializedName("photo") var photoCustom: VkPhoto? = null) : VkAttachment(VkAttachmentType.PHOTO) {

    companion object {
        fun create(model: VkPhoto): VkPhotoAttachment {
            return VkPhotoAttachment().setPhoto(model)
        }
    }

    /**
     * Subclasses may override this getter, but onClick reads photoCustom directly.
     */
    open val photo: VkPhoto? get() = photoCustom

    override fun hasPreview(): Boolean {
        return true
    }

    override fun onClick(context: Any?) {
        try {
            val photoCustom = photoCustom ?: return
            val params = PhotoScreenParams().addVkPhoto(photoCustom)
            if (context is Fragment) {
                PhotoActivity.open(context as? Fragment, params)
            } else {
                // Any caller that is not a Fragment is cast to Activity, so a null or other type
                // throws and falls into the catch, which logs and calls the base onClick.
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

    fun setPhoto(photo: VkPhoto): VkPhotoAttachment {
        photoCustom = photo

        return this
    }
}
