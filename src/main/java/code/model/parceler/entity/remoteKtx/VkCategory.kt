/*
 * Holds a category with an optional nested VkSection. It parcels the section behind a 1 or 0 flag
 * so the reader knows whether to decode one.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkCategory(
        @SerializedName("id") var id: Long = 0,
        @SerializedName("name") var name: String = "",
        @SerializedName("section") var section: VkSection? = null
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else VkSection.CREATOR.createFromParcel(parcel)
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(name)
            // run returns Unit here, not null, so the elvis writes 0 only when section is null.
            // Inside the block, writeToParcel is the section's own method.
            section?.run {
                writeInt(1)
                writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VkCategory> {
        override fun createFromParcel(parcel: Parcel): VkCategory {
            return VkCategory(parcel)
        }

        override fun newArray(size: Int): Array<VkCategory?> {
            return arrayOfNulls(size)
        }
    }
}
