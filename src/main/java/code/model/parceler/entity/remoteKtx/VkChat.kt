/*
 * Holds a chat entity from JSON as a VkEntity, with a title, an admin, a kicked flag and member
 * ids. It parcels the member list as a count followed by that many longs. The companion maps chat
 * ids to and from a full form offset by START_ID.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VkChat(
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String = "",
    @SerializedName("can_message") var canMessage: Int = 1,
    @SerializedName("admin_id") var adminId: Long = 0,
    @SerializedName("kicked") var kicked: Int = -1,
    @SerializedName("users") var users: ArrayList<Long> = arrayListOf()
) : VkEntity() {

    /**
     * True only when kicked equals 1; the default -1 and 0 both give false.
     */
    fun isKicked(): Boolean {
        return kicked == 1
    }

    /**
     * The result comes from kicked and users, not from the canMessage field: an empty users list
     * or kicked == 1 gives false.
     */
    override fun canMessage(): Boolean = kicked != 1 && users.isNotEmpty()


    override fun getTitleName() = title

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        arrayListOf<Long>().apply {
            // The count is read once to build the range, and then each pass reads one long,
            // matching writeToParcel.
            for (i in 0 until parcel.readInt()) {
                add(parcel.readLong())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeInt(canMessage)
        parcel.writeLong(adminId)
        parcel.writeInt(kicked)

        parcel.writeInt(users.size)
        for (lon in users) {
            parcel.writeLong(lon)
        }
    }

    override fun getTypeEntity(): VkEntityType = VkEntityType.CHAT

    companion object CREATOR : Parcelable.Creator<VkChat> {
        override fun createFromParcel(parcel: Parcel): VkChat {
            return VkChat(parcel)
        }

        override fun newArray(size: Int): Array<VkChat?> {
            return arrayOfNulls(size)
        }

        const val TAG = "VkChat"

        const val TYPE = "chat"
        private const val START_ID = 2_000_000_000L

        // Converts between a chat id and its full form offset by START_ID
        fun getCorrectId(value: Long, isFullFormat: Boolean): Long {
            // Example: 5 in full format gives 2_000_000_005, and 2_000_000_005 in short form gives
            // 5. An id already in the wanted form passes through unchanged.
            return if (isFullFormat) {
                if (value > START_ID) value
                else value + START_ID
            } else {
                if (value < START_ID) value
                else value - START_ID
            }
        }
    }
}
