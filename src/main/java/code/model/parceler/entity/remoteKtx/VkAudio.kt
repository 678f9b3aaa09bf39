/*
 * Holds one audio track from JSON with ids, title, artist, url, date, duration and a restriction
 * flag, and serves as a list item. It parcels all nine fields, and writeToParcel and the Parcel
 * constructor share one field order: long, long, long, string, long, int, int, string, string.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkAudio(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("owner_id") var ownerId: Long = 0,
    @SerializedName("album_id") var albumId: Long = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("date") var date: Long = 0,
    @SerializedName("duration") var duration: Int = 0,
    @SerializedName("content_restricted") var contentRestricted: Int = 0,
    @SerializedName("artist") var artist: String = "",
    @SerializedName("url") var url: String = ""
) : Parcelable, BaseAdapterItem {

    /**
     * Named arguments are evaluated in the order written here, so the Parcel reads still run top
     * to bottom. Reordering these lines changes which stored value lands in which field.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        ownerId = parcel.readLong(),
        albumId = parcel.readLong(),
        title = parcel.readString()!!,
        date = parcel.readLong(),
        duration = parcel.readInt(),
        contentRestricted = parcel.readInt(),
        artist = parcel.readString()!!,
        url = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(ownerId)
        parcel.writeLong(albumId)
        parcel.writeString(title)
        parcel.writeLong(date)
        parcel.writeInt(duration)
        parcel.writeInt(contentRestricted)
        parcel.writeString(artist)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkAudio> {
        override fun createFromParcel(parcel: Parcel): VkAudio {
            return VkAudio(parcel)
        }

        override fun newArray(size: Int): Array<VkAudio?> {
            return arrayOfNulls(size)
        }
    }

    override fun getModelLayout(): Int {
        return 0
    }
}
