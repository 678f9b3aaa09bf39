/*
 * Carries a list of VkMessageNew objects through a Parcel as VkMessageNewWrapper items, written as
 * a count followed by each wrapper and read back by Creator in that order.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remoteKtx.VkMessageNew

class ListVkMessageNewWrapper(
    var list: ArrayList<VkMessageNewWrapper> = ArrayList()
) : Parcelable {
    /**
     * A null list is accepted and leaves the wrapper empty.
     */
    constructor(list: List<VkMessageNew>?) : this() {
        list?.forEach { this.list.add(VkMessageNewWrapper(it)) }
    }

    fun getListVkMessagesNew(): List<VkMessageNew> {
        return list.map { it.convertToVkMessageNew() }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null and an empty input both write a count of 0, so both read back as an empty list,
        // never null.
        out.writeInt(list.size)
        list.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListVkMessageNewWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            ListVkMessageNewWrapper(
                (0 until parcel.readInt()).mapTo(ArrayList<VkMessageNewWrapper>()) {
                    // Reads one message wrapper per counted element, in the order they were
                    // written.
                    VkMessageNewWrapper.CREATOR.createFromParcel(parcel)
                })

        override fun newArray(size: Int) = arrayOfNulls<ListVkMessageNewWrapper?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListVkMessageNewWrapper> = Creator()
    }
}
