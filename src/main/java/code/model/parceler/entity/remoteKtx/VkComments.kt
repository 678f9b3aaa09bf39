/*
 * Holds one page of comments together with the user profiles and groups they reference, mapped
 * from JSON by Gson field names. It can also flatten top-level comments with their replies for
 * display. The Parcelable write and read halves must stay in step: count first, then comments,
 * profiles and groups, each as a presence flag, a size and the elements.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VkComments(
        @SerializedName("count")
        var count: Int = 0,
        @SerializedName("items")
        var comments: List<VkComment>? = null,
        @SerializedName("profiles")
        var profiles: List<VkSimpleUser>? = null,
        @SerializedName("groups")
        var groups: List<VkGroup>? = null
) : Parcelable {
    /**
     * Flattens one level only: each top-level comment is followed by the entries of its own
     * replyComments list. Comments [a, b], where a has replies [r1, r2], yield [a, r1, r2, b].
     * Replies nested inside replies are not visited, and a null comments list gives an empty list.
     */
    fun getCommentsWithReplies(): List<VkComment> {
        val all = mutableListOf<VkComment>()
        comments?.forEach { comment ->
            all.add(comment)
            comment.replyComments?.comments?.forEach {
                all.add(it)
            }
        }
        return all
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // A leading 1/0 flag lets createFromParcel tell a null list from an empty one, so null is
        // read back as null and empty as an empty list.
        if (comments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(comments!!.size)
            comments!!.forEach { it.writeToParcel(parcel, flags) }
        }
        if (profiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(profiles!!.size)
            // Profiles go through writeParcelable, which writes the class name before the data,
            // unlike comments and groups; only this list must be read with readParcelable.
            profiles!!.forEach { parcel.writeParcelable(it, flags) }
        }
        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groups!!.size)
            groups!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<VkComments> {
        override fun createFromParcel(parcel: Parcel): VkComments {
            var _comments: ArrayList<VkComment>? = null
            var _profiles: ArrayList<VkSimpleUser>? = null
            var _groups: ArrayList<VkGroup>? = null

            val _count = parcel.readInt()
            // Reads mirror writeToParcel exactly; reading a section out of order would misalign
            // every later field.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                _comments = ArrayList(count)
                (1..count).forEach { _ ->
                    _comments.add(VkComment.CREATOR.createFromParcel(parcel))
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                _profiles = ArrayList(count)
                (1..count).forEach { _ ->
                    _profiles.add(parcel.readParcelable(VkComments::class.java.classLoader)!!)
                }
            }
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                _groups = ArrayList(count)
                (1..count).forEach { _ ->
                    _groups.add(VkGroup.CREATOR.createFromParcel(parcel))
                }
            }
            return VkComments(_count, _comments, _profiles, _groups)
        }

        override fun newArray(size: Int): Array<VkComments?> = arrayOfNulls(size)
    }
}
