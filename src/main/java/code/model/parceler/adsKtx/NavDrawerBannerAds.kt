/*
 * Holds an optional navigation-drawer banner struct, read by Gson from the "data" key, as an Ads
 * subclass with its own Parcel layout. The layout is: the base Ads part, then a 0/1 flag, then the
 * banner struct when present. Its CREATOR mirrors this order. It rebuilds the object from the
 * struct and then restores the type taken from the decoded base.
 */
package code.model.parceler.adsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.adsKtx.base.Ads
import code.model.responseKtx.AdsNavigationDrawerBannerStruct

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class NavDrawerBannerAds() : Ads() {

    @SerializedName("data") var ads: AdsNavigationDrawerBannerStruct ? = null

    constructor(ads: AdsNavigationDrawerBannerStruct?) : this() {
        this.ads = ads
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the Ads type, then 1 and the banner struct, or just 0 when ads is null; the
        // reader relies on this flag to skip the struct.
        super.writeToParcel(dest, flags)
        dest.writeInt(if (ads == null) 0 else 1)
        ads?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavDrawerBannerAds> {
            override fun createFromParcel(source: Parcel): NavDrawerBannerAds {
                // A throwaway Ads is decoded only to advance past the base data and recover its
                // type.
                val type = parcelableCreator<Ads>().createFromParcel(source).type
                val hasImage = source.readInt()
                var imageData: AdsNavigationDrawerBannerStruct? = null
                // With a 0 flag nothing more is read and ads stays null.
                if (hasImage != 0) imageData = AdsNavigationDrawerBannerStruct.CREATOR.createFromParcel(source)

                return NavDrawerBannerAds(imageData).apply { this.type = type }
            }

            override fun newArray(size: Int): Array<NavDrawerBannerAds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
