/*
 * Carries a nullable list of VkPhoto through a Parcel, storing the photos themselves rather than
 * wrappers and keeping the difference between a null list and an empty one by writing a presence
 * flag first.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remoteKtx.VkPhoto

class ListVkPhotoWrapper(
    var list: List<VkPhoto>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (list == null) {
            // Layout is a flag of 0 for null, or 1, then the size, then each photo; two photos
            // give 1, 2, photo, photo.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Copies the property into a non-null local for the loop.
            val list = list as List<VkPhoto>
            out.writeInt(list.size)
            list.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ListVkPhotoWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            ListVkPhotoWrapper(if (parcel.readInt() == 0)
                null
            else
                (0 until parcel.readInt()).map {
                    VkPhoto.CREATOR.createFromParcel(parcel)
                })

        override fun newArray(size: Int) = arrayOfNulls<ListVkPhotoWrapper?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListVkPhotoWrapper> = Creator()
    }
}
