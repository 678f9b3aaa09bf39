/*
 * Holds one image's url, width, height and a with_padding integer, filled from JSON by Gson via
 * the SerializedName keys and passed between Android components as a Parcelable. A Parcel keeps no
 * field names, so writeToParcel and CREATOR must use the same order: url, width, height,
 * withPadding.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VKImage(
    @SerializedName("url") var url: String = "",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("with_padding") var withPadding: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(withPadding)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VKImage> {
            override fun createFromParcel(parcel: Parcel): VKImage {
                // The reads follow the write order exactly, and the non-null assertion holds
                // because url is a non-null String when written.
                return VKImage(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<VKImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
