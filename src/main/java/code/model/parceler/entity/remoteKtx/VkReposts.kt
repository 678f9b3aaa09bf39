/*
 * Keeps the repost count and the current user's repost flag as the raw ints from JSON. It exposes
 * getters plus setters that return the same object.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Репосты записи.
 *
 * @property countCustom        число репостов записи
 * @property userRepostedCustom 1, если текущий пользователь сделал репост
 */
class VkReposts(
    @SerializedName("count")
    var countCustom: Int = 0,
    @SerializedName("user_reposted")
    var userRepostedCustom: Int = 0
) : Parcelable {
    fun getCount(): Int {
        return countCustom
    }

    /**
     * The setters return this, so calls chain, for example setCount(5).setUserReposted(1).
     */
    fun setCount(count: Int): VkReposts {
        countCustom = count
        return this
    }

    fun isUserReposted(): Boolean {
        // Only exactly 1 counts as reposted; 0, 2 or negative values all give false.
        return userRepostedCustom == 1
    }

    fun setUserReposted(userReposted: Int): VkReposts {
        userRepostedCustom = userReposted
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // The count is written first, then the flag. CREATOR reads both ints as constructor
        // arguments, which Kotlin evaluates left to right, so the order matches.
        out.writeInt(countCustom)
        out.writeInt(userRepostedCustom)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkReposts> {
            override fun createFromParcel(parcel: Parcel): VkReposts {
                return VkReposts(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<VkReposts?> {
                return arrayOfNulls(size)
            }
        }
    }
}
