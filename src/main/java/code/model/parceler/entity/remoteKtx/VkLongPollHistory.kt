/*
 * Holds one long-poll history response: a message page, the user profiles and groups it
 * references, a new pts value and a more flag. The init block replaces null lists with empty ones,
 * whether construction comes from Gson or from the parcel Creator. The parcel layout is messages,
 * then each list as a flag, size and elements, then newPts and more, and createFromParcel reads it
 * in that same sequence.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.service.vk.response.baseKtx.itemsKtx.VkItems

import com.google.gson.annotations.SerializedName

class VkLongPollHistory(
        @SerializedName("messages")
        var messages: VkItems<VkMessageNew>? = null,
        @SerializedName("profiles")
        var profiles: List<VkSimpleUser>? = null,
        @SerializedName("groups")
        var groups: List<VkGroup>? = null,
        @SerializedName("new_pts")
        var newPts: Long = 0,
        @SerializedName("more")
        var more: Int = 0
) : Parcelable {

    /**
     * Runs for every constructor call, including createFromParcel, so a list read back with flag 0
     * still ends up empty rather than null.
     */
    init {
        // Missing lists fall back to empty ones
        if (profiles == null) profiles = ArrayList()
        if (groups == null) groups = ArrayList()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // writeParcelable records the class name with the object; readParcelable reads it back
        // using this class's class loader, and messages may be null.
        writeParcelable(messages, flags)
        val profiles = this@VkLongPollHistory.profiles
        // Each list is written as a presence flag, then its size, then its elements. Profiles use
        // writeParcelable, which includes the class name, while groups write their fields inline;
        // createFromParcel mirrors each choice.
        if (profiles == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(profiles.size)
            profiles.forEach {
                writeParcelable(it, flags)
            }
        }
        val groups = this@VkLongPollHistory.groups
        if (groups == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // These two values come last, after both lists, and must be read in this order.
        writeLong(newPts)
        writeInt(more)
    }

    class Creator : Parcelable.Creator<VkLongPollHistory> {
        override fun createFromParcel(parcel: Parcel) =
                VkLongPollHistory(
                        messages = parcel.readParcelable(VkLongPollHistory::class.java.classLoader),
                        profiles = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val users = ArrayList<VkSimpleUser>(size)
                            for (i in 0 until size) {
                                // !! throws if an element read back from the parcel is null.
                                users.add(parcel.readParcelable(VkLongPollHistory::class.java.classLoader)!!)
                            }
                            users
                        },
                        groups = if (parcel.readInt() == 0) null else {
                            val size = parcel.readInt()
                            val groupList = ArrayList<VkGroup>(size)
                            for (i in 0 until size) {
                                // VkGroup.CREATOR reads the inline fields written by each group's
                                // writeToParcel, so no class loader or class name is involved.
                                groupList.add(VkGroup.CREATOR.createFromParcel(parcel))
                            }
                            groupList
                        },
                        newPts = parcel.readLong(),
                        more = parcel.readInt()
                )

        override fun newArray(size: Int) = arrayOfNulls<VkLongPollHistory>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkLongPollHistory> = Creator()
    }

}
