/*
 * Holds a message search result for Gson parsing and for passing as a Parcelable: the messages,
 * the users and groups they mention, and an entities list. All four lists default to new empty
 * lists. writeToParcel emits each list as a count followed by its items, in the order entities,
 * messages, profiles, groups. CREATOR reads them in that same order, so both sides must change
 * together.
 */
package code.service.vk.response.baseKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkEntity
import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkMessageNew
import code.model.parceler.entity.remoteKtx.VkUser

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VkSearchMessages(entities: List<VkEntity> = mutableListOf(),
                       messages: List<VkMessageNew> = mutableListOf(),
                       profiles: List<VkUser> = mutableListOf(),
                       groups: List<VkGroup> = mutableListOf()): Parcelable {

    var entities = entities
    @SerializedName("messages")
    var messages = messages
    @SerializedName("profiles")
    var profiles = profiles
    @SerializedName("groups")
    var groups = groups

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkSearchMessages> = object : Parcelable.Creator<VkSearchMessages> {
            override fun createFromParcel(parcel: Parcel): VkSearchMessages {
                val entities: MutableList<VkEntity>
                val entitiesSize = parcel.readInt()
                entities = ArrayList(entitiesSize)
                for (i in 0..entitiesSize - 1) {
                    // Entities were written with writeParcelable, which stores the class, so each
                    // is rebuilt as the recorded class through this class loader. The !! throws on
                    // a null entry.
                    entities.add(parcel.readParcelable(VkSearchMessages::class.java.classLoader)!!)
                }
                val messages: MutableList<VkMessageNew>
                val messagesSize = parcel.readInt()
                messages = ArrayList(messagesSize)
                for (i in 0..messagesSize - 1) {
                    // Messages were written bare with writeToParcel, so VkMessageNew.CREATOR reads
                    // them with no class header.
                    messages.add(VkMessageNew.CREATOR.createFromParcel(parcel))
                }
                val profiles: MutableList<VkUser>
                val profilesSize = parcel.readInt()
                profiles = ArrayList(profilesSize)
                for (i in 0..profilesSize - 1) {
                    // Profiles use the class-recording form again, matching out.writeParcelable in
                    // writeToParcel.
                    profiles.add(parcel.readParcelable(VkSearchMessages::class.java.classLoader)!!)
                }
                val groups: MutableList<VkGroup>
                val groupsSize = parcel.readInt()
                groups = ArrayList(groupsSize)
                for (i in 0..groupsSize - 1) {
                    // Groups are headerless, matching the plain writeToParcel call on each
                    // VkGroup.
                    groups.add(VkGroup.CREATOR.createFromParcel(parcel))
                }
                return VkSearchMessages(
                        entities,
                        messages,
                        profiles,
                        groups
                )
            }

            override fun newArray(size: Int): Array<VkSearchMessages?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A list of 2 messages, for example, becomes the int 2 followed by the two message bodies. An
     * empty list writes only 0, which the reader turns back into an empty list.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(entities.size)
        entities.forEach { out.writeParcelable(it, flags) }
        out.writeInt(messages.size)
        messages.forEach { it.writeToParcel(out, flags) }
        out.writeInt(profiles.size)
        profiles.forEach { out.writeParcelable(it, flags) }
        out.writeInt(groups.size)
        groups.forEach { it.writeToParcel(out, flags) }
    }

}
