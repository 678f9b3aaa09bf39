/*
 * Models a newsfeed entry whose videos Gson fills from the "video" key. The entry turns the video
 * count into a list view type and parcels only that list. CREATOR rebuilds the entry through the
 * constructor, which turns a missing list into an empty one.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.service.vk.response.baseKtx.itemsKtx.VkItems

import com.google.gson.annotations.SerializedName

class VkNewsfeedVideo : BaseVkNewsfeed {
    companion object {
        const val LAYOUT_ITEM = R.layout.item_post

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedVideo> = object : Parcelable.Creator<VkNewsfeedVideo> {
            override fun createFromParcel(source: Parcel): VkNewsfeedVideo =
                VkNewsfeedVideo(source.readParcelable<VkItems<VkVideo>>(VkNewsfeedVideo::class.java.classLoader))
            override fun newArray(size: Int): Array<VkNewsfeedVideo?> = arrayOfNulls(size)
        }
    }

    @SerializedName("video")
    var videos: VkItems<VkVideo>? = null

    @JvmOverloads
    constructor(videos: VkItems<VkVideo>? = null) : super() {
        this.videos = videos ?: VkItems()
    }

    override fun getTypeForAdapter(): Int {
        // Non-empty video lists map to a negative view type: minus the video count, capped at 10
        if (videos == null || videos?.itemsCustom?.isEmpty() == true) return 0
        val size = videos?.itemsCustom?.size ?: 0
        // For example, 7 videos give -7, and 25 videos give -10.
        return -(if (size >= 10) 10 else size)
    }

    override fun getModelLayout() = LAYOUT_ITEM

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.videos, flags)
    }
}
