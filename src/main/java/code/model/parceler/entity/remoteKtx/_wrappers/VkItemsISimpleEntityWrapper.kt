/*
 * Holds a total count and a list of simple entities and carries both through an Android Parcel.
 * The init block sets count to the list size. The VkUser constructor and the parcel creator then
 * assign the count again after init has run. Parcel data is written as count, then list size, then
 * each item, and read back in that same order.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkUser
import code.presentation.view.contract.entity.ISimpleEntity
import code.utils.interfaces.ITagImpl

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 *
 * Wrapper pairing an item count with a list of [ISimpleEntity]s.
 *
 */

class VkItemsISimpleEntityWrapper(

        @SerializedName("count")
        var count: Int = 0,

        @SerializedName("items")
        var itemsCustom: ArrayList<ISimpleEntity> = ArrayList()
) : Parcelable, Serializable, ITagImpl {

    /**
     * An empty list forces count to 0, so the no-argument call made by the VkUser constructor
     * starts from count 0 and an empty list.
     */
    init {
        this.count = count
        this.itemsCustom = itemsCustom
        if (this.itemsCustom.isNotEmpty())
            this.count = this.itemsCustom.size
        else
            this.count = 0
    }

    constructor(itemsCustom: ArrayList<VkUser>?, count: Int) : this() {
        // The passed count is kept even when fewer users, or none, end up in the list.
        this.count = count
        if (!itemsCustom.isNullOrEmpty()) {
            itemsCustom.forEach {
                // Only users that are ISimpleEntity instances are added; any others are skipped.
                if (it is ISimpleEntity) {
                    this.itemsCustom.add(it)
                }
            }
        }
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<VkItemsISimpleEntityWrapper> =
                object : Parcelable.Creator<VkItemsISimpleEntityWrapper> {
                    // The cast is unchecked, so the elements read back are not checked against
                    // ISimpleEntity here.
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(source: Parcel): VkItemsISimpleEntityWrapper {
                        // The read order must mirror writeToParcel. init overwrites the count passed
                        // in with the list size, so the count read here is set again afterwards.
                        val count = source.readInt()
                        val size = source.readInt()
                        val list = ArrayList<Any?>(size)
                        for (i in 0 until size) {
                            list.add(source.readValue(VkItemsISimpleEntityWrapper::class.java.classLoader))
                        }
                        return VkItemsISimpleEntityWrapper(
                            count,
                            list as ArrayList<ISimpleEntity>
                        ).also { it.count = count }
                    }

                    override fun newArray(size: Int): Array<VkItemsISimpleEntityWrapper?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    // region parseable

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list size is written after the count, and the creator uses that size to know how many
     * values to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(itemsCustom.size)
        itemsCustom.forEach {
            writeValue(it)
        }
    }

    // endregion parseable
}
