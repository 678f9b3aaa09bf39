/*
 * Holds the target of a like action and moves it through a Parcel or Java serialization: item
 * type, owner, item id, access key, like count and optional reposts. Getters and setters wrap the
 * Custom fields, and each setter returns the same instance so calls can be chained. The Parcel
 * layout fixed by writeToParcel must stay in step with createFromParcel, and the reposts are
 * marked by a presence flag.
 */
package code.service.vk.requestKtx

import android.os.Parcel
import android.os.Parcelable

import code.model.parceler.entity.remoteKtx.VkReposts
import code.utils.interfaces.ITagImpl

import java.io.Serializable

class LikeObjectRequest(
        var itemTypeCustom: String? = null,
        var ownerIdCustom: Long = 0,
        var itemIdCustom: Long = 0,
        var accessKeyCustom: String = "",
        var countLikesCustom: Int = 0,
        var repostsCustom: VkReposts? = null
) : Parcelable, Serializable, ITagImpl
{
    companion object CREATOR : Parcelable.Creator<LikeObjectRequest>
    {
        override fun createFromParcel(parcel: Parcel): LikeObjectRequest
        {
            // Reads in write order. The access key is asserted non-null because writeToParcel
            // writes the non-null field. A flag of 0 means no reposts follow; any other value
            // means the VkReposts data comes next.
            return LikeObjectRequest(parcel.readString(), parcel.readLong(), parcel.readLong(),
                    parcel.readString()!!, parcel.readInt(),
                    if (parcel.readInt() == 0) null else VkReposts.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LikeObjectRequest?>
        {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getAccessKey(): String {
        return accessKeyCustom
    }

    fun getCountLikes(): Int {
        return countLikesCustom
    }

    fun getItemId(): Long {
        return itemIdCustom
    }

    fun getItemType(): String? {
        return itemTypeCustom
    }

    fun getOwnerId(): Long {
        return ownerIdCustom
    }

    fun getReposts(): VkReposts? {
        return repostsCustom
    }

    // The parameter is nullable but the field is not, so passing null throws at the !! assertion.
    fun setAccessKey(accessKey: String?): LikeObjectRequest {
        this.accessKeyCustom = accessKey!!
        return this
    }

    fun setCountLikes(countLikes: Int): LikeObjectRequest {
        this.countLikesCustom = countLikes
        return this
    }

    fun setItemId(itemId: Long): LikeObjectRequest {
        this.itemIdCustom = itemId
        return this
    }

    fun setItemType(itemType: String?): LikeObjectRequest {
        this.itemTypeCustom = itemType
        return this
    }

    fun setOwnerId(ownerId: Long): LikeObjectRequest {
        this.ownerIdCustom = ownerId
        return this
    }

    fun setReposts(reposts: VkReposts?): LikeObjectRequest {
        this.repostsCustom = reposts
        return this
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The item type may be null; writeString stores that null, so readString in the creator
        // restores it.
        out.writeString(itemTypeCustom)
        out.writeLong(ownerIdCustom)
        out.writeLong(itemIdCustom)
        out.writeString(accessKeyCustom)
        out.writeInt(countLikesCustom)
        // presence flag followed by the reposts data
        val reposts = repostsCustom
        if (reposts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reposts.writeToParcel(out, flags)
        }
    }
}
