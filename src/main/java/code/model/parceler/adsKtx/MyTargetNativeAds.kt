/*
 * Wraps a myTarget native ad as a newsfeed entry so it can sit among other BaseVkNewsfeed items.
 * One layout resource serves as both its model layout and adapter view type. Parcelling keeps only
 * the id.
 */
package code.model.parceler.adsKtx

import android.os.Parcel
import android.os.Parcelable
import code.R
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed
import com.my.target.nativeads.NativeAd
import java.util.Random
import com.google.gson.annotations.SerializedName

class MyTargetNativeAds(
        @field:SerializedName("id")
        var idCustom: Long
) : BaseVkNewsfeed() {

    private val LAYOUT_ITEM = R.layout.item_mytarget_native_ads

    override fun getId(): Long = idCustom


    override fun getModelLayout(): Int = LAYOUT_ITEM
    /**
     * Returning the same value as getModelLayout means every ad shares one adapter view type.
     */
    override fun getTypeForAdapter(): Int = LAYOUT_ITEM

    var nativeAd: NativeAd? = null

    /**
     * The id is a random long and may be negative.
     */
    constructor(nativeAd: NativeAd) : this(idCustom = Random().nextLong()) {
        this.nativeAd = nativeAd
        typeCustom = "custom_ads"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyTargetNativeAds> {

            // This goes through the primary constructor, so the rebuilt item does not get
            // typeCustom set to "custom_ads".
            override fun createFromParcel(parcel: Parcel) = MyTargetNativeAds(
                    idCustom = parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<MyTargetNativeAds>(size)
        }
    }

    // Only the id is parcelled; the native ad itself is not restored.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idCustom)
    }
}
