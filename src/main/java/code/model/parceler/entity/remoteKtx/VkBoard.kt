/*
 * Holds a board entry from JSON and parcels its five fields. Unlike the other adapter items here,
 * it returns a real row layout instead of 0.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

/**
 * Only last_comment carries a SerializedName; Gson matches id, title, created and comments through
 * their field names.
 */
class VkBoard(
    @SerializedName("last_comment") var lastComment: String? = null,
    var id: Int = 0,
    var title: String? = null,
    var created: Long = 0,
    var comments: Int = 0
) : Parcelable, BaseAdapterItem {

    /**
     * lastComment and title may be null, so they are read without !!. readString gives back what
     * writeString stored, including null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastComment)
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeLong(created)
        parcel.writeInt(comments)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkBoard> {
        override fun createFromParcel(parcel: Parcel): VkBoard {
            return VkBoard(parcel)
        }

        override fun newArray(size: Int): Array<VkBoard?> {
            return arrayOfNulls(size)
        }
    }


    override fun getModelLayout(): Int {
        return R.layout.view_group_board
    }
}
