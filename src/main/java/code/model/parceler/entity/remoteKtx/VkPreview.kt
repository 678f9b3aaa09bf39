/*
 * Holds an optional preview video. It is parceled as a 0/1 flag followed by the VkPreviewVideo
 * fields only when the flag is 1.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VkPreview(
    @SerializedName("video")
    var video: VkPreviewVideo? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        val video = video
        if (video == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPreview> {
            override fun createFromParcel(parcel: Parcel): VkPreview {
                // If the video fields were read when the flag is 0, the reader would consume bytes
                // written for whatever follows this object in the parcel.
                val hasVideo = parcel.readInt() != 0
                val video = if (hasVideo) VkPreviewVideo.CREATOR.createFromParcel(parcel) else null
                return VkPreview(video)
            }

            override fun newArray(size: Int): Array<VkPreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
