/*
 * Carries the counters for a long-poll history request and moves them through a Parcel or Java
 * serialization. The Gson names pts and maxMsgId map onto the Custom fields. The short constructor
 * sets onlines to 1 and leaves previewLength at 0. Both setters update the object in place and
 * return it for chaining.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetLongPollHistoryRequest(
        var ts: Long = 0,
        @SerializedName("pts")
        var ptsCustom: Long = 0,
        val previewLength: Long = 0,
        val onlines: Int = 0,
        @SerializedName("maxMsgId")
        var maxMsgIdCustom: Long
) : Parcelable, ITagImpl, Serializable {

    constructor(
            ts: Long,
            pts: Long,
            maxMsgId: Long
    ): this(
            ts = ts,
            ptsCustom = pts,
            maxMsgIdCustom = maxMsgId,
            onlines = 1
    )

    companion object CREATOR : Parcelable.Creator<GetLongPollHistoryRequest> {
        override fun createFromParcel(parcel: Parcel): GetLongPollHistoryRequest
        {
            // The positional arguments follow the write order in writeToParcel: ts, pts,
            // previewLength, onlines, maxMsgId. Changing the order on one side without the other
            // shifts every later field.
            return GetLongPollHistoryRequest(parcel.readLong(), parcel.readLong(), parcel.readLong(),
                    parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<GetLongPollHistoryRequest?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun setMaxMsgId(lastMsgId: Long): GetLongPollHistoryRequest {
        maxMsgIdCustom = lastMsgId
        return this
    }

    fun setPts(pts: Long): GetLongPollHistoryRequest {
        ptsCustom = pts
        return this
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(ts)
        writeLong(ptsCustom)
        writeLong(previewLength)
        writeInt(onlines)
        writeLong(maxMsgIdCustom)
    }
}
