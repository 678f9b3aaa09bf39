/*
 * Holds a gift with three thumbnail URLs filled by Gson and a display source derived from them,
 * usable both as an adapter item and as a Parcelable.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkGift constructor(

        @SerializedName("id")
        var id: Long = 0,

        @SerializedName("thumb_48")
        var thumb48: String = "",

        @SerializedName("thumb_96")
        var thumb96: String = "",

        @SerializedName("thumb_256")
        var thumb256: String = "",

        private var src: String = ""

) : Parcelable, BaseAdapterItem {

    override fun getModelLayout(): Int = 0

    // Falls back to the largest non-empty thumbnail and caches it
    fun getSrc(): String {
        // An empty src is worked out again on each call; if all three thumbnails are empty, it
        // stays empty and the fallback runs again next time.
        if (src.isEmpty()) {
            src = when {
                thumb256.isNotEmpty() -> thumb256
                thumb96.isNotEmpty() -> thumb96
                else -> thumb48
            }
        }
        return src
    }

    fun setSrc(src: String): VkGift {
        this.src = src
        return this
    }

    /**
     * Writes the five fields in constructor order so that createFromParcel can pass its reads by
     * position; src is written as cached, so it may still be empty.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(thumb48)
        out.writeString(thumb96)
        out.writeString(thumb256)
        out.writeString(src)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkGift> {
            override fun createFromParcel(parcel: Parcel): VkGift {
                // Each readString result is asserted non-null, so a parcel holding a null string
                // here throws instead of building a gift.
                return VkGift(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VkGift?> {
                return arrayOfNulls(size)
            }
        }
    }
}
