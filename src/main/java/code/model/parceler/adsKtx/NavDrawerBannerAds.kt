package code.model.parceler.adsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.adsKtx.base.Ads
import code.model.responseKtx.AdsNavigationDrawerBannerStruct

import com.google.gson.annotations.SerializedName

class NavDrawerBannerAds() : Ads() {

    @SerializedName("data") var ads: AdsNavigationDrawerBannerStruct ? = null

    constructor(ads: AdsNavigationDrawerBannerStruct?) : this() {
        this.ads = ads
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 then the banner struct, or just 0 when ads is null; the reader relies on this
        // flag to skip the struct.
        dest.writeInt(if (ads == null) 0 else 1)
        ads?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavDrawerBannerAds> {
            override fun createFromParcel(source: Parcel): NavDrawerBannerAds {
                val hasImage = source.readInt()
                var imageData: AdsNavigationDrawerBannerStruct? = null
                if (hasImage != 0) imageData = AdsNavigationDrawerBannerStruct.CREATOR.createFromParcel(source)

                return NavDrawerBannerAds(imageData)
            }

            override fun newArray(size: Int): Array<NavDrawerBannerAds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
