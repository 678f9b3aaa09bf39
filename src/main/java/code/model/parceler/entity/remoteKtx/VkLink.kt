/*
 * Holds a link's url, title, caption, description and optional photo parsed from JSON, as a
 * Parcelable adapter item. The four strings are written first, then a presence flag, then the
 * photo's own fields inline when it is present.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkLink(
        @SerializedName("url")
        var url: String = "",
        @SerializedName("title")
        var title: String = "",
        @SerializedName("caption")
        var caption: String = "",
        @SerializedName("description")
        var description: String = "",
        @SerializedName("photo")
        var photo: VkPhoto? = null
) : Parcelable, BaseAdapterItem {
    override fun describeContents() = 0

    override fun getModelLayout() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(url)
        writeString(title)
        writeString(caption)
        writeString(description)
        // Copies the mutable property into a local so the null check smart-casts; a var property
        // cannot be smart-cast.
        val photo = this@VkLink.photo
        // Flag 0 means there is no photo. Flag 1 means VkPhoto's fields follow directly; they are
        // read back through VkPhoto.CREATOR, not readParcelable, so no class name is written.
        if (photo == null) writeInt(0)
        else {
            writeInt(1)
            photo.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<VkLink> {
        /**
         * Each !! throws if the parcel holds a null string at that position; the strings are read
         * in the same order they were written.
         */
        override fun createFromParcel(parcel: Parcel) =
                VkLink(
                        url = parcel.readString()!!,
                        title = parcel.readString()!!,
                        caption = parcel.readString()!!,
                        description = parcel.readString()!!,
                        photo = if (parcel.readInt() == 0) null else VkPhoto.CREATOR.createFromParcel(parcel)
                )

        override fun newArray(size: Int) = arrayOfNulls<VkLink>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkLink> = Creator()
    }
}
