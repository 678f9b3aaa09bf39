/*
 * Models a newsfeed entry whose photo list Gson fills from the "photo_tags" key. The entry works
 * out a list view type from the list's size and moves between components as a Parcelable. Every
 * construction path leaves the list non-null and sets the header text from a string resource. The
 * parcel carries only the list, and CREATOR rebuilds the entry through the same constructor, so
 * the header text is set again on the receiving side.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.service.vk.response.baseKtx.itemsKtx.VkItems
import code.utils.tools.Res

import com.google.gson.annotations.SerializedName

class VkNewsfeedPhotoTag : BaseVkNewsfeed {
    companion object {
        const val LAYOUT_ITEM = R.layout.item_post

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedPhotoTag> = object : Parcelable.Creator<VkNewsfeedPhotoTag> {
            override fun createFromParcel(source: Parcel): VkNewsfeedPhotoTag =
                VkNewsfeedPhotoTag(source.readParcelable<VkItems<VkPhoto>>(VkNewsfeedPhotoTag::class.java.classLoader))
            override fun newArray(size: Int): Array<VkNewsfeedPhotoTag?> = arrayOfNulls(size)
        }
    }

    @SerializedName("photo_tags")
    var photos: VkItems<VkPhoto>? = null

    init {
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_photo_tags)
    }

    @JvmOverloads
    constructor(photos: VkItems<VkPhoto>? = null) : super() {
        this.photos = photos ?: VkItems()
    }

    override fun getTypeForAdapter(): Int {
        // Non-empty photo lists map to a negative view type: minus the photo count, capped at 10
        if (photos == null || photos?.itemsCustom?.isEmpty() == true) return 0
        val size = photos?.itemsCustom?.size ?: 0
        // For example, 3 photos give -3, and 15 photos give -10.
        return -(if (size >= 10) 10 else size)
    }

    override fun getModelLayout() = LAYOUT_ITEM

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the list is written, because createFromParcel reads back exactly this one value.
        dest.writeParcelable(this.photos, flags)
    }
}
