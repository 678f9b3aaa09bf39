/*
 * Holds per-community media counts that Gson fills from JSON keys, and carries them across Parcel
 * boundaries. createOptions turns a members count plus the video, audio and document counts into a
 * list of counted options, skipping any count that is not positive. A Parcel holds unnamed values
 * that are read back by position, so writeToParcel and Creator.createFromParcel must keep the same
 * field order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.presentation.view.contract.entity.ICountedOption
import code.presentation.view.impl.CountedOption
import code.utils.tools.Res

import com.google.gson.annotations.SerializedName

class VkGroupCounters(
        @SerializedName("photos")
        var photos: Int = 0,
        @SerializedName("albums")
        var albums: Int = 0,
        @SerializedName("audios")
        var audios: Int = 0,
        @SerializedName("videos")
        var videos: Int = 0,
        @SerializedName("topics")
        var topics: Int = 0,
        @SerializedName("docs")
        var docs: Int = 0
) : Parcelable {

    /**
     * Builds options in a fixed order: subscribers, videos, audios, docs. Each gets a third
     * argument from 0 to 3 that stays tied to its kind even when earlier entries are skipped. For
     * example, membersCount 0, videos 5, audios 0 and docs 2 yield two options, with 1 and 3.
     * photos, albums and topics never become options.
     */
    fun createOptions(membersCount: Int): List<ICountedOption> {
        val options = arrayListOf<ICountedOption>()
        if (membersCount > 0){
            options.add(CountedOption(Res.getString(R.string.subscribers), membersCount, 0))
        }
        if (videos > 0){
            options.add(CountedOption(Res.getString(R.string.videos), videos, 1))
        }
        if (audios > 0){
            options.add(CountedOption(Res.getString(R.string.audios), audios, 2))
        }
        if (docs > 0){
            options.add(CountedOption(Res.getString(R.string.docs), docs, 3))
        }
        return options
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes six ints in declaration order; createFromParcel must read them back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(this@VkGroupCounters.photos)
        writeInt(this@VkGroupCounters.albums)
        writeInt(this@VkGroupCounters.audios)
        writeInt(this@VkGroupCounters.videos)
        writeInt(this@VkGroupCounters.topics)
        writeInt(this@VkGroupCounters.docs)
    }

    class Creator : Parcelable.Creator<VkGroupCounters> {
        override fun createFromParcel(parcel: Parcel): VkGroupCounters {
            with(parcel) {
                // Kotlin evaluates named arguments in the order they are written, so the six
                // readInt calls consume the parcel in the same order that writeToParcel wrote it.
                val vkGroupCounters = VkGroupCounters(
                        photos = readInt(), albums = readInt(),
                        audios = readInt(), videos = readInt(),
                        topics = readInt(), docs = readInt()
                )
                return vkGroupCounters
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<VkGroupCounters>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkGroupCounters> = Creator()
    }

}
