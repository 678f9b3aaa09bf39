/*
 * Holds chat settings from JSON: owner, title, member count, active member ids and an optional
 * photo. writeToParcel and the Parcel constructor share one order. That order is long, string,
 * int, a count and then that many longs, then a 1 or 0 flag. When the flag is 1, the photo's own
 * fields follow.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VkChatSettings(
    @SerializedName("owner_id") var ownerId: Long = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("members_count") var membersCount: Int = 0,
    @SerializedName("active_ids") var activeIds: ArrayList<Long> = arrayListOf(),
    @SerializedName("photo") var photo: VkChatSettingsPhoto? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        arrayListOf<Long>().apply {
            // readInt runs once for the range bound, so exactly the written number of longs is
            // consumed before the photo flag is read.
            for (i in 0 until parcel.readInt()) {
                add(parcel.readLong())
            }
        },
        if (parcel.readInt() == 0) null else VkChatSettingsPhoto.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(ownerId)
        parcel.writeString(title)
        parcel.writeInt(membersCount)
        parcel.writeInt(activeIds.size)
        for (lon in activeIds) {
            parcel.writeLong(lon)
        }

        // The elvis writes 0 only when photo is null, since run otherwise returns Unit.
        photo?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkChatSettings> {
        override fun createFromParcel(parcel: Parcel): VkChatSettings {
            return VkChatSettings(parcel)
        }

        override fun newArray(size: Int): Array<VkChatSettings?> {
            return arrayOfNulls(size)
        }
    }
}
