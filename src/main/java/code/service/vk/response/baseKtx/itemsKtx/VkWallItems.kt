/*
 * Builds display headers for the posts of a wall response by finding each post's author among the
 * response's profiles and groups, and marks posts tied to adult groups. getItems fills two
 * id-keyed sparse arrays, sets a PostHeader on every post and on the first copied post of each
 * repost, and then returns the superclass list. Headers are rebuilt on every call. A failure is
 * logged, and posts not yet reached keep their previous header. The parcel holds only profiles and
 * groups, each written as a count followed by its entries, and CREATOR reads them back in that
 * order.
 */
package code.service.vk.response.baseKtx.itemsKtx

import android.os.Parcel
import android.os.Parcelable

import androidx.collection.LongSparseArray

import code.model.parceler.entity.remoteKtx.VkEntity
import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkPost
import code.model.parceler.entity.remoteKtx.VkSimpleUser
import code.presentation.view.contract.entity.ISimpleEntity
import code.presentation.view.implKtx.PostHeader
import code.utils.Tools

import com.google.gson.annotations.SerializedName

class VkWallItems(profiles: List<VkSimpleUser> = emptyList(),
                           @field:SerializedName("groups") var groups: List<VkGroup> = emptyList())
    : VkItems<VkPost>() {

    /**
     * This is a constructor parameter rebound as a property so that it carries the "profiles" JSON
     * name; groups gets its name through the field annotation in the constructor.
     */
    @SerializedName("profiles")
    var profiles: List<VkSimpleUser> = profiles

    override fun getItems(): List<VkPost> {
        try {
            // append accepts keys in any order, and a duplicate id keeps the entry added later.
            val listUsers = LongSparseArray<VkEntity>()
            val listGroups = LongSparseArray<VkEntity>()

            profiles.forEach { listUsers.append(it.id, it) }
            // groups are keyed by negative id, matching the negative fromId of group posts
            groups.forEach { listGroups.append(-it.id, it) }

            // Adult ids stay positive, so the checks below compare them with author.id (a group's
            // own id), not with the negative lookup key.
            val listAdultGroupIds = this
                    .groups
                    .filter { it.isAdultGroup() }
                    .map { it.id }
            Tools.logE(TAG, "listAdultGroupIds=${listAdultGroupIds.joinToString(",")}")

            super.getItems().forEach {

                // A negative fromId selects the groups map, so fromId -42 finds the group with id
                // 42. Zero or a positive id selects users, and an id in neither map gives a null
                // author.
                val author = if (it.fromId < 0) {
                    listGroups.get(it.fromId) as ISimpleEntity?
                } else {
                    listUsers.get(it.fromId) as ISimpleEntity?
                }

                // The flag is true when the author is a listed adult group or when sourceIdCustom
                // matches one. With no adult groups in the response it is always false.
                val isShowAdultHeader =
                        if (
                                listAdultGroupIds.isNotEmpty() &&
                                (
                                        (author != null && listAdultGroupIds.contains(author.id)) ||
                                        listAdultGroupIds.contains(it.sourceIdCustom)
                                )
                        ) {
                            Tools.logI(TAG, "author?.id:${author?.id}")
                            Tools.logI(TAG, "post.sourceIdCustom:${it.sourceIdCustom}")
                            true
                        } else {
                            false
                        }
                // The numeric argument is 1 here and 0 for the copied post below. The other two
                // flags are the same for both.
                it.postHeader = PostHeader(
                        it
                        , author
                        , 1
                        , true
                        , false
                        , isShowAdultHeader
                )
                // Only copyHistory[0] gets a header, and later entries are left as they are.
                if (it.copyHistory.isNotEmpty()) {
                    val copiedPost = it.copyHistory[0]
                    val author = if (copiedPost.fromId < 0) {
                        listGroups.get(copiedPost.fromId) as ISimpleEntity?
                    } else {
                        listUsers.get(copiedPost.fromId) as ISimpleEntity?
                    }

                    // For the copied post only its author is checked, while the log still prints
                    // the outer post's sourceIdCustom.
                    val isShowAdultHeader =
                            if (
                                    listAdultGroupIds.isNotEmpty() &&
                                    (author != null && listAdultGroupIds.contains(author.id))
                            ) {
                                Tools.logI(TAG, "author?.id:${author?.id}")
                                Tools.logI(TAG, "post.sourceIdCustom:${it.sourceIdCustom}")
                                true
                            } else {
                                false
                            }
                    copiedPost.postHeader = PostHeader(
                            copiedPost
                            , author
                            , 0
                            , true
                            , false
                            , isShowAdultHeader
                    )
                }

            }
        } catch (e: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! getItems()", e)
        }
        // The same superclass list is returned whether or not the loop threw, carrying whatever
        // headers were set on its elements.
        return super.getItems()
    }

    /**
     * The order is profile count, profiles with class info, group count, then groups through their
     * own writeToParcel. Base-class state is not written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        profiles.run {
            out.writeInt(this.size)
            this.forEach { out.writeParcelable(it, flags) }
        }
        groups.run {
            out.writeInt(this.size)
            this.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkWallItems>
            = object : Parcelable.Creator<VkWallItems> {
            override fun createFromParcel(parcel: Parcel): VkWallItems {
                val profiles: MutableList<VkSimpleUser> = arrayListOf<VkSimpleUser>()
                // A count of 0 makes 1..0 empty, so nothing is read. Null results are dropped, so
                // the list can be shorter than the count.
                for (i in 1..parcel.readInt()) {
                    parcel.readParcelable<VkSimpleUser>(VkWallItems::class.java.classLoader)
                            ?.let { profiles.add(it) }
                }
                val groups: MutableList<VkGroup> = arrayListOf<VkGroup>()
                for (i in 1..parcel.readInt()) {
                    // Groups are read straight through VkGroup.CREATOR because they were written
                    // without class info.
                    val group = VkGroup.CREATOR.createFromParcel(parcel)
                    groups.add(group)
                }
                return VkWallItems(profiles, groups)
            }

            override fun newArray(size: Int): Array<VkWallItems?> {
                return arrayOfNulls(size)
            }
        }
    }
}
