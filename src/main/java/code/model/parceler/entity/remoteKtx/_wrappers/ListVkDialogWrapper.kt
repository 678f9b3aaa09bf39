/*
 * Carries a list of VkDialog objects through an Android Parcel by holding each one as a
 * VkDialogWrapper. Writing emits the element count and then each wrapper, and Creator reads the
 * count and then that many wrappers, so both sides must keep this order. getListVkDialog turns the
 * wrappers back into VkDialog objects.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remoteKtx.VkDialog

class ListVkDialogWrapper(
    var list: ArrayList<VkDialogWrapper> = ArrayList()
) : Parcelable {
    constructor(list: List<VkDialog>) : this() {
        list.forEach { this.list.add(VkDialogWrapper(it)) }
    }

    fun getListVkDialog(): List<VkDialog> {
        // Each call builds new VkDialog objects through convertToVkDialog.
        return list.map { it.convertToVkDialog() }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        list.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListVkDialogWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            ListVkDialogWrapper(
                (0 until parcel.readInt()).mapTo(ArrayList<VkDialogWrapper>()) {
                    VkDialogWrapper.CREATOR.createFromParcel(parcel)
                })

        override fun newArray(size: Int) = arrayOfNulls<ListVkDialogWrapper?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListVkDialogWrapper> = Creator()
    }
}
