/*
 * Wraps a single comment id, which Gson maps from the JSON key comment_id, so it can be parceled
 * as one long and used where a BaseAdapterItem is expected.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkCommentId(
    @SerializedName("comment_id")
    var id: Long = 0
) : Parcelable, BaseAdapterItem {

    /**
     * Reports 0 as its layout, unlike VkComment, which returns an item layout resource.
     */
    override fun getModelLayout(): Int = 0
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(id)
    }

    class Creator : Parcelable.Creator<VkCommentId> {
        override fun createFromParcel(parcel: Parcel): VkCommentId = parcel.run {
            return@createFromParcel VkCommentId(
                id = readLong()
            )
        }

        override fun newArray(size: Int): Array<VkCommentId?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkCommentId> = Creator()
    }
}
