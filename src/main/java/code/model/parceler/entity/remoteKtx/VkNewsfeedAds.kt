/*
 * Models an advertising entry of the newsfeed as a list item. It supplies the post layout, fixed
 * counters and permissions for the action panel, and an adapter view type built from a lazily
 * computed attachment count. Both attachment counters use -1 to mean "not computed yet", and the
 * first read of either one runs calculateAttachments, which sets both to 0. To cross a Parcel, it
 * writes the three ids, a null-marked ads list and both counters, and Creator reads them back in
 * that same order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.presentation.view.contract.entity.IPanelAction

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

// fixme а надо ли удалять это?
class VkNewsfeedAds(
    @SerializedName("ads_title") var adsTitle: Long = 0L,
    @SerializedName("ads_id1") var adsId1: Long = 0L,
    @SerializedName("ads_id2") var adsId2: Long = 0L,
    @SerializedName("ads") var ads: List<VkAds>? = ArrayList(),
    var countAttachmentWithPreview: Int = -1,
    var countAttachmentWithoutPreview: Int = -1
) : BaseVkNewsfeed(), IPanelAction {

    companion object {
        private const val MIN_TYPE = -20
        private const val MAX_TYPE = -30

        val LAYOUT_ITEM = R.layout.item_post

        /**
         * Ad view types run from -30 up to -20. MAX_TYPE is the smaller bound, so the range is
         * written MAX_TYPE..MIN_TYPE, and it matches what getTypeForAdapter can return.
         */
        fun isThis(viewType: Int): Boolean {
            return viewType in MAX_TYPE..MIN_TYPE
        }

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedAds> = Creator()
    }

    fun getIdFull(): String {
        return ""
    }

    override fun getModelLayout(): Int {
        return LAYOUT_ITEM
    }

    override fun isRepostMe(): Boolean {
        return false
    }

    override fun isLikeMe(): Boolean {
        return false
    }

    override fun getCommentCount(): Int {
        return 0
    }

    override fun canComment(): Boolean {
        return true
    }

    override fun getRepostCount(): Int {
        return 0
    }

    override fun canRepost(): Boolean {
        return true
    }

    override fun getLikeCount(): Int {
        return 0
    }

    override fun canLike(): Boolean {
        return true
    }

    override fun canClickComment(): Boolean {
        return true
    }

    /**
     * The count is capped at 10 so the type stays inside isThis' range: 3 attachments give -23 and
     * 14 give -30. An unset counter is first reset to 0 by the getter, which gives -20.
     */
    override fun getTypeForAdapter(): Int {
        val localCnt = countAttachmentsWithPreview
        val count = if (localCnt < 10) {
            localCnt
        } else {
            10
        }
        return -(20 + count)
    }

    fun isAds(): Boolean {
        return true
    }

    /**
     * Reading this getter can change state, because a -1 counter triggers calculateAttachments,
     * which also resets the other counter.
     */
    val countAttachmentsWithPreview: Int
        get() {
            if (countAttachmentWithPreview == -1) {
                calculateAttachments()
            }
            return countAttachmentWithPreview
        }

    val countAttachmentsWithoutPreview: Int
        get() {
            if (countAttachmentWithoutPreview == -1) {
                calculateAttachments()
            }
            return countAttachmentWithoutPreview
        }

    private fun calculateAttachments() {
        countAttachmentWithPreview = 0
        countAttachmentWithoutPreview = 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(adsTitle)
        dest.writeLong(adsId1)
        dest.writeLong(adsId2)
        // An int marker (0 for null, 1 otherwise) comes before the size so that a null list
        // survives the round trip. Each VkAds is written without a class tag, so Creator must read
        // them with VkAds.CREATOR in exactly this order.
        if (ads == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ads!!.size)
            for (to in ads!!) {
                to.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(countAttachmentWithPreview)
        dest.writeInt(countAttachmentWithoutPreview)
    }

    class Creator : Parcelable.Creator<VkNewsfeedAds> {

        override fun createFromParcel(source: Parcel): VkNewsfeedAds {
            val adsTitle = source.readLong()
            val adsId1 = source.readLong()
            val adsId2 = source.readLong()
            // a zero marker means the list was null
            val ads = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<VkAds>(size)
                repeat(size) {
                    list.add(VkAds.CREATOR.createFromParcel(source))
                }
                list
            }
            val countAttachmentWithPreview = source.readInt()
            val countAttachmentWithoutPreview = source.readInt()
            return VkNewsfeedAds(adsTitle, adsId1, adsId2, ads, countAttachmentWithPreview, countAttachmentWithoutPreview)
        }

        override fun newArray(size: Int): Array<VkNewsfeedAds?> {
            return arrayOfNulls(size)
        }
    }
}
