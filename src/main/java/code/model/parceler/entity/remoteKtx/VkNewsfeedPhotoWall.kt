/*
 * Models a newsfeed entry whose photos Gson fills from the "photos" key into photosCustom, which
 * the read-only photos property exposes. The entry works out a list view type from the photo count
 * and travels as a Parcelable that carries only that list. Construction replaces a null list with
 * an empty one, and the init block sets the header text from a string resource, so an entry
 * rebuilt from a parcel gets the same header.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.service.vk.response.baseKtx.itemsKtx.VkItems
import code.utils.tools.Res

import com.google.gson.annotations.SerializedName

class VkNewsfeedPhotoWall : BaseVkNewsfeed {
    companion object {
        const val LAYOUT_ITEM = R.layout.item_post

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedPhotoWall> = object : Parcelable.Creator<VkNewsfeedPhotoWall> {
            override fun createFromParcel(source: Parcel): VkNewsfeedPhotoWall =
                VkNewsfeedPhotoWall(source.readParcelable<VkItems<VkPhoto>>(VkNewsfeedPhotoWall::class.java.classLoader))
            override fun newArray(size: Int): Array<VkNewsfeedPhotoWall?> = arrayOfNulls(size)
        }
    }

    @SerializedName("photos")
    var photosCustom: VkItems<VkPhoto>? = null
    /**
     * Read-only alias, so callers can read the list without being able to reassign the Gson-bound
     * field.
     */
    val photos: VkItems<VkPhoto>?
        get() = photosCustom

    init {
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_photos)
    }

    @JvmOverloads
    constructor(photosCustom: VkItems<VkPhoto>? = null) : super() {
        this.photosCustom = photosCustom ?: VkItems()
    }

    override fun getTypeForAdapter(): Int {
        // Non-empty photo lists map to a negative view type: minus the photo count, capped at 10
        if (photosCustom == null || photosCustom?.itemsCustom?.isEmpty() == true) return 0
        val size = photosCustom?.itemsCustom?.size ?: 0
        // For example, 4 photos give -4, and 12 photos give -10.
        return -(if (size >= 10) 10 else size)
    }

    override fun getModelLayout() = LAYOUT_ITEM

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.photosCustom, flags)
    }
}
