/*
 * Describes a preview video by its source string, pixel width and height, and byte size, mapped
 * from the src, width, height and file_size JSON fields.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VkPreviewVideo(
    @SerializedName("src")
    var src: String? = null,
    @SerializedName("width")
    var width: Int = 0,
    @SerializedName("height")
    var height: Int = 0,
    @SerializedName("file_size")
    var fileSize: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // The write order is src, width, height, fileSize. CREATOR passes its reads to the
        // constructor positionally in that same order, so reordering either side shifts every
        // value.
        out.writeString(src)
        out.writeInt(width)
        out.writeInt(height)
        out.writeLong(fileSize)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPreviewVideo> {
            override fun createFromParcel(parcel: Parcel): VkPreviewVideo {
                return VkPreviewVideo(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<VkPreviewVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
