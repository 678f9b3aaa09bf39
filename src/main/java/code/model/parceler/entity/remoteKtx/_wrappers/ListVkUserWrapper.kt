/*
 * Carries a list of VkUser objects through a Parcel as VkUserFullWrapper items, written as a count
 * followed by each wrapper and read back in the same order by Creator. getListVkUsers converts
 * them back to VkUser.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remoteKtx.VkUser

class ListVkUserWrapper(
    var list: ArrayList<VkUserFullWrapper> = ArrayList()
) : Parcelable {
    constructor(list: List<VkUser>) : this() {
        // Each user is wrapped one to one, so the order and count of the input are kept.
        list.forEach { this.list.add(VkUserFullWrapper(it)) }
    }

    fun getListVkUsers(): List<VkUser> {
        return list.map { it.convertToVkUser() }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        list.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListVkUserWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            ListVkUserWrapper(
                (0 until parcel.readInt()).mapTo(ArrayList<VkUserFullWrapper>()) {
                    VkUserFullWrapper.CREATOR.createFromParcel(parcel)
                })

        override fun newArray(size: Int) = arrayOfNulls<ListVkUserWrapper?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListVkUserWrapper> = Creator()
    }
}
