/*
 * Holds an on flag, image, package name and comma-separated session list read through Gson, and
 * converts the session list to numbers the first time it is requested. getAndParseSessions stores
 * that result in parsedSessions, so later changes to sessions are not reflected once it has run.
 * The Parcelable pair writes and reads the four plain fields and then the cached list in one fixed
 * order, so both sides must change together.
 */
package code.model.responseKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.Tools
import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdsDialogStruct(
        @SerializedName("on") var on: Int = 0,
        @SerializedName("image") var image: String = "",
        @SerializedName("package") var packageName: String = "",
        @SerializedName("sessions") var sessions: String = "",
        @Expose private var parsedSessions: ArrayList<Long>? = null

) : Parcelable, ITagImpl {

    /**
     * Splits sessions on commas and parses each part as a Long. The first part that fails stops
     * the loop, so "5,10,x,20" yields [5, 10] and "" yields an empty list, and that partial list
     * is still cached.
     */
    fun getAndParseSessions(): ArrayList<Long>? {
        if (parsedSessions == null) {
            val parsed = ArrayList<Long>()
            try {
                sessions.split(",").forEach {
                    parsed.add(it.toLong())
                }
            } catch (e: Throwable) {
                Tools.logCrash(TAG, "ERROR!!! getAndParseSessions($sessions)", e)
            }
            parsedSessions = parsed
        }
        return parsedSessions
    }

    fun isOn() = on == 1

    fun setImage(typeSource: String) = this.apply { this.image = typeSource }

    fun setPackageName(packageName: String) = this.apply { this.packageName = packageName }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(on)
        parcel.writeString(image)
        parcel.writeString(packageName)
        parcel.writeString(sessions)
        // A 0/1 marker tells createFromParcel whether a cached list follows. When it does, the
        // list is written as its size and then each value.
        if (parsedSessions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parsedSessions!!.let {
                parcel.writeInt(it.size)
                it.forEach { a ->
                    parcel.writeLong(a)
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdsDialogStruct> {
            override fun createFromParcel(parcel: Parcel): AdsDialogStruct = AdsDialogStruct(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val list = ArrayList<Long>()
                        for (i in 0 until parcel.readInt()) {
                            list.add(parcel.readLong())
                        }
                        list
                    }
            )
            override fun newArray(size: Int): Array<AdsDialogStruct?> = arrayOfNulls(size)
        }
    }
}
