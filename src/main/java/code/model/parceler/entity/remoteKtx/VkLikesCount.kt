/*
 * Wraps a likes count from JSON as a Parcelable adapter item whose parcel form is one int, written
 * by writeToParcel and read back by Creator; getModelLayout returns 0.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkLikesCount(
        @SerializedName("likes")
        var likesCount: Int = 0
) : Parcelable, BaseAdapterItem {
    override fun describeContents() = 0

    override fun getModelLayout() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(likesCount)
    }

    /**
     * Must read exactly the single int that writeToParcel writes.
     */
    class Creator : Parcelable.Creator<VkLikesCount> {
        override fun createFromParcel(parcel: Parcel) =
                VkLikesCount(likesCount = parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<VkLikesCount>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkLikesCount> = Creator()
    }

}
