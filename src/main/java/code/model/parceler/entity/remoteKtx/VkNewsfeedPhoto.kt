/*
 * Wraps the photo collection of a newsfeed entry, labelled by an inherited header description that
 * is set from a string resource at construction. Its adapter view type encodes how many photos
 * there are. Its only parcelled state is the photos container.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.service.vk.response.baseKtx.itemsKtx.VkItems
import code.utils.tools.Res

import com.google.gson.annotations.SerializedName

class VkNewsfeedPhoto(@SerializedName("photos") var photos: VkItems<VkPhoto>? = VkItems()) : BaseVkNewsfeed() {

    companion object {

        @JvmField val LAYOUT_ITEM = R.layout.item_post

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedPhoto> = Creator()
    }

    init {
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_photos)
    }

    override fun getModelLayout(): Int {
        return LAYOUT_ITEM
    }

    /**
     * A null or empty list gives 0. Otherwise the type is the size capped at 10 and negated, so 3
     * photos give -3 and 15 give -10, which never reaches the ad range of -20 to -30.
     */
    override fun getTypeForAdapter(): Int {
        val isEmpty: Boolean = photos?.itemsCustom?.isEmpty() ?: true
        return if (isEmpty) 0 else -(if ((photos?.itemsCustom?.size ?: 0) >= 10) 10 else photos?.itemsCustom?.size ?: 0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(photos, flags)
    }

    class Creator : Parcelable.Creator<VkNewsfeedPhoto> {

        override fun createFromParcel(source: Parcel): VkNewsfeedPhoto {
            return VkNewsfeedPhoto(source.readParcelable(VkNewsfeedPhoto::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<VkNewsfeedPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
