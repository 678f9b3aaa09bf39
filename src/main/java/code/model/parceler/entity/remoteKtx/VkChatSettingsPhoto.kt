/*
 * Gson fills the three nullable strings from the JSON keys photo_50, photo_100 and photo_200, and
 * the class moves them across a Parcel in that same order: writeToParcel writes them and the
 * nested Creator reads them back into a new instance.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkChatSettingsPhoto(
    @SerializedName("photo_50")
    var photo50: String? = null,
    @SerializedName("photo_100")
    var photo100: String? = null,
    @SerializedName("photo_200")
    var photo200: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Null values are allowed here, because writeString records null and readString returns it, so
     * a missing size survives the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(photo50)
        writeString(photo100)
        writeString(photo200)
    }

    class Creator : Parcelable.Creator<VkChatSettingsPhoto> {
        override fun createFromParcel(parcel: Parcel): VkChatSettingsPhoto = parcel.run {
            return@createFromParcel VkChatSettingsPhoto(
                photo50 = readString(),
                photo100 = readString(),
                photo200 = readString()
            )
        }

        override fun newArray(size: Int): Array<VkChatSettingsPhoto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkChatSettingsPhoto> = Creator()
    }
}
