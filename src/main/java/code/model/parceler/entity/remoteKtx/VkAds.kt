/*
 * Represents an ad entry: four string fields, an embedded VkPost and a list of VkAdsStatistic. It
 * serves as an adapter item through BaseAdapterItem and as a Parcelable. writeToParcel flattens
 * everything into one Parcel: the strings, then the post's own fields, then a count followed by
 * each statistic. CREATOR.createFromParcel must read in exactly this sequence, because each nested
 * creator consumes its own fields from the shared Parcel position.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkAds(
        @SerializedName("type") var type: String = "",
        @SerializedName("age_restriction") var ageRestriction: String = "",
        @SerializedName("ad_data") var adData: String = "",
        @SerializedName("ad_data_impression") var adDataImpression: String = "",
        @SerializedName("post") var post: VkPost = VkPost(),
        @SerializedName("statistics") var statistics: ArrayList<VkAdsStatistic> = arrayListOf()
) : BaseAdapterItem, Parcelable {
    override fun getModelLayout(): Int {
        return 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(type)
        parcel.writeString(ageRestriction)
        parcel.writeString(adData)
        parcel.writeString(adDataImpression)
        // The post writes its fields directly into this same Parcel with no length or presence
        // marker, so VkPost.CREATOR must read back exactly what it wrote.
        post.writeToParcel(parcel, flag)
        // The list size goes first so the reader knows how many statistic records follow. For
        // example, two statistics give a count of 2, then two back-to-back records.
        parcel.writeInt(statistics.size)
        for (statistic in statistics) {
            statistic.writeToParcel(parcel, flag)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkAds> {

            override fun createFromParcel(parcel: Parcel): VkAds {

                val type = parcel.readString()!!
                val ageRestriction = parcel.readString()!!
                val adData = parcel.readString()!!
                val adDataImpression = parcel.readString()!!
                val post = VkPost.CREATOR.createFromParcel(parcel)
                val length = parcel.readInt()
                val statistics = arrayListOf<VkAdsStatistic>()
                // An empty list writes a count of 0, so this loop runs zero times and gives an
                // empty ArrayList.
                for (i in 0 until (length)) {
                    statistics.add(VkAdsStatistic.CREATOR.createFromParcel(parcel))
                }

                return VkAds(
                        type,
                        ageRestriction,
                        adData,
                        adDataImpression,
                        post,
                        statistics
                )
            }

            override fun newArray(size: Int): Array<VkAds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
