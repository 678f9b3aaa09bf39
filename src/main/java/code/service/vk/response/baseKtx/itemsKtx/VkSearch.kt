/*
 * Extends the item list with a query string q, exposed as the payload through a getter and a
 * chaining setter.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

open class VkSearch<T : Parcelable>(
    var q: String = ""
) : VkItems<T>() {

    fun getPayload() = q

    fun setPayload(payload: String): VkSearch<T> {
        q = payload
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the query goes into the parcel, so count and items are not restored.
        parcel.writeString(q)
    }

    class Creator<T : Parcelable> : Parcelable.Creator<VkSearch<T>> {
        override fun createFromParcel(parcel: Parcel): VkSearch<T> {
            val payload = parcel.readString()
            return VkSearch<T>(payload!!)
        }

        override fun newArray(size: Int): Array<VkSearch<T>?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<*> = Creator<Parcelable>()
    }

}
