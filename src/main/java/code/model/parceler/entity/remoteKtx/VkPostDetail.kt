/*
 * Holds a post together with the users, groups, liking users and comments delivered with it, and
 * acts as an adapter item and as the source for the like/repost/comment panel. Reading `post`
 * fills in any missing headers lazily. Users are indexed by id and groups by negated id, so a
 * negative author id resolves to its group. A PostHeader is then attached to the post and to the
 * first entry of its copyHistory. The panel methods forward to the wrapped post and return false
 * or 0 when it is null. writeToParcel and CREATOR share one order: post, users, groups,
 * likesUsers, comments, each preceded by a presence flag.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.LongSparseArray
import code.R
import code.presentation.view.contract.entity.IPanelAction
import code.presentation.view.contract.entity.ISimpleEntity
import code.presentation.view.implKtx.PostHeader
import code.utils.Tools
import code.view.model.base.BaseAdapterTypedItem
import com.google.gson.annotations.SerializedName

/**
 * The constructor parameter order is the order CREATOR passes values back in. postField stays
 * private so outside readers go through `post`, which builds headers first.
 */
class VkPostDetail(
    @SerializedName("post")
    private var postField: VkPost? = null,
    @SerializedName("users")
    var users: List<VkSimpleUser>? = null,
    @SerializedName("groups")
    var groups: List<VkGroup>? = null,
    @SerializedName("likesUsers")
    var likesUsers: List<VkSimpleUser>? = null,
    @SerializedName("comments")
    var comments: VkComments? = null
) : Parcelable, BaseAdapterTypedItem, IPanelAction {
    /**
     * Every read calls fillPost. The header work is skipped once providePostHeader() returns
     * non-null for both the post and its first repost.
     */
    val post: VkPost?
        get() {
            fillPost()
            return postField
        }

    /**
     * Any Throwable thrown inside is logged through logCrash and swallowed. A failure leaves
     * whatever headers were already set, and `post` still returns postField.
     */
    private fun fillPost() {
        try {
            val postLocal = postField
            if (postLocal != null) {
                val isNeedNewHeader = postLocal.providePostHeader() == null
                // Only the first copyHistory entry gets a header. An empty copyHistory means no
                // repost header is needed.
                val isNeedNewRepostHeader = postLocal.copyHistory.isNotEmpty() && postLocal.copyHistory[0].providePostHeader() == null
                if (isNeedNewHeader || isNeedNewRepostHeader) {
                    val usersMap = LongSparseArray<VkEntity>()
                    val groupsMap = LongSparseArray<VkEntity>()
                    users?.forEach { usersMap.append(it.id, it) }
                    // Groups are keyed by their negated id, so a fromId or ownerId of -42 finds
                    // the group with id 42, while users keep their positive ids. A later entry
                    // with the same key replaces an earlier one.
                    groups?.forEach { groupsMap.append(-it.id, it) }
                    // Holds the positive ids of groups that report isAdultGroup(). It is null when
                    // groups is null and is used only for the repost header.
                    val listAdultGroupIds = groups?.filter { it.isAdultGroup() }?.map { it.id }
                    Tools.logE(TAG, "123456 listAdultGroupIds=${listAdultGroupIds?.joinToString(",")}")
                    Tools.logE(TAG, "123456 post.IsAdultContent=${postLocal.getIsAdultContent()}")
                    if (isNeedNewHeader) {
                        // The author is chosen by sign: fromId -42 is looked up in groupsMap and
                        // fromId 7 in usersMap. A missing entry leaves the author null, and the
                        // header is still built.
                        val postAuthor = if (postLocal.fromId < 0) groupsMap.get(postLocal.fromId, null) as ISimpleEntity?
                        else usersMap.get(postLocal.fromId, null) as ISimpleEntity?
                        val postHeader = PostHeader(postLocal, postAuthor, 0, false, false, postLocal.getIsAdultContent())
                        // isClosed is set only when ownerId resolves to a group whose id equals
                        // -ownerId and that group reports isClosed(). Any exception here is
                        // ignored, so the header is still assigned below.
                        try {
                            // Если это группа (сообщество)
                            val group = groupsMap.get(postLocal.ownerId, null) as VkGroup?
                            val isGroup = group != null && group.id == -postLocal.ownerId

                            // Получаем сообщество (определяем, закрытое оно или нет)
                            val group1 = groupsMap.get(postLocal.ownerId) as VkGroup?
                            val isClosed = group1?.isClosed() ?: false

                            // Если пост в сообществе и сообщество закрытое
                            if (groupsMap.size() > 0 && groupsMap.get(postLocal.ownerId, null) != null && isGroup && isClosed) {
                                // Помечаем сообщество как закрытое
                                postHeader.isClosed = true
                            }
                        } catch (e: Throwable) {
                        }
                        // The header is stored on the post object itself, so it stays with the
                        // post when the post is handed on or parceled.
                        postLocal.postHeader = postHeader
                    }
                    if (isNeedNewRepostHeader) {
                        // The repost's author is resolved from the repost's own fromId, using the
                        // same sign rule as the main post.
                        val repost = postLocal.copyHistory[0]
                        val repostAuthor = if (repost.fromId < 0) groupsMap.get(repost.fromId, null) as ISimpleEntity?
                        else usersMap.get(repost.fromId, null) as ISimpleEntity?
                        var isAdultContent = false

                        // The repost is flagged adult when the repost author's id or the outer
                        // post's sourceIdCustom appears among the adult group ids. If groups is
                        // null or no group is adult, the flag stays false.
                        if (listAdultGroupIds != null) {
                            if (listAdultGroupIds.isNotEmpty()) {
                                if (listAdultGroupIds.contains(repostAuthor?.id) || listAdultGroupIds.contains(postLocal.sourceIdCustom)) {
                                    Tools.logI(TAG, "123456 repostAuthor?.id:${repostAuthor?.id}")
                                    Tools.logI(TAG, "123456 repost.sourceIdCustom:${repost.sourceIdCustom}")
                                    isAdultContent = true
                                }
                            }
                        }

                        // Unlike the main header, the adult flag here comes from the group list
                        // rather than from getIsAdultContent(), and isClosed is never set.
                        val postHeader = PostHeader(repost, repostAuthor, 0, false, false, isAdultContent)
                        repost.postHeader = postHeader

                    }
                }
            }
        } catch (ex: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! fillPost()", ex)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getTypeForAdapter(): Int {
        return LAYOUT_ITEM
    }

    /**
     * Returns 0 when there is no post, so every post-less detail item reports the same id.
     */
    override fun getId(): Long {
        return postField?.id ?: 0
    }

    /**
     * Each nullable part is written as a 0/1 flag followed by its content, and lists write their
     * size before the elements. users and likesUsers go through writeParcelable, which also
     * records the class name. post, groups and comments write their fields directly. CREATOR must
     * read each part with the matching call.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        val post = postField
        if (post == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            post.writeToParcel(out, flags)
        }
        val users = users
        if (users == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(users.size)
            for (user in users) {
                out.writeParcelable(user, flags)
            }
        }
        val groups = groups
        if (groups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(groups.size)
            for (group in groups) {
                group.writeToParcel(out, flags)
            }
        }
        val likesUsers = likesUsers
        if (likesUsers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(likesUsers.size)
            for (user in likesUsers) {
                out.writeParcelable(user, flags)
            }
        }
        val comments = comments
        if (comments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            comments.writeToParcel(out, flags)
        }
    }

    /**
     * These panel methods read postField directly and so do not trigger fillPost. Each returns
     * false or 0 when there is no post.
     */
    override fun isLikeMe(): Boolean {
        return postField?.isLikeMe() ?: false
    }

    override fun canLike(): Boolean {
        return postField?.canLike() ?: false
    }

    override fun getLikeCount(): Int {
        return postField?.likeCount ?: 0
    }

    override fun isRepostMe(): Boolean {
        return postField?.isRepostMe() ?: false
    }

    override fun canRepost(): Boolean {
        return postField?.canRepost() ?: false
    }

    override fun getRepostCount(): Int {
        return postField?.repostCount ?: 0
    }

    override fun canComment(): Boolean {
        return postField?.canComment() ?: false
    }

    /**
     * The comment count comes from the comments block, not from the post.
     */
    override fun getCommentCount(): Int {
        return comments?.count ?: 0
    }

    override fun canClickComment(): Boolean {
        return false
    }

    override fun getModelLayout(): Int {
        return R.layout.item_post_detail_view
    }

    companion object {
        const val TAG = "VkPostDetail"

        @JvmField
        val CREATOR = object : Parcelable.Creator<VkPostDetail> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VkPostDetail {
                // A flag of 0 means the part was null when written and nothing else follows for
                // it, so the next int read belongs to the next part.
                val hasPost = parcel.readInt() != 0
                val post = if (hasPost) VkPost.CREATOR.createFromParcel(parcel) else null
                // Элементы списков пользователей читаются как есть, включая null
                val users = if (parcel.readInt() != 0) {
                    // length is the element count written before the list. A count of 0 yields an
                    // empty list, which stays distinct from a null list.
                    val length = parcel.readInt()
                    val usersCity = mutableListOf<VkSimpleUser?>()
                    for (i in 0 until length) {
                        usersCity.add(parcel.readParcelable<VkSimpleUser>(VkPostDetail::class.java.classLoader))
                    }
                    usersCity
                } else null
                val groups = if (parcel.readInt() != 0) {
                    val length = parcel.readInt()
                    val groupsCity = mutableListOf<VkGroup>()
                    for (i in 0 until length) {
                        groupsCity.add(VkGroup.CREATOR.createFromParcel(parcel))
                    }
                    groupsCity
                } else null
                val likesUsers = if (parcel.readInt() != 0) {
                    val length = parcel.readInt()
                    val usersCity = mutableListOf<VkSimpleUser?>()
                    for (i in 0 until length) {
                        usersCity.add(parcel.readParcelable<VkSimpleUser>(VkPostDetail::class.java.classLoader))
                    }
                    usersCity
                } else null
                val hasComments = parcel.readInt() != 0
                val comments = if (hasComments) VkComments.CREATOR.createFromParcel(parcel) else null
                // The list casts are unchecked and do no filtering, which is why the creator
                // carries the UNCHECKED_CAST suppression.
                return VkPostDetail(post, users as List<VkSimpleUser>?, groups, likesUsers as List<VkSimpleUser>?, comments)
            }

            override fun newArray(size: Int): Array<VkPostDetail?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This is the same layout that getModelLayout returns; getTypeForAdapter reports it as the
         * adapter view type.
         */
        @JvmField
        val LAYOUT_ITEM = R.layout.item_post_detail_view
    }
}
