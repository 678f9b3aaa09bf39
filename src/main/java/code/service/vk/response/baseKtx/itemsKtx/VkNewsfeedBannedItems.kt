/*
 * Carries the profiles and groups of a JSON response through an Android Parcel. The parcel is laid
 * out as profile count, profiles, group count, then groups.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkSimpleUser
import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

class VkNewsfeedBannedItems(
    @SerializedName("profiles")
    var profiles: List<VkSimpleUser>,
    @SerializedName("groups")
    var groups: List<VkGroup>
) : Parcelable, ITagImpl {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two profiles and one group are written as 2, two profiles, 1, then one group.
        parcel.writeInt(this.profiles.size)
        for (parcelable in profiles) {
            // writeParcelable also records the class, which readParcelable in Creator needs to
            // rebuild each profile.
            parcel.writeParcelable(parcelable, flags)
        }

        parcel.writeInt(this.groups.size)
        for (parcelable in groups) {
            // Groups are written without a class name, so Creator must read them with
            // VkGroup.CREATOR; changing only one side would misread the parcel.
            parcelable.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<VkNewsfeedBannedItems> {
        override fun createFromParcel(parcel: Parcel): VkNewsfeedBannedItems {

            val profilesSize = parcel.readInt()
            val profiles = ArrayList<VkSimpleUser>(profilesSize).apply {
                var index = 0
                while (index < profilesSize) {
                    // A null profile read back throws here because of !!.
                    add(parcel.readParcelable(VkNewsfeedBannedItems::class.java.classLoader)!!)
                    index++
                }
            }

            val groupsSize = parcel.readInt()
            val groups = ArrayList<VkGroup>(groupsSize).apply {
                var index = 0
                while (index < groupsSize) {
                    add(VkGroup.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            return VkNewsfeedBannedItems(profiles, groups)
        }

        override fun newArray(size: Int): Array<VkNewsfeedBannedItems?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedBannedItems> = Creator()
    }

}
