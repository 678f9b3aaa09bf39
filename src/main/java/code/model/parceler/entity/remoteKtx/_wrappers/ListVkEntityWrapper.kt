/*
 * Carries a list of VkEntity objects through a Parcel as VkEntityWrapper items, written as a count
 * followed by each wrapper and read back in the same order by Creator. getListVkEntities rebuilds
 * the entities from the wrappers.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remoteKtx.VkEntity

class ListVkEntityWrapper(
    var list: ArrayList<VkEntityWrapper> = ArrayList()
) : Parcelable {
    constructor(list: List<VkEntity>) : this() {
        list.forEach {
            // parseVkEntity can return null; such entities are dropped, so three inputs with one
            // unparsable give a list of two.
            val parsed: VkEntityWrapper? = VkEntityWrapper.parseVkEntity(it)
            parsed?.let { this.list.add(parsed) }
        }
    }

    fun getListVkEntities(): List<VkEntity> {
        // Each wrapper rebuilds its entity using the type tag it stored when it was parsed.
        return list.map { it.getVkEntityByType(it.typeWrappedEntity) }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        list.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListVkEntityWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            ListVkEntityWrapper((0 until parcel.readInt()).mapTo(ArrayList<VkEntityWrapper>()) {
                // Runs once per counted element; an empty list writes 0 and reads back as an empty
                // ArrayList.
                VkEntityWrapper.CREATOR.createFromParcel(parcel)
            })

        override fun newArray(size: Int) = arrayOfNulls<ListVkEntityWrapper?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListVkEntityWrapper> = Creator()
    }
}
