/*
 * Holds a place with its coordinates, creation time, icon and location names, and copies it across
 * a Parcel field by field.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkPlace(
        @SerializedName("id") var id: Long = 0,
        @SerializedName("title") var title: String = "",
        @SerializedName("latitude") var latitude: Float = 0f,
        @SerializedName("longitude") var longitude: Float = 0f,
        @SerializedName("created") var created: Long = 0,
        @SerializedName("icon") var icon: String = "",
        @SerializedName("country") var country: String = "",
        @SerializedName("city") var city: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order that createFromParcel reads back one to one; adding, removing
     * or reordering a field must change both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeFloat(latitude)
        dest.writeFloat(longitude)
        dest.writeLong(created)
        dest.writeString(icon)
        dest.writeString(country)
        dest.writeString(city)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<VkPlace> = object : Parcelable.Creator<VkPlace> {

            override fun createFromParcel(parcel: Parcel): VkPlace {
                return VkPlace(
                        id = parcel.readLong(),
                        title = parcel.readString()!!,
                        latitude = parcel.readFloat(),
                        longitude = parcel.readFloat(),
                        created = parcel.readLong(),
                        icon = parcel.readString()!!,
                        country = parcel.readString()!!,
                        city = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VkPlace?> {
                return arrayOfNulls(size)
            }

        }
    }
}
