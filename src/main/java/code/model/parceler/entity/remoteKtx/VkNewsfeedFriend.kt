/*
 * Represents a newsfeed entry that lists users, shown with its own friend layout and carried
 * across Parcels. Construction sets the inherited header description from a string resource. The
 * users list is written as a null marker, a size and one parcelable per user, and Creator reads
 * these back in that order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.utils.tools.Res

import java.util.ArrayList

class VkNewsfeedFriend(var users: ArrayList<VkSimpleUser>? = ArrayList()) : BaseVkNewsfeed() {

    companion object {

        @JvmField val LAYOUT_ITEM = R.layout.item_newsfeed_friend

        @JvmField
        val CREATOR: Parcelable.Creator<VkNewsfeedFriend> = Creator()
    }

    init {
        postHeaderDescription = Res.getString(R.string.label_post_header_desc_friends)
    }

    override fun getModelLayout(): Int {
        return LAYOUT_ITEM
    }

    /**
     * The layout resource id doubles as the adapter view type, unlike the zero or negative types
     * of the other entries.
     */
    override fun getTypeForAdapter(): Int {
        return LAYOUT_ITEM
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (users == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(users!!.size)
            for (to in users!!) {
                dest.writeParcelable(to, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<VkNewsfeedFriend> {

        override fun createFromParcel(source: Parcel): VkNewsfeedFriend {
            // a zero marker means the list was null
            val users = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<VkSimpleUser>(size)
                repeat(size) {
                    // Each entry is read with the class tag that writeParcelable wrote. A null
                    // user would come back null and fail the non-null assertion.
                    list.add(source.readParcelable(VkNewsfeedFriend::class.java.classLoader)!!)
                }
                list
            }
            return VkNewsfeedFriend(users)
        }

        override fun newArray(size: Int): Array<VkNewsfeedFriend?> {
            return arrayOfNulls(size)
        }
    }
}
