/*
 * Extends the search result with a groups list from JSON. It carries that list through a parcel as
 * a count followed by each group.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkGroup

import com.google.gson.annotations.SerializedName

class VkSearchGroups(
    @SerializedName("groups")
    var groups: List<VkGroup> = listOf()
) : VkSearch<VkGroup>() {

    /**
     * Replaces the VkSearch write, so the query is not carried and a restored instance has an
     * empty q.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.groups.size)
        for (parcelable in groups) {
            // Groups are written without a class name, which matches the VkGroup.CREATOR reads in
            // Creator.
            parcelable.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<VkSearchGroups> {
        override fun createFromParcel(parcel: Parcel): VkSearchGroups {
            val groupsSize = parcel.readInt()
            val groups = ArrayList<VkGroup>(groupsSize).apply {
                var index = 0
                while (index < groupsSize) {
                    add(VkGroup.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            return VkSearchGroups(groups)
        }

        override fun newArray(size: Int): Array<VkSearchGroups?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VkSearchGroups> = Creator()
    }

}
