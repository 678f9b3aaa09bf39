/*
 * Extends the item list with an offset and a countRange read from JSON. Its setters return the
 * object, so calls can be chained.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkPhoto

import com.google.gson.annotations.SerializedName

class VkPhotoItems(
    @SerializedName("offset")
    var offsetCustom: Int = 0,
    @SerializedName("countRange")
    var countRangeCustom: Int = 0
) : VkItems<VkPhoto>() {

    fun getOffset(): Int = offsetCustom

    /**
     * Example: setOffset(20).setCountRange(10) sets both values on one object in a single
     * expression.
     */
    fun setOffset(offset: Int): VkPhotoItems {
        this.offsetCustom = offset
        return this
    }

    fun getCountRange(): Int = countRangeCustom

    fun setCountRange(countRange: Int): VkPhotoItems {
        this.countRangeCustom = countRange
        return this
    }

    /**
     * Only offset and then countRange are written, and Creator reads them in that order, so count
     * and items are not restored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offsetCustom)
        parcel.writeInt(countRangeCustom)
    }

    class Creator : Parcelable.Creator<VkPhotoItems> {
        override fun createFromParcel(parcel: Parcel): VkPhotoItems {
            val offset = parcel.readInt()
            val countRange = parcel.readInt()
            return VkPhotoItems(offset, countRange)
        }

        override fun newArray(size: Int): Array<VkPhotoItems?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VkPhotoItems> = Creator()
    }

}
