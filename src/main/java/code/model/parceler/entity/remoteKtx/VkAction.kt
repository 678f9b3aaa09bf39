package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import i3.c_2

import java.io.Serializable

class VkAction(
    @c_2("type") var type: String? = "",
    @c_2("member_id") var memberId: Long = 0,
    @c_2("text") var text: String? = "",
    @c_2("photo") var photo: VkActionPhoto? = null
) : Parcelable, Serializable, ITagImpl {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(type)
        parcel.writeLong(memberId)
        parcel.writeString(text)
        // A 0/1 marker comes before the optional photo so the reader knows whether photo fields
        // follow. The photo's strings are written inline, not as a nested Parcelable.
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
                return VkAction(parcel.readString(), parcel.readLong(), parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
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
