/*
 * Carries a city id and title that Gson maps from the JSON keys id and title, and sends them
 * through a Parcel as an int followed by a string, which Creator reads back in the same order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkCity(
    @SerializedName("id")
    var idCustom: Int = 0,
    @SerializedName("title")
    var titleCustom: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(idCustom)
        writeString(titleCustom)
    }

    fun getId(): Int = idCustom
    fun getTitle(): String = titleCustom

    /**
     * The setters return this so calls can be chained, for example
     * VkCity().setId(1).setTitle(title).
     */
    fun setId(id: Int): VkCity {
        idCustom = id
        return this
    }

    fun setTitle(title: String): VkCity {
        titleCustom = title
        return this
    }

    class Creator : Parcelable.Creator<VkCity> {
        override fun createFromParcel(parcel: Parcel): VkCity = parcel.run {
            return@createFromParcel VkCity(
                idCustom = readInt(),
                titleCustom = readString()!!
            )
        }

        override fun newArray(size: Int): Array<VkCity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkCity> = Creator()
    }
}
