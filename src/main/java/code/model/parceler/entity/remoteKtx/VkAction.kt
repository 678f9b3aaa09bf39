/*
 * Models an action record: a type string, a member id, text and an optional VkActionPhoto, read
 * from JSON by Gson. It is both Parcelable and Serializable. When parcelled, the nested photo is
 * written inline after the scalar fields, behind an int flag that marks whether it is present.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VkAction(
    @SerializedName("type") var type: String? = "",
    @SerializedName("member_id") var memberId: Long = 0,
    @SerializedName("text") var text: String? = "",
    @SerializedName("photo") var photo: VkActionPhoto? = null
) : Parcelable, Serializable, ITagImpl {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(type)
        parcel.writeLong(memberId)
        parcel.writeString(text)
        // The flag is needed because a Parcel cannot tell on its own whether photo data follows. 0
        // means no photo and 1 means the three photo strings come next.
        if (photo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photo?.writeToParcel(parcel, flag)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkAction> {
            override fun createFromParcel(parcel: Parcel): VkAction {
                // type and text are nullable here, so their reads are not asserted and a null
                // written for them comes back as null.
                return VkAction(parcel.readString(), parcel.readLong(), parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This reads exactly the three strings that VkActionPhoto.writeToParcel
                        // appended after the flag of 1.
                        VkActionPhoto.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<VkAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
