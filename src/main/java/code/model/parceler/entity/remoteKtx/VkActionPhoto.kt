/*
 * Holds three avatar-style image URLs keyed photo_50, photo_100 and photo_200, read from JSON by
 * Gson. It is parcelled either on its own or inline inside VkAction. The write order photo50,
 * photo100, photo200 must match the read order in CREATOR.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkActionPhoto(
    @SerializedName("photo_50") var photo50: String = "",
    @SerializedName("photo_100") var photo100: String = "",
    @SerializedName("photo_200") var photo200: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(photo50)
        parcel.writeString(photo100)
        parcel.writeString(photo200)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkActionPhoto> {
            override fun createFromParcel(parcel: Parcel): VkActionPhoto {
                // Each read is asserted non-null, which matches writeToParcel because all three
                // fields are non-null Strings.
                return VkActionPhoto(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VkActionPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
