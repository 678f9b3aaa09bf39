/*
 * Holds two ad flags that Gson parses from "vk_ads_on" and "our_ads_on", both false by default,
 * and parcels them as two ints. writeToParcel and Creator must keep the same order: vkAds first,
 * then ourAds.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

/**
* Настройки рекламных блоков

{
   "vk_ads_on": true,
   "our_ads_on": false
}
 */
class AdsSettings(
        @SerializedName("vk_ads_on")
        var vkAds: Boolean = false,
        @SerializedName("our_ads_on")
        var ourAds: Boolean = false
) : Parcelable, ITagImpl {

    /**
     * Read-only aliases of the two Gson fields.
     */
    val isVkAds: Boolean
        get() = vkAds

    val isOurAds: Boolean
        get() = ourAds

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each boolean goes out as 1 or 0, and Creator treats any non-zero int as true.
        out.writeInt(if (vkAds) 1 else 0)
        out.writeInt(if (ourAds) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AdsSettings> {
        override fun createFromParcel(parcel: Parcel): AdsSettings = AdsSettings(
                parcel.readInt() != 0,
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AdsSettings?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdsSettings> = Creator()
    }
}
