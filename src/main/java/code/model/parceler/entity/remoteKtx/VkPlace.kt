package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import i3.c_2

/**
 * Place entity whose parcel form is its fields written in declaration order.
 */
class VkPlace(
        @c_2("id") var id: Long = 0,
        @c_2("title") var title: String = "",
        @c_2("latitude") var latitude: Float = 0f,
        @c_2("longitude") var longitude: Float = 0f,
        @c_2("created") var created: Long = 0,
        @c_2("icon") var icon: String = "",
        @c_2("country") var country: String = "",
        @c_2("city") var city: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match createFromParcel. The strings come from non-null fields, which is
        // why the reader's !! holds for parcels this class writes.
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
