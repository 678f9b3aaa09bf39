/*
 * Describes one size variant of a photo: url, pixel dimensions and a one-letter type code, read
 * from JSON by Gson and passed between components as a Parcelable. getSizeType turns the raw type
 * string into a SizeType through SizeType.parse. The parcel order is url, width, height, type, and
 * writeToParcel and CREATOR must keep that same order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VKPhotoSize(
    @SerializedName("url") var url: String = "",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("type") var type: String = ""
) : Parcelable {

    /**
     * Returns null when type is empty or not one of the six known codes, so callers must handle a
     * missing size type.
     */
    fun getSizeType(): VKPhotoSize.SizeType? {
        return VKPhotoSize.SizeType.parse(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(type)
    }

    enum class SizeType constructor(var value: String) {
        S("s"),
        M("m"),
        X("x"),
        Y("y"),
        Z("z"),
        W("w");

        companion object {

            /**
             * Compares the input with literal strings rather than each constant's value field. For
             * example, "x" gives X, while "X", "q" or null give null.
             */
            fun parse(type: String?): VKPhotoSize.SizeType? {
                var out: VKPhotoSize.SizeType?
                out = when (type) {
                    "s" -> S
                    "m" -> M
                    "w" -> W
                    "x" -> X
                    "y" -> Y
                    "z" -> Z
                    else -> null
                }
                return out
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VKPhotoSize> {
            override fun createFromParcel(parcel: Parcel): VKPhotoSize {
                // Both string reads assert non-null, which holds because url and type are non-null
                // Strings when written.
                return VKPhotoSize(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VKPhotoSize?> {
                return arrayOfNulls(size)
            }
        }
    }
}
