/*
 * Carries one Long value through a Parcel as a single writeLong that Creator reads back with
 * readLong.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable

class LongWrapper(
    var value: Long = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LongWrapper> {
        override fun createFromParcel(parcel: Parcel) =
            LongWrapper(parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<LongWrapper?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LongWrapper> = Creator()
    }
}
