/*
 * Wraps an optional item-list ad struct, filled by Gson from the "data" key, in an Ads subclass
 * that can travel through a Parcel. Parceling writes the base Ads part, then a presence flag and
 * the struct. CREATOR reads the base part back only to take its type, then the flag and the
 * struct. It copies that type onto the new object.
 */
package code.model.parceler.adsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.adsKtx.base.Ads
import code.model.responseKtx.AdsItemListStruct

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class ItemListAds() : Ads() {
    @SerializedName("data") var ads: AdsItemListStruct ? = null

    constructor(ads: AdsItemListStruct?) : this() {
        this.ads = ads
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Ads type comes first. The int flag must always be written, even for null ads,
        // because createFromParcel reads it to decide whether an AdsItemListStruct follows.
        super.writeToParcel(dest, flags)
        dest.writeInt(if (ads == null) 0 else 1)
        ads?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemListAds> {
            override fun createFromParcel(source: Parcel): ItemListAds {
                // Reading a whole Ads here consumes exactly what super.writeToParcel wrote, so the
                // next readInt lands on the presence flag.
                val type = parcelableCreator<Ads>().createFromParcel(source).type
                val hasImage = source.readInt()
                var imageData: AdsItemListStruct? = null
                if (hasImage != 0) imageData = AdsItemListStruct.CREATOR.createFromParcel(source)

                // The type is set after construction because the constructor only accepts the
                // struct.
                return ItemListAds(imageData).apply { this.type = type }
            }

            override fun newArray(size: Int): Array<ItemListAds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
