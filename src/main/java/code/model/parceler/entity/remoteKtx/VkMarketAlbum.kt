/*
 * Represents a market album whose fields Gson fills from the SerializedName keys and which is
 * passed between components through a Parcel. The optional photo is written behind an int presence
 * flag, and Creator reads every field back in the exact order writeToParcel wrote it.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkMarketAlbum(

        @field:SerializedName("id") var id: Long = 0,
        @field:SerializedName("owner_id") var ownerId: Long = 0,
        @field:SerializedName("title") var title: String = "",

        @field:SerializedName("photo") var photo: VkPhoto? = null,
        @field:SerializedName("count") var count: Int = 0,
        @field:SerializedName("updated_time") var updatedTime: Long = 0): Parcelable, BaseAdapterItem {

    override fun getModelLayout() = 0

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(ownerId)
        dest.writeString(title)
        // A flag of 0 means no photo follows, while 1 means the photo's own fields follow and are
        // read back by VkPhoto.CREATOR.
        if (photo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            photo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(count)
        dest.writeLong(updatedTime)
    }

    class Creator : Parcelable.Creator<VkMarketAlbum> {
        override fun createFromParcel(parcel: Parcel): VkMarketAlbum = VkMarketAlbum(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt().let { if (it != 0) VkPhoto.CREATOR.createFromParcel(parcel) else null },
                parcel.readInt(),
                parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<VkMarketAlbum>(size)
    }

    companion object {

        /**
         * Used to regenerate object.
         */
        @JvmField val CREATOR: Parcelable.Creator<VkMarketAlbum> = Creator()
    }
}
