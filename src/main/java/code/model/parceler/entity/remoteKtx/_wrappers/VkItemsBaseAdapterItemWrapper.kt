/*
 * Holds a total count and a list of adapter items, and carries both through an Android Parcel. The
 * init block resets the count to the list size on construction, but the convert methods and the
 * parcel creator set the count again afterwards, so count can differ from the list size. Each
 * convert method appends VkGroup, VkUser or VkPost items to the list already held and returns the
 * same instance. writeToParcel and createFromParcel share one field order: count, list size, then
 * each item.
 */
package code.model.parceler.entity.remoteKtx._wrappers

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkPost
import code.model.parceler.entity.remoteKtx.VkUser
import code.utils.interfaces.ITagImpl
import code.view.model.base.BaseAdapterItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 *
 * Wrapper pairing an item count with a list of [BaseAdapterItem]s.
 *
 */

class VkItemsBaseAdapterItemWrapper(

        @SerializedName("count")
        var count: Int = 0,

        @SerializedName("items")
        var itemsCustom: ArrayList<BaseAdapterItem> = ArrayList()
) : Parcelable, Serializable, ITagImpl {

    /**
     * The count argument is discarded here: a list of 3 items yields count 3, and an empty list
     * yields 0 whatever count was passed.
     */
    init {
        this.count = count
        this.itemsCustom = itemsCustom
        if (this.itemsCustom.isNotEmpty())
            this.count = this.itemsCustom.size
        else
            this.count = 0
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<VkItemsBaseAdapterItemWrapper> =
                object : Parcelable.Creator<VkItemsBaseAdapterItemWrapper> {
                    // The cast is unchecked, so the elements read back are not verified to be
                    // BaseAdapterItem instances at this point.
                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(source: Parcel): VkItemsBaseAdapterItemWrapper {
                        // init replaces this count with the list size, so it is set again after
                        // construction. It is read in writeToParcel's order.
                        val count = source.readInt()
                        val size = source.readInt()
                        val list = ArrayList<Any?>(size)
                        for (i in 0 until size) {
                            // Each item is read with the class loader of this class.
                            list.add(source.readValue(VkItemsBaseAdapterItemWrapper::class.java.classLoader))
                        }
                        return VkItemsBaseAdapterItemWrapper(
                            count,
                            list as ArrayList<BaseAdapterItem>
                        ).also { it.count = count }
                    }

                    override fun newArray(size: Int): Array<VkItemsBaseAdapterItemWrapper?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    // public fun

    fun convertToVkGroupList(itemsCustom: ArrayList<VkGroup>?, count: Int): VkItemsBaseAdapterItemWrapper {
        // The given count replaces the current one as is. Items are appended to the list already
        // held, so calling this twice keeps the earlier items.
        this.count = count
        if (!itemsCustom.isNullOrEmpty()) {
            itemsCustom.forEach {
                // Groups that are not BaseAdapterItem instances are skipped, while count still
                // holds the value that was passed in.
                if (it is BaseAdapterItem) {
                    this.itemsCustom.add(it)
                }
            }
        }
        // Returns this same instance so calls can be chained.
        return this
    }

    /**
     * Follows the same rules as convertToVkGroupList: the count is kept as given, and only
     * BaseAdapterItem users are appended.
     */
    fun convertToVkUserList(itemsCustom: ArrayList<VkUser>?, count: Int): VkItemsBaseAdapterItemWrapper {
        this.count = count
        if (!itemsCustom.isNullOrEmpty()) {
            itemsCustom.forEach {
                if (it is BaseAdapterItem) {
                    this.itemsCustom.add(it)
                }
            }
        }
        return this
    }

    /**
     * Follows the same rules for posts: the count is kept as given, and only BaseAdapterItem posts
     * are appended to the existing list.
     */
    fun convertToVkPostList(itemsCustom: ArrayList<VkPost>?, count: Int): VkItemsBaseAdapterItemWrapper {
        this.count = count
        if (!itemsCustom.isNullOrEmpty()) {
            itemsCustom.forEach {
                if (it is BaseAdapterItem) {
                    this.itemsCustom.add(it)
                }
            }
        }
        return this
    }

    // region parseable

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The size written here, not count, tells createFromParcel how many values follow.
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
