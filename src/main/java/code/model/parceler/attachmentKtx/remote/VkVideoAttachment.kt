/*
 * Wraps an optional video as an attachment that opens a player screen on click and can be written
 * to and rebuilt from a Parcel. The parcel form is an int presence flag followed, when the flag is
 * 1, by the video's own data. Creator reads that data back through the parcelize creator for
 * VkVideo.
 */
package code.model.parceler.attachmentKtx.remote

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import code.activity.PlayVideoHTMLActivity
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remoteKtx.VkVideo
import code.utils.Tools

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class VkVideoAttachment(@SerializedName("video") var videoCustom: VkVideo? = null) : VkAttachment(VkAttachmentType.VIDEO) {

    val video: VkVideo?
        get() = videoCustom

    /**
     * Returns this so calls can be chained, as create does.
     */
    fun setVideo(video: VkVideo): VkVideoAttachment {
        videoCustom = video
        return this
    }

    override fun hasPreview() = true

    override fun onClick(obj: Any?) {
        try {
            // A null video makes the click do nothing. The target is used as a Fragment, or else
            // cast to Activity. Any other object makes the cast throw; the catch logs the error
            // and hands the click to the base onClick. The title argument is always empty.
            videoCustom?.let { video ->
                when (obj) {
                    is Fragment -> PlayVideoHTMLActivity.open(obj, "", video.ownerId, video.id, video.accessKey, video.getIsAdultContent())
                    else -> PlayVideoHTMLActivity.open(obj as Activity, "", video.ownerId, video.id, video.accessKey, video.getIsAdultContent())
                }
            }
        } catch (th: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! onClick()", th)
            super.onClick(obj)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 marks a missing video and 1 a present one; Creator treats only 0 as missing.
        if (videoCustom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            videoCustom!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<VkVideoAttachment> {
        override fun createFromParcel(parcel: Parcel): VkVideoAttachment =
                VkVideoAttachment((if (parcel.readInt() == 0) null else parcelableCreator<VkVideo>().createFromParcel(parcel)))

        override fun newArray(size: Int): Array<VkVideoAttachment?> = arrayOfNulls(size)
    }

    companion object {

        fun create(model: VkVideo) = VkVideoAttachment().setVideo(model)

        @JvmField
        val CREATOR: Parcelable.Creator<VkVideoAttachment> = Creator()
    }
}
