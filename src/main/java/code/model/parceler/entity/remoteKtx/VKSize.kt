/*
 * Holds one image size entry, keyed by "src" rather than "url", with width, height and a type
 * string. Gson fills it from JSON, and it moves between components as a Parcelable. The parcel
 * order is src, width, height, type, and both sides must keep it.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VKSize(
    @SerializedName("src") var src: String = "",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("type") var type: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(src)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VKSize> {
            override fun createFromParcel(parcel: Parcel): VKSize {
                // The non-null assertions match writeToParcel, which only writes the non-null src
                // and type values.
                return VKSize(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VKSize?> {
                return arrayOfNulls(size)
            }
        }
    }
}
