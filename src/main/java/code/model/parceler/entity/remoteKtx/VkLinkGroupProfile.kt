/*
 * Describes a linked profile or community from JSON (id, url, edit flag, name, description and two
 * avatar URLs) as an adapter item bound to R.layout.item_link_profile. getAvatar chooses which
 * photo URL to show. The parcel holds a long, a string, an int and four strings, in that order,
 * and Creator reads them back the same way.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkLinkGroupProfile(
        @SerializedName("id")
        var id: Long = 0L,
        @SerializedName("url")
        var url: String = "",
        @SerializedName("edit_title")
        var editTitle: Int = 0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("description")
        var description: String = "",
        @SerializedName("photo_50")
        var photo_50: String = "",
        @SerializedName("photo_100")
        var photo_100: String = ""
) : Parcelable, BaseAdapterItem {
    override fun describeContents() = 0

    override fun getModelLayout() = R.layout.item_link_profile

    /**
     * Prefers photo_100 whenever it is non-empty and otherwise falls back to photo_50. For
     * example, photo_100 "b" and photo_50 "a" give "b"; if photo_100 is empty, "a" is returned.
     */
    fun getAvatar(): String {
        return when(photo_100.length) {
            0 -> photo_50
            else -> photo_100
        }
    }

    /**
     * The field order here (id, url, editTitle, name, description, photo_50, photo_100) must match
     * the named arguments in Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(url)
        writeInt(editTitle)
        writeString(name)
        writeString(description)
        writeString(photo_50)
        writeString(photo_100)
    }

    class Creator : Parcelable.Creator<VkLinkGroupProfile> {
        /**
         * Arguments are evaluated in the order written, so each read lines up with the matching
         * write; a null string triggers !!.
         */
        override fun createFromParcel(parcel: Parcel) =
                VkLinkGroupProfile(
                        id = parcel.readLong(),
                        url = parcel.readString()!!,
                        editTitle = parcel.readInt(),
                        name = parcel.readString()!!,
                        description = parcel.readString()!!,
                        photo_50 = parcel.readString()!!,
                        photo_100 = parcel.readString()!!
                )

        override fun newArray(size: Int) = arrayOfNulls<VkLinkGroupProfile>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkLinkGroupProfile> = Creator()
    }
}
