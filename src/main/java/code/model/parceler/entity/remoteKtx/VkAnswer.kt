/*
 * Holds an answer item with id, text, votes and rate. Gson fills it through the SerializedName
 * keys, and it passes between Android components as a Parcelable.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkAnswer(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("text") var text: String = "",
    @SerializedName("votes") var votes: Long = 0,
    @SerializedName("rate") var rate: Float = 0f
) : Parcelable, BaseAdapterItem {

    /**
     * Reads long, string, long, float in the order writeToParcel writes them. text is a non-null
     * String, so the !! does not fire on data written by this class.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(text)
        parcel.writeLong(votes)
        parcel.writeFloat(rate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkAnswer> {
        override fun createFromParcel(parcel: Parcel): VkAnswer {
            return VkAnswer(parcel)
        }

        override fun newArray(size: Int): Array<VkAnswer?> {
            return arrayOfNulls(size)
        }
    }


    override fun getModelLayout(): Int {
        return 0
    }
}
