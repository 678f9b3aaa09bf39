/*
 * Wraps the audio collection of a newsfeed entry for display in the post layout and for passing
 * through a Parcel. It always reports adapter view type 0. Its only parcelled state is the audios
 * container, written with writeParcelable and read back with this class's class loader, so a null
 * container stays null.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.service.vk.response.baseKtx.itemsKtx.VkItems

import com.google.gson.annotations.SerializedName

class VkNewsfeedAudio(@SerializedName("audio") var audios: VkItems<VkAudio>? = VkItems()) : BaseVkNewsfeed() {

    companion object {

        @JvmField val LAYOUT_ITEM = R.layout.item_post

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedAudio> = Creator()
    }

    override fun getModelLayout(): Int {
        return LAYOUT_ITEM
    }

    override fun getTypeForAdapter(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(audios, flags)
    }

    class Creator : Parcelable.Creator<VkNewsfeedAudio> {

        override fun createFromParcel(source: Parcel): VkNewsfeedAudio {
            return VkNewsfeedAudio(source.readParcelable(VkNewsfeedAudio::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<VkNewsfeedAudio?> {
            return arrayOfNulls(size)
        }
    }
}
