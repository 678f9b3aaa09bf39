/*
 * Wraps an optional post source type string and parcels it as one nullable string, which CREATOR
 * reads back with a single readString.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

class VkPostSource(
    var type: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPostSource> {
            override fun createFromParcel(parcel: Parcel): VkPostSource {
                return VkPostSource(parcel.readString())
            }

            override fun newArray(size: Int): Array<VkPostSource?> {
                return arrayOfNulls(size)
            }
        }
    }
}
