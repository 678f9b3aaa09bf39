/*
 * Holds a complaint about a user, made of the user id and a complaint kind string. It is passed
 * between components as a Parcelable, with the id written before the string.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import java.io.Serializable

class VkUserReportRequest(val userId: Long, val typeOfComplaint: String): Parcelable, Serializable {

    companion object Static: ITagImpl {
        enum class TYPE(val type: String){

            TYPE_PORN("porn"),
            TYPE_SPAM("spam"),
            TYPE_INSULT("insult"),
            TYPE_ADVERTISEMENT("advertisement");

        }

        /**
         * Maps a list position to a complaint string: 0 gives "porn", 1 gives "spam" and 2 gives
         * "insult". Every other value, such as 3, 7 or -1, gives "advertisement".
         */
        fun getTypeByPosition(position: Int) =
                when(position){
                    0 -> TYPE.TYPE_PORN.type
                    1 -> TYPE.TYPE_SPAM.type
                    2 -> TYPE.TYPE_INSULT.type
                    else -> TYPE.TYPE_ADVERTISEMENT.type
                }

        @JvmField
        val CREATOR: Parcelable.Creator<VkUserReportRequest> = object : Parcelable.Creator<VkUserReportRequest> {
            // Field order must match writeToParcel, with the long first and the string second.
            override fun createFromParcel(parcel: Parcel): VkUserReportRequest = VkUserReportRequest(
                    parcel.readLong(),
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<VkUserReportRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(typeOfComplaint)
    }

}
