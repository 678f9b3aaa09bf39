/*
 * Models a photo album with an optional thumbnail, filled by Gson and passed as a Parcelable.
 * writeToParcel writes the id, then an int flag of 1 or 0. Only when the flag is 1 does it write
 * the nested VkPhoto's own fields, and then it writes the remaining album fields. createFromParcel
 * reads in the same order, checking the flag before handing off to VkPhoto.CREATOR.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkPhotoAlbum(

        @SerializedName("id")
        var id: Long = 0,

        @SerializedName("thumb")
        var thumb: VkPhoto? = null,

        @SerializedName("owner_id")
        var ownerId: Long = 0,

        @SerializedName("title")
        var title: String = "",

        @SerializedName("description")
        var description: String = "",

        @SerializedName("created")
        var created: Long = 0,

        @SerializedName("updated")
        var updated: Long = 0,

        @SerializedName("size")
        var size: Int = 0
) : Parcelable, BaseAdapterItem {
    override fun getModelLayout(): Int {
        return 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // presence flag for the optional thumb
        if (null != this.thumb) {
            dest.writeInt(1)
            // The photo is written inline into the same parcel, so VkPhoto's own write and read
            // orders must match too, or every later album field shifts.
            thumb!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeLong(ownerId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeLong(created)
        dest.writeLong(updated)
        dest.writeInt(size)
    }

    class Creator : Parcelable.Creator<VkPhotoAlbum> {
        override fun createFromParcel(source: Parcel): VkPhotoAlbum = VkPhotoAlbum(
                source.readLong(),
                if (0 == source.readInt()) {
                    null
                } else {
                    VkPhoto.CREATOR.createFromParcel(source)
                }, source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readLong(),
                source.readInt()
        )

        override fun newArray(size: Int): Array<VkPhotoAlbum?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VkPhotoAlbum> = Creator()
    }

}
