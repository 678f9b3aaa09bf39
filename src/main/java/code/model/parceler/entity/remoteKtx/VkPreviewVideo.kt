package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import i3.c_2

/**
 * Video preview: source plus size in pixels and file size.
 */
class VkPreviewVideo(
    @c_2("src")
    var src: String? = null,
    @c_2("width")
    var width: Int = 0,
    @c_2("height")
    var height: Int = 0,
    @c_2("file_size")
    var fileSize: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Order src, width, height, fileSize must match the constructor arguments read in
        // createFromParcel. fileSize is a long, so it uses writeLong/readLong.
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
