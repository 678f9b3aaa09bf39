package code.model.parceler.adsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.adsKtx.base.Ads
import code.model.responseKtx.AdsDialogStruct

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class DialogAds : Ads {
    @SerializedName("data")
    var ads: AdsDialogStruct? = null

    constructor()

    constructor(imageData: AdsDialogStruct?) {
        this.ads = imageData
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Ads type comes first. A 0/1 presence flag comes before the struct, so a null ads
        // writes only the flag; createFromParcel reads a struct only when the flag is non-zero.
        super.writeToParcel(dest, flags)
        dest.writeInt(if (ads == null) 0 else 1)
        if (ads != null) ads!!.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogAds> {
            override fun createFromParcel(source: Parcel): DialogAds {
                val type = parcelableCreator<Ads>().createFromParcel(source).type
                val hasImage = source.readInt()
                var imageData: AdsDialogStruct? = null
                if (hasImage != 0) imageData = AdsDialogStruct.CREATOR.createFromParcel(source)

                return DialogAds(imageData).apply { this.type = type }
            }

            override fun newArray(size: Int): Array<DialogAds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
