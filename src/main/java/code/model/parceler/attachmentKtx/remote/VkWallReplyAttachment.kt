/*
 * Wraps an optional wall reply as an attachment that opens the post detail screen for the reply's
 * full id and survives parceling. The parcel holds an int flag and then, when the flag is 1, the
 * reply's own data, which is read back by the parcelize creator for VkWallReply.
 */
package code.model.parceler.attachmentKtx.remote

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import code.activity.PostDetailActivity
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkWallReply
import code.utils.Tools

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class VkWallReplyAttachment(@SerializedName("wall_reply") var wallReply: VkWallReply? = null) : VkAttachment(VkAttachmentType.WALL_REPLY) {

    override fun onClick(obj: Any?) {
        try {
            // A null reply makes the click a no-op. Arguments that are neither Fragment nor
            // Activity throw on the cast; the catch logs the error and passes the click to the
            // base class.
            wallReply?.let { wall ->
                when (obj) {
                    is Fragment -> PostDetailActivity.open(obj, wall.getIdFull())
                    else -> PostDetailActivity.open(obj as Activity, wall.getIdFull())
                }
            }
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(obj)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (wallReply == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            wallReply!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<VkWallReplyAttachment> {
        /**
         * Only a flag of exactly 0 yields a null reply, and the read order mirrors writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): VkWallReplyAttachment =
                VkWallReplyAttachment((if (parcel.readInt() == 0) null else parcelableCreator<VkWallReply>().createFromParcel(parcel)))

        override fun newArray(size: Int): Array<VkWallReplyAttachment?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VkWallReplyAttachment> = Creator()
    }
}
