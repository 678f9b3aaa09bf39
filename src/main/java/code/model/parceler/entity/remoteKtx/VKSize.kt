package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import i3.c_2

class VKSize(
    @c_2("src") var src: String = "",
    @c_2("width") var width: Int = 0,
    @c_2("height") var height: Int = 0,
    @c_2("type") var type: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes src, width, height, type. createFromParcel reads them back in this order, so
     * reordering either side misreads every field after the change.
     */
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
                return VKSize(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<VKSize?> {
                return arrayOfNulls(size)
            }
        }
    }
}
