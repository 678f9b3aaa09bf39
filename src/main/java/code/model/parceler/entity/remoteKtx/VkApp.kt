/*
 * Holds an app entry from JSON with two photo URLs and two lazily resolved image sources, and
 * parcels all six values. srcThumb and srcBig start empty unless passed in, and are filled from
 * photo_604 or photo_130 on first access. They are written to the Parcel as cached, so a restored
 * copy keeps whatever was resolved before parceling.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

class VkApp(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("photo_130") var photo130: String = "",
    @SerializedName("photo_604") var photo604: String = "",
    srcThumb: String = "",
    srcBig: String = ""
) : Parcelable, BaseAdapterItem {

    /**
     * Private; it is read through getSrcThumb, which fills it on the first call when it is still
     * empty.
     */
    private var srcThumb: String = srcThumb

    private var srcBig: String = srcBig

    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )


    // Falls back to photo_604, then photo_130, and caches the result
    fun getSrcBig(): String {
        // Example: with photo604 empty and photo130 "a", the result is "a". Once srcBig is
        // non-empty, later changes to the photo fields no longer affect it.
        if (srcBig.isEmpty()) {
            srcBig = if (photo604.isEmpty()) photo130
            else photo604
        }
        return srcBig
    }

    fun getSrcThumb(): String {
        if (srcThumb.isEmpty()) {
            srcThumb = if (photo604.isEmpty()) photo130
            else photo604
        }
        return srcThumb
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(photo130)
        parcel.writeString(photo604)
        parcel.writeString(srcThumb)
        parcel.writeString(srcBig)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VkApp> {
        override fun createFromParcel(parcel: Parcel): VkApp {
            return VkApp(parcel)
        }

        override fun newArray(size: Int): Array<VkApp?> {
            return arrayOfNulls(size)
        }
    }

    override fun getModelLayout(): Int {
        return 0
    }
}
