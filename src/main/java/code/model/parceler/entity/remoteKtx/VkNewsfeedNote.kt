/*
 * Wraps the notes collection of a newsfeed entry for display in the post layout and for passing
 * through a Parcel. It always reports adapter view type 0. The notes container is its whole
 * parcelled state, written with writeParcelable and read back with this class's class loader, so
 * null comes back as null.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.service.vk.response.baseKtx.itemsKtx.VkItems

import com.google.gson.annotations.SerializedName

class VkNewsfeedNote(@SerializedName("notes") var notes: VkItems<VkNote>? = VkItems()) : BaseVkNewsfeed() {

    companion object {

        @JvmField val LAYOUT_ITEM = R.layout.item_post

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedNote> = Creator()
    }

    override fun getModelLayout(): Int {
        return LAYOUT_ITEM
    }

    override fun getTypeForAdapter(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(notes, flags)
    }

    class Creator : Parcelable.Creator<VkNewsfeedNote> {

        override fun createFromParcel(source: Parcel): VkNewsfeedNote {
            return VkNewsfeedNote(source.readParcelable(VkNewsfeedNote::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<VkNewsfeedNote?> {
            return arrayOfNulls(size)
        }
    }
}
