/*
 * Holds a post's comment permissions and count, and packs them into a Parcel as three ints in a
 * fixed order that CREATOR reads back.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkPostComments(
    @SerializedName("groups_can_post") var groupsCanPost: Boolean = false,
    @SerializedName("can_post") var canPost: Int = 0,
    var count: Int = 0
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VkPostComments> {
            override fun createFromParcel(source: Parcel) = VkPostComments(
                groupsCanPost = source.readInt() != 0,
                canPost = source.readInt(),
                count = source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<VkPostComments>(size)
        }
    }

    /**
     * Only 1 means posting is allowed, so 0 or 2 both return false.
     */
    fun canPost() : Boolean  = canPost == 1

    fun isGroupsCanPost(): Boolean = groupsCanPost

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeInt(if (groupsCanPost) 1 else 0)
            it.writeInt(canPost)
            it.writeInt(count)
        }
    }
}
