/*
 * Holds a counted item list that Gson reads from a JSON response, and carries it through an
 * Android Parcel. writeToParcel and Creator must use the same order: count, list size, then each
 * item.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

open class VkItems<T>(
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("items")
    var itemsCustom: ArrayList<T> = arrayListOf()
) : Parcelable, ITagImpl {

    /**
     * Runs only at construction, so any count passed in is replaced by the list size; setItems
     * later swaps the list without updating count.
     */
    init {
        // count always follows the size of the item list
        count = if (itemsCustom.isNotEmpty()) itemsCustom.size else 0
    }

    open fun getItems(): List<T> = itemsCustom

    fun setItems(items: ArrayList<T>): VkItems<T> {
        itemsCustom = items
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * Example: a count of 10 with three items writes 10, 3 and three values; on reading back, init
     * resets count to 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(itemsCustom.size)
        for (any in itemsCustom) {
            parcel.writeValue(any)
        }
    }

    class Creator<T> : Parcelable.Creator<VkItems<T>> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VkItems<T> {
            val count = parcel.readInt()
            val size = parcel.readInt()
            val items = ArrayList<T>(size)
            var i = 0
            while (i < size) {
                // The cast is unchecked, so a wrong element type fails only where the item is
                // later used.
                items.add(parcel.readValue(VkItems::class.java.classLoader) as T)
                i++
            }
            return VkItems<T>(count, items)
        }

        override fun newArray(size: Int): Array<VkItems<T>?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<*> = Creator<Any>()
    }

}
