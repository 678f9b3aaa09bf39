/*
 * Extends the item list with two read marks, in_read and out_read, which Gson takes from JSON.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkMessageNew

import com.google.gson.annotations.SerializedName

class VkMessageItems(
    @SerializedName("in_read")
    var inRead: Long = 0L,
    @SerializedName("out_read")
    var outRead: Long = 0L
) : VkItems<VkMessageNew>() {

    /**
     * Replaces the inherited write, so the parcel holds only inRead then outRead and carries no
     * count or items; Creator reads the two longs back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(inRead)
        parcel.writeLong(outRead)
    }

    class Creator : Parcelable.Creator<VkMessageItems> {
        override fun createFromParcel(parcel: Parcel): VkMessageItems {
            val inRead = parcel.readLong()
            val outRead = parcel.readLong()
            return VkMessageItems(inRead, outRead)
        }

        override fun newArray(size: Int): Array<VkMessageItems?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VkMessageItems> = Creator()
    }

}
