/*
 * Holds a latitude and longitude pair mapped from JSON and carried between components as a
 * Parcelable. Both floats are written and read in the same order, latitude first. Swapping the
 * order on either side would silently exchange the two values.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkCoordinates(
        @SerializedName("latitude")
        var latitude: Float = 0.0F,
        @SerializedName("longitude")
        var longitude: Float = 0.0F
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
    }

    companion object CREATOR : Parcelable.Creator<VkCoordinates> {
        override fun createFromParcel(parcel: Parcel): VkCoordinates {
            val _latitude = parcel.readFloat()
            val _longitude = parcel.readFloat()
            return VkCoordinates(_latitude, _longitude)
        }

        override fun newArray(size: Int): Array<VkCoordinates?> = arrayOfNulls(size)
    }

}
