/*
 * Holds a comment's like count and two flags stored as ints, as Gson reads them from count,
 * user_likes and can_like, and the boolean accessors treat only the value 1 as true. The three
 * ints are parceled in field order and read back in that order by Creator.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("EqualsOrHashCode")
open class VkCommentLikes(
    @SerializedName("count")
    var countCustom: Int = 0,
    @SerializedName("user_likes")
    var userLikesCustom: Int = 0,
    @SerializedName("can_like")
    var canLikeCustom: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(countCustom)
        writeInt(userLikesCustom)
        writeInt(canLikeCustom)
    }

    /**
     * Any value other than 1, including 0 or a negative number, reads as false.
     */
    fun canLike(): Boolean = canLikeCustom == 1
    fun isUserLikes(): Boolean = userLikesCustom == 1

    fun setCanLike(canLike: Int): VkCommentLikes {
        canLikeCustom = canLike
        return this
    }

    fun setCount(count: Int): VkCommentLikes {
        countCustom = count
        return this
    }

    /**
     * Unlike setCanLike, which stores the raw int, this maps the boolean to 1 or 0, so isUserLikes
     * reads it back unchanged.
     */
    fun setUserLikes(isUserLikes: Boolean): VkCommentLikes {
        userLikesCustom = if (isUserLikes) 1 else 0
        return this
    }

    class Creator : Parcelable.Creator<VkCommentLikes> {

        override fun createFromParcel(parcel: Parcel): VkCommentLikes = parcel.run {
            return@createFromParcel VkCommentLikes(
                countCustom = readInt(),
                userLikesCustom = readInt(),
                canLikeCustom = readInt()
            )
        }

        override fun newArray(size: Int): Array<VkCommentLikes?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VkCommentLikes> = Creator()
    }
}
