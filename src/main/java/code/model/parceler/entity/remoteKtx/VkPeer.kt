package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import i3.c_2

public class VkPeer(
        @c_2("id")
        var id: Long = 0,
        @c_2("type")
        var type : String = "",
        @c_2("local_id")
        var localId: Long = 0) : Parcelable {

    override fun describeContents() = 0

    /**
     * The reads in Creator must follow this order: long, string, long.
     */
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
        override fun createFromParcel(source: Parcel): VkPeer = VkPeer(
                source.readLong(),
                source.readString(),
                source.readLong()
        )

        override fun newArray(size: Int): Array<VkPeer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkPeer> = Creator()
    }
}
