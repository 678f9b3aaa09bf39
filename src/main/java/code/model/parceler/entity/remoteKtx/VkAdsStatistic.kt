/*
 * Holds one ad statistics event as a type string, for which the companion defines four constant
 * values, and a url. Gson maps the pair by key, and it is parcelled as two strings in
 * type-then-url order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkAdsStatistic() : Parcelable, BaseAdapterItem, ITagImpl {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("url")
    var url: String = ""

    companion object {

        const val TYPE_LOAD = "load"
        const val TYPE_IMPRESSION = "impression"
        const val TYPE_CLICK_POST_LINK = "click_post_link"
        const val TYPE_CLICK_POST_OWNER = "click_post_owner"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it; it reads type then url, matching writeToParcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkAdsStatistic> {
            override fun createFromParcel(source: Parcel): VkAdsStatistic {
                return VkAdsStatistic(
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VkAdsStatistic?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(
        type: String,
        url: String
    ) : this() {
        this.type = type
        this.url = url
    }

    /**
     * No layout id is supplied for the adapter; this always returns 0.
     */
    override fun getModelLayout(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(url)
    }

    override fun describeContents(): Int = 0

}
