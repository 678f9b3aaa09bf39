/*
 * Base attachment model that carries its type, which Gson reads from "type". Subclasses override
 * hasPreview, which is false by default, and onClick, which does nothing here and serves as their
 * fallback.
 */
package code.model.parceler.attachmentKtx.base

import android.os.Parcelable

import code.model.parceler.attachment.base.VkAttachmentType
import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
open class VkAttachment(
    @SerializedName("type")
    var type: VkAttachmentType
) : Parcelable, Serializable, ITagImpl {

    open fun hasPreview(): Boolean = false

    open fun onClick(context: Any?) {
    }
}
