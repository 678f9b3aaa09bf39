/*
 * Holds a price as an amount, its display text and an optional currency section. They are parceled
 * in that order, with a 0/1 flag before the currency.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VkPrice(
    @SerializedName("amount")
    var amount: Long = 0,
    @SerializedName("text")
    var text: String = "",
    @SerializedName("currency")
    var currency: VkSection? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeLong(amount)
        out.writeString(text)
        val currency = currency
        if (currency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currency.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPrice> {
            override fun createFromParcel(parcel: Parcel): VkPrice {
                val amount = parcel.readLong()
                // text is non-null and always written with writeString, so a null here means the
                // parcel was not produced by writeToParcel, and !! then throws
                // NullPointerException.
                val text = parcel.readString()!!
                // With a flag of 0 nothing follows, and currency stays null.
                val hasCurrency = parcel.readInt() != 0
                val currency = if (hasCurrency) VkSection.CREATOR.createFromParcel(parcel) else null
                return VkPrice(amount, text, currency)
            }

            override fun newArray(size: Int): Array<VkPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
