/*
 * Describes a sticker read from JSON by Gson, with its product id, size and up to four image URLs,
 * and acts as both a BaseAdapterItem and a Parcelable. getSrc picks the largest non-empty image
 * URL once and caches it in src. writeToParcel sends src as it stands, so a value never computed
 * arrives empty and is worked out again on the receiving side. The Parcel constructor reads the
 * nine values in the exact order writeToParcel writes them.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkSticker() : Parcelable, BaseAdapterItem {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("product_id")
    var productId: Long = 0

    @SerializedName("width")
    var width = 0

    @SerializedName("height")
    var height = 0

    @SerializedName("photo_64")
    var photo64: String = ""

    @SerializedName("photo_128")
    var photo128: String = ""

    @SerializedName("photo_256")
    var photo256: String = ""

    @SerializedName("photo_352")
    var photo352: String = ""

    /**
     * Has no SerializedName annotation. It is filled by the constructor, by the parcel, or lazily by getSrc.
     */
    private var src: String = ""

    constructor(
        id: Long,
        productId: Long,
        width: Int,
        height: Int,
        photo64: String,
        photo128: String,
        photo256: String,
        photo352: String,
        src: String
    ) : this() {
        this.id = id
        this.productId = productId
        this.width = width
        this.height = height
        this.photo64 = photo64
        this.photo128 = photo128
        this.photo256 = photo256
        this.photo352 = photo352
        this.src = src
    }

    /**
     * Returns 0 rather than a layout resource id.
     */
    override fun getModelLayout(): Int {
        return 0
    }

    /**
     * The order of preference is 352, 256, 128, then 64. Example: with photo352 empty and photo256
     * set, src becomes photo256 and later calls return it directly. If all four are empty, src
     * stays empty and the check runs again on each call.
     */
    fun getSrc(): String {
        if (src.isEmpty()) {
            src = if (photo352.isNotEmpty()) {
                photo352
            } else if (photo256.isNotEmpty()) {
                photo256
            } else if (photo128.isNotEmpty()) {
                photo128
            } else {
                photo64
            }
        }
        return src
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeLong(this.productId)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeString(this.photo64)
        dest.writeString(this.photo128)
        dest.writeString(this.photo256)
        dest.writeString(this.photo352)
        // Writes the cached field rather than calling getSrc(), so an empty value is passed on
        // unchanged.
        dest.writeString(this.src)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkSticker> {
        override fun createFromParcel(parcel: Parcel): VkSticker {
            return VkSticker(parcel)
        }

        override fun newArray(size: Int): Array<VkSticker?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        productId = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        photo64 = parcel.readString()!!
        photo128 = parcel.readString()!!
        photo256 = parcel.readString()!!
        photo352 = parcel.readString()!!
        // The !! calls rely on writeToParcel having written these non-null String fields.
        src = parcel.readString()!!
    }
}
