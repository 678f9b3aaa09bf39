/*
 * Ads subclass without payload whose parcel form is a single int, written as 1 and ignored on
 * reading.
 */
package code.model.parceler.adsKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.adsKtx.base.Ads

class UnknownAds : Ads() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UnknownAds> {
            override fun createFromParcel(source: Parcel): UnknownAds {
                // The value is discarded, but reading it keeps the parcel position in step with
                // the write.
                source.readInt()

                return UnknownAds()
            }

            override fun newArray(size: Int): Array<UnknownAds?> {
                return arrayOfNulls(size)
            }
        }
    }
}
