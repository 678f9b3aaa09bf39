/*
 * Describes a report about a wall post, video or photo. typeRequest names the report method, and
 * ownerId, itemId and reason say what is reported and why. getIdRequest maps the method to the
 * name of its item id parameter. The four constructor values round-trip through a parcel in a
 * fixed order.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import java.io.Serializable

class VkReportRequest(var typeRequest: String, val ownerId: Long, val itemId: Long, val reason: Int): Parcelable, Serializable {
    companion object Static: ITagImpl {

        const val TYPE_WALL = "wall.reportPost"
        const val TYPE_VIDEO = "video.report"
        const val TYPE_PHOTOS = "photos.report"

        @JvmField
        val CREATOR: Parcelable.Creator<VkReportRequest> = object : Parcelable.Creator<VkReportRequest> {
            override fun createFromParcel(parcel: Parcel): VkReportRequest = VkReportRequest(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt()
            )

            override fun newArray(size: Int): Array<VkReportRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These names are not parceled, so an instance rebuilt by CREATOR gets them from these
     * initializers.
     */
    protected var ID_WALL = "post_id"
    protected var ID_VIDEO = "video_id"
    protected var ID_PHOTOS = "photo_id"

    fun getType() = typeRequest

    // Name of the item id parameter for the report method
    fun getIdRequest(): String {
        // Any typeRequest other than the three constants, for example "board.report", yields an
        // empty string.
        return when(typeRequest){
            TYPE_WALL -> ID_WALL
            TYPE_VIDEO -> ID_VIDEO
            TYPE_PHOTOS -> ID_PHOTOS
            else -> ""
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(typeRequest)
        out.writeLong(ownerId)
        out.writeLong(itemId)
        out.writeInt(reason)
    }

}
