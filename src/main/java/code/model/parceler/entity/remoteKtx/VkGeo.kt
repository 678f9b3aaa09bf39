/*
 * Holds a geo attachment as a type string, a coordinates string and an optional place, filled by
 * Gson and edited through chained setters. writeToParcel and Creator work by position: type,
 * coordinates, a 0/1 marker, then the place's fields inline when the marker is 1.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkGeo(typeCustom: String = "",
            coordinatesCustom: String = "",
            placeCustom: VkPlace? = null): Parcelable {

    @SerializedName("type")
    var typeCustom : String = typeCustom

    @SerializedName("coordinates")
    var coordinatesCustom : String = coordinatesCustom

    @SerializedName("place")
    var placeCustom : VkPlace? = placeCustom

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out : Parcel, flags : Int) {
        out.writeString(typeCustom)
        out.writeString(coordinatesCustom)
        // The marker lets the reader know whether VkPlace fields follow; nothing is written for a
        // null place.
        if (placeCustom == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            placeCustom!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<VkGeo> {
        /**
         * Passes arguments by position, so the read order must match both the constructor's
         * parameter order and writeToParcel.
         */
        override fun createFromParcel(parcel : Parcel) : VkGeo {
            return VkGeo(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else VkPlace.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size : Int) : Array<VkGeo?> {
            return arrayOfNulls(size)
        }
    }

    fun getType(): String {
        return typeCustom
    }

    fun getCoordinates(): String {
        return coordinatesCustom
    }

    fun getPlace(): VkPlace? {
        return placeCustom
    }

    /**
     * Null for type or coordinates throws NullPointerException through !!, while setPlace accepts
     * null.
     */
    fun setType(type: String?): VkGeo {
        typeCustom = type!!
        return this
    }

    fun setCoordinates(coordinates: String?): VkGeo {
        coordinatesCustom = coordinates!!
        return this
    }

    fun setPlace(place: VkPlace?): VkGeo {
        placeCustom = place
        return this
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<VkGeo> = Creator()
    }

}
