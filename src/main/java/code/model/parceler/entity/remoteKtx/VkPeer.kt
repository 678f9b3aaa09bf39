/*
 * Carries a peer's id, type string and local id, filled by Gson from JSON and passed as a
 * Parcelable. writeToParcel and Creator.createFromParcel both use the order long, string, long.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class VkPeer(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("type")
        var type : String = "",
        @SerializedName("local_id")
        var localId: Long = 0) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(type)
        writeLong(localId)
    }

    enum class Type private constructor(
            public var value: String) {
        USER("user"),
        CHAT("chat"),
        GROUP("group"),
        EMAIL("email")
    }

    class Creator : Parcelable.Creator<VkPeer> {
        /**
         * Arguments are read left to right in write order. readString()!! holds because
         * writeToParcel always writes the non-null type property.
         */
        override fun createFromParcel(source: Parcel): VkPeer = VkPeer(
                source.readLong(),
                source.readString()!!,
                source.readLong()
        )

        override fun newArray(size: Int): Array<VkPeer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkPeer> = Creator()
    }
}
