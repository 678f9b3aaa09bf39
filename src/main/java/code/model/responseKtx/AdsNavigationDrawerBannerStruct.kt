/*
 * Holds a drawer banner's on flag, image, url, app flag and an expiry value read through Gson, and
 * passes them through a Parcel as a plain Parcelable.
 */
package code.model.responseKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

class AdsNavigationDrawerBannerStruct(
        @SerializedName("on") var on: Int = 0,
        @SerializedName("image") var image: String = "",
        @SerializedName("url") var url: String = "",
        @SerializedName("is_app") var isAppCustom: Int = 0,
        @SerializedName("date_exp") var dateExp: Long = 0

) : Parcelable, ITagImpl {

    /**
     * Both flags are stored as Ints and count as true only when they equal exactly 1, so values
     * such as 2 or -1 read as off.
     */
    fun isOn() = on == 1

    fun isApp() = isAppCustom == 1

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so adding a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(on)
        parcel.writeString(image)
        parcel.writeString(url)
        parcel.writeInt(isAppCustom)
        parcel.writeLong(dateExp)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdsNavigationDrawerBannerStruct> {
            override fun createFromParcel(parcel: Parcel): AdsNavigationDrawerBannerStruct = AdsNavigationDrawerBannerStruct(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong()
            )
            override fun newArray(size: Int): Array<AdsNavigationDrawerBannerStruct?> = arrayOfNulls(size)
        }
    }
}
