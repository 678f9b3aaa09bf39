/*
 * Carries one last-deleted id from JSON as a Parcelable adapter item whose parcel form is a single
 * int. getModelLayout returns 0.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkLastDeleteChat(
        @SerializedName("last_deleted_id")
        var lastDeleteId: Int = 0
) : Parcelable, BaseAdapterItem {
    override fun describeContents() = 0

    override fun getModelLayout() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(lastDeleteId)
    }

    class Creator : Parcelable.Creator<VkLastDeleteChat> {
        /**
         * Reads back the single int written by writeToParcel; any other layout would misalign.
         */
        override fun createFromParcel(parcel: Parcel) = VkLastDeleteChat(parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<VkLastDeleteChat>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkLastDeleteChat> = Creator()
    }

}
