/*
 * Wraps an optional wall post as an attachment that opens the post detail screen on click and
 * survives parceling. The parcel layout is an int flag, then the post's own data when the flag is
 * 1, read back via VkPost.CREATOR.
 */
package code.model.parceler.attachmentKtx.remote

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import code.activity.PostDetailActivity
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkPost
import code.utils.Tools

import com.google.gson.annotations.SerializedName

class VkWallAttachment(@SerializedName("wall") var post: VkPost? = null) : VkAttachment(VkAttachmentType.WALL) {

    override fun onClick(obj: Any?) {
        try {
            // Does nothing when post is null. A Fragment or an Activity opens the screen with the
            // post's full id. Any other argument fails the cast, and the catch logs it and falls
            // back to the base onClick.
            post?.let { post ->
                when (obj) {
                    is Fragment -> PostDetailActivity.open(obj, post.getIdFull())
                    else -> PostDetailActivity.open(obj as Activity, post.getIdFull())
                }
            }
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(obj)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag must match what Creator expects: 0 means null, and any other value means post
        // data follows.
        if (post == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            post!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<VkWallAttachment> {
        override fun createFromParcel(parcel: Parcel): VkWallAttachment =
                VkWallAttachment((if (parcel.readInt() == 0) null else VkPost.CREATOR.createFromParcel(parcel)))

        override fun newArray(size: Int): Array<VkWallAttachment?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VkWallAttachment> = Creator()
    }
}
