/*
 * Holds a geo attachment read by Gson from its type, coordinates and place fields, and converts it
 * into a VkGeo whose coordinates are one text value. The class is Parcelable, so writeToParcel and
 * CREATOR must keep the same field order and the same presence flags, or unparcelling reads the
 * wrong values.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkGeoNew(

        @SerializedName("type")
        var typeCustom: String = "",

        @SerializedName("coordinates")
        var coordinatesCustom: VkCoordinates? = null,

        @SerializedName("place")
        var placeCustom: VkPlace? = null

) : Parcelable {

    fun getType(): String {
        return typeCustom
    }

    /**
     * Joins latitude and longitude with a comma, so 55.7 and 37.6 give "55.7,37.6"; when there are
     * no coordinates, both values print as null, giving "null,null".
     */
    fun getCoordinates(): String {
        val latitude = coordinatesCustom?.latitude
        val longitude = coordinatesCustom?.longitude
        return "$latitude,$longitude"
    }

    fun getPlace(): VkPlace? {
        return placeCustom
    }

    fun setType(type: String): VkGeoNew {
        this.typeCustom = type
        return this
    }

    fun setPlace(place: VkPlace): VkGeoNew {
        this.placeCustom = place
        return this
    }

    /**
     * Coordinates are passed through getCoordinates, so the VkGeo gets the comma-joined text,
     * including "null,null" when coordinates are absent.
     */
    fun toGeoOld(): VkGeo {
        return VkGeo().setType(typeCustom)
                .setCoordinates(getCoordinates())
                .setPlace(placeCustom)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes type, then the coordinates flag and body, then the place flag and body;
        // createFromParcel reads them back in exactly this order.
        out.writeString(typeCustom)
        if (coordinatesCustom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coordinatesCustom?.writeToParcel(out, flags)
        }
        if (placeCustom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            placeCustom?.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkGeoNew> {
            override fun createFromParcel(parcel: Parcel): VkGeoNew {
                // Nullable members are preceded by a presence flag
                return VkGeoNew(parcel.readString()!!,
                        if (parcel.readInt() == 0) null else VkCoordinates.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) VkPlace.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<VkGeoNew?> {
                return arrayOfNulls(size)
            }
        }
    }
}
