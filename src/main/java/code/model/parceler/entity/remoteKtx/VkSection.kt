/*
 * Holds a numeric id and a name mapped from JSON by Gson, and carries both through an Android
 * Parcel. writeToParcel and the private Parcel constructor must use the same order, the id as a
 * long and then the name.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkSection() : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String = ""

    constructor(id: Long, name: String) : this() {
        this.id = id
        this.name = name
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkSection> {
        override fun createFromParcel(parcel: Parcel): VkSection {
            return VkSection(parcel)
        }

        override fun newArray(size: Int): Array<VkSection?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! throws if a null string is read; writeToParcel always writes the non-null name field,
     * so parcels it produced pass.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()!!
    }
}
