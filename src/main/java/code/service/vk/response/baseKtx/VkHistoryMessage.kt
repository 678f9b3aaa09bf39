/*
 * Bundles a message history result for Gson parsing and for passing as a Parcelable. It holds the
 * message items, the user profiles and groups they refer to, and a separate correctGroups list.
 * writeToParcel emits each part in a fixed sequence, and CREATOR reads them back in exactly that
 * sequence. Any change to one side must be mirrored on the other.
 */
package code.service.vk.response.baseKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkSimpleUser
import code.service.vk.response.baseKtx.itemsKtx.VkMessageItems

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VkHistoryMessage(messages: VkMessageItems,
                       profiles: List<VkSimpleUser>,
                       groups: List<VkGroup>,
                       correctGroups: List<VkGroup>): Parcelable {

    @SerializedName("messages")
    var messages: VkMessageItems = messages
    @SerializedName("profiles")
    var profiles: List<VkSimpleUser> = profiles
    @SerializedName("groups")
    var groups: List<VkGroup> = groups

    var correctGroups: List<VkGroup> = correctGroups

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkHistoryMessage> = object : Parcelable.Creator<VkHistoryMessage> {
            // Each list is read as a count followed by that many items. With a count of 0, the
            // range 0..-1 is empty and the list stays empty.
            override fun createFromParcel(parcel: Parcel): VkHistoryMessage {
                val messageItems: VkMessageItems = VkMessageItems.CREATOR.createFromParcel(parcel)
                val profiles: MutableList<VkSimpleUser>
                val profilesSize = parcel.readInt()
                profiles = ArrayList(profilesSize)
                for (i in 0..profilesSize - 1) {
                    // Profiles were written with writeParcelable, which records the class, so they
                    // are read back through this class loader. The !! turns a null entry into a
                    // NullPointerException.
                    profiles.add(parcel.readParcelable(VkHistoryMessage::class.java.classLoader)!!)
                }
                val groups: MutableList<VkGroup>
                val groupsSize = parcel.readInt()
                groups = ArrayList(groupsSize)
                for (i in 0..groupsSize - 1) {
                    // Groups were written bare with writeToParcel, so VkGroup.CREATOR reads each
                    // one directly without a class header.
                    groups.add(VkGroup.CREATOR.createFromParcel(parcel))
                }
                val correctGroups: MutableList<VkGroup>
                val correctGroupsSize = parcel.readInt()
                correctGroups = ArrayList(correctGroupsSize)
                for (i in 0..correctGroupsSize - 1) {
                    correctGroups.add(VkGroup.CREATOR.createFromParcel(parcel))
                }
                return VkHistoryMessage(
                        messageItems,
                        profiles,
                        groups,
                        correctGroups
                )
            }

            override fun newArray(size: Int): Array<VkHistoryMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence is messages, then the profiles count and items, then groups, then
     * correctGroups. Both VkGroup lists use the headerless form.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        messages.writeToParcel(out, flags)
        out.writeInt(profiles.size)
        profiles.forEach { out.writeParcelable(it, flags) }
        out.writeInt(groups.size)
        groups.forEach { it.writeToParcel(out, flags) }
        out.writeInt(correctGroups.size)
        correctGroups.forEach { it.writeToParcel(out, flags) }
    }

}
