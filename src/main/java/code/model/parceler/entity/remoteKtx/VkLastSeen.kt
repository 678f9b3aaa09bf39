/*
 * Holds a last-seen timestamp and platform code parsed from JSON, with setters that return the
 * same instance so calls can chain. The parcel stores the time as a long followed by the platform
 * as an int, and Creator reads them back in that order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkLastSeen(
        @SerializedName("time")
        var timeCustom: Long = 0,
        @SerializedName("platform")
        var platformCustom: Int = 0
) : Parcelable {

    fun getPlatform() = platformCustom

    fun getTime() = timeCustom

    /**
     * Returning this allows chaining, e.g. VkLastSeen().setTime(t).setPlatform(PLATFORM.ANDROID).
     */
    fun setPlatform(platform: Int): VkLastSeen {
        this.platformCustom = platform
        return this
    }

    fun setTime(time: Long): VkLastSeen {
        this.timeCustom = time
        return this
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(this@VkLastSeen.timeCustom)
        writeInt(this@VkLastSeen.platformCustom)
    }

    /**
     * Codes 1 to 7 that platformCustom may hold; nothing in this class checks that a stored value
     * is one of them.
     */
    interface PLATFORM {
        companion object {
            const val MOBILE = 1
            const val IPHONE = 2
            const val IPAD = 3
            const val ANDROID = 4
            const val WINDOWS_PHONE = 5
            const val WINDOWS = 6
            const val COMPUTER = 7
        }
    }

    class Creator : Parcelable.Creator<VkLastSeen> {
        /**
         * Arguments are evaluated left to right, so readLong runs before readInt, matching the
         * write order.
         */
        override fun createFromParcel(parcel: Parcel) = VkLastSeen(parcel.readLong(), parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<VkLastSeen>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkLastSeen> = Creator()
    }

}
