/*
 * Represents one market item whose fields Gson fills from the SerializedName keys, and which can
 * serve as an adapter item and travel inside a Parcel. writeToParcel writes the fields in a fixed
 * order and puts an int flag, 0 or 1, before each nullable nested object. The nested Creator reads
 * the fields back by position in that same order, so both sides must change together.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkMarket(
        @field:SerializedName("id") var id: Long = 0,
        @field:SerializedName("owner_id") var ownerId: Long = 0,
        @field:SerializedName("title") var title: String = "",
        @field:SerializedName("description") var description: String = "",

        @field:SerializedName("price") var price: VkPrice? = null,
        @field:SerializedName("category") var category : VkCategory? = null,

        @field:SerializedName("date") var date: Long = 0,
        @field:SerializedName("thumb_photo") var srcThumb: String = "",
        @field:SerializedName("availability") var availability: Int = 0): Parcelable, BaseAdapterItem {

    override fun getModelLayout() = 0

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(ownerId)
        dest.writeString(title)
        dest.writeString(description)

        // A 0 marks a missing price and nothing more is written for it, while a 1 is followed by
        // the price's own fields, which createFromParcel reads only after it sees a non-zero flag.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            price!!.writeToParcel(dest, flags)
        }

        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            category!!.writeToParcel(dest, flags)
        }
        dest.writeLong(date)
        dest.writeString(srcThumb)
        dest.writeInt(availability)
    }

    class Creator : Parcelable.Creator<VkMarket> {
        /**
         * Arguments are read in the order writeToParcel wrote them; price tests == 0 and category
         * tests != 0, which agree for the 0 or 1 flags written.
         */
        override fun createFromParcel(parcel: Parcel): VkMarket = VkMarket(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else VkPrice.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) VkCategory.CREATOR.createFromParcel(parcel) else null,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<VkMarket>(size)
    }

    companion object {

        /**
         * Used to regenerate object.
         */

        @JvmField val CREATOR: Parcelable.Creator<VkMarket> = Creator()
    }
}
