/*
 * Holds a photo for a detail screen along with the users, groups, likers and comments sent with
 * it, and turns that data into a post header for the adapter and action panel. Reading photo
 * builds the header lazily: fillPhoto finds the photo's owner among users (positive ids) or groups
 * (negated ids), marks it adult if the owning group is flagged, and wraps a synthetic VkPost in a
 * PostHeader. Like, repost and comment state comes from photoCustom or comments, falling back to
 * false or zero when absent. Parceling writes the parent's photo first, then each optional field
 * behind a 1/0 flag, and CREATOR reads them back in that same order.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import androidx.collection.LongSparseArray

import code.R
import code.model.parceler.attachment.base.VkAttachmentType
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment
import code.model.parceler.entity.remote.VkPostType
import code.presentation.view.contract.entity.IPanelAction
import code.presentation.view.contract.entity.IPostHeader
import code.presentation.view.contract.entity.IPostHeaderProvider
import code.presentation.view.contract.entity.ISimpleEntity
import code.presentation.view.implKtx.PostHeader
import code.utils.Tools
import code.view.model.base.BaseAdapterTypedItem

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

open class VkPhotoDetail(
        @SerializedName("users")
        var users: List<VkSimpleUser>? = null,
        @SerializedName("groups")
        var groups: List<VkGroup>? = null,
        @SerializedName("likesUsers")
        var likesUsers: List<VkSimpleUser>? = null,
        @SerializedName("comments")
        var comments: VkComments? = null,
        var postHeader: PostHeader? = null
) : VkPhotoAttachment(), BaseAdapterTypedItem, IPostHeaderProvider, IPanelAction {

    /**
     * Every instance gets type PHOTO, including those rebuilt by CREATOR, because the primary
     * constructor does not take a type.
     */
    init {
        type = VkAttachmentType.PHOTO
    }

    /**
     * Falls back to 0 when no photo is attached, so several photo-less items would share one id.
     */
    override fun getId(): Long = photoCustom?.idCustom ?: 0L

    override fun getModelLayout(): Int = LAYOUT_ITEM

    override fun getTypeForAdapter(): Int = LAYOUT_ITEM

    /**
     * Tapping the comment action is always disabled here, while canComment still follows the
     * photo's own permission.
     */
    override fun canClickComment(): Boolean {
        return false
    }

    override fun canComment(): Boolean {
        return photoCustom?.canComment() ?: false
    }

    override fun canLike(): Boolean {
        return photoCustom?.canLike() ?: false
    }

    override fun canRepost(): Boolean {
        return photoCustom?.canRepost() ?: false
    }

    override fun getLikeCount(): Int {
        return photoCustom?.getLikeCount() ?: 0
    }

    /**
     * Taken from the comments block, not the photo, so it reads 0 until comments are present.
     */
    override fun getCommentCount(): Int {
        return comments?.count ?: 0
    }

    override fun getRepostCount(): Int {
        return photoCustom?.getRepostCount() ?: 0
    }

    override fun isLikeMe(): Boolean {
        return photoCustom?.isLikeMe() ?: false
    }

    override fun isRepostMe(): Boolean {
        return photoCustom?.isRepostMe() ?: false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reading this property has a side effect: it builds postHeader on first access if it is still
     * missing, so callers that need providePostHeader() filled should read photo first.
     */
    override val photo: VkPhoto? get() {
        fillPhoto()
        return photoCustom
    }

    // Builds the post header for the photo once, from the owner found among users/groups
    private fun fillPhoto() {
        // Any failure is only logged; postHeader then stays null and the next read of photo tries
        // again.
        try {
            val photoCustom = this.photoCustom
            // The null check on the header makes the build run once; an earlier updatePostHeader
            // call skips it entirely.
            if (photoCustom != null && providePostHeader() == null) {
                val mapAuthors = LongSparseArray<ISimpleEntity>()
                val mapGroups = LongSparseArray<ISimpleEntity>()
                if (this.users != null)
                    for (user in this.users!!) {
                        mapAuthors.append(user.id, user)
                    }
                if (this.groups != null)
                    for (group in this.groups!!) {
                        // Groups are keyed by their negated id because owner ids below zero denote
                        // groups: an owner id of -5 finds the group whose id is 5.
                        mapGroups.append(-group.id, group)
                    }
                // Stays null when groups is null and is empty when no group is adult; both cases
                // leave isAdultPlace false.
                var listAdultGroupIds: ArrayList<Long>? = null
                if (this.groups != null) {
                    val listAdultGroups = this.groups!!
                            .filter { it.isAdultGroup() }

                    listAdultGroupIds = ArrayList(listAdultGroups.size)
                    for (group in listAdultGroups) {
                        listAdultGroupIds.add(group.id)
                    }
                }
                Tools.logE(TAG, "listAdultGroupIds=" + listAdultGroupIds?.joinToString(","))
                val author: ISimpleEntity?
                author = if (photoCustom.ownerIdCustom < 0)
                    mapGroups.get(photoCustom.ownerIdCustom)
                else
                    mapAuthors.get(photoCustom.ownerIdCustom)
                var isAdultPlace = false
                // Compares author.id against the positive adult group ids: with group 5 marked
                // adult and owner id -5, the author is group 5 and isAdultPlace becomes true.
                if (!listAdultGroupIds.isNullOrEmpty() && author != null && listAdultGroupIds.contains(author.id)) {
                    isAdultPlace = true
                    Tools.logI(TAG, "author?.id:" + author.id)
                }
                // The post is synthetic: it copies only the photo's id and date, cannot be
                // deleted, has zero views, and carries the same adult flag passed to PostHeader.
                val item = VkPost()
                item.idCustom = photoCustom.idCustom
                item.dateCustom = photoCustom.dateCustom
                item.canDelete = 0
                item.postType = VkPostType.PHOTO
                item.views = VkViews(0)
                item.setIsAdultContent(isAdultPlace)
                val postHeader = PostHeader(
                        item,
                        author,
                        0,
                        false,
                        false,
                        isAdultPlace)
                updatePostHeader(postHeader)
            }
        } catch (ex: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! fillPost()", ex)
        }
    }

    override fun providePostHeader(): IPostHeader? {
        return postHeader
    }

    /**
     * The field order and the 1/0 presence flags must match createFromParcel exactly. The photo
     * comes first, through the parent. Each non-null list also writes its size before its items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent writes the photo data first; CREATOR consumes it through the parent's own
        // creator before reading the fields below.
        super.writeToParcel(dest, flags)
        if (this.users == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val listSize = this.users!!.size
            dest.writeInt(listSize)
            for (item in this.users!!) {
                // Users go through writeParcelable, which also records each item's class, so the
                // reader must use readParcelable for them.
                dest.writeParcelable(item, flags)
            }
        }
        // groups
        if (this.groups == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val listSize = this.groups!!.size
            dest.writeInt(listSize)
            for (item in this.groups!!) {
                // Groups are written bare, without a class name, so the reader calls
                // VkGroup.CREATOR directly; changing only one side would shift every later field
                // in the parcel.
                item.writeToParcel(dest, flags)
            }
        }
        // likesUsers
        if (this.likesUsers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val listSize = this.likesUsers!!.size
            dest.writeInt(listSize)
            for (item in this.likesUsers!!) {
                dest.writeParcelable(item, flags)
            }
        }
        // comments
        if (this.comments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.comments!!.writeToParcel(dest, flags)
        }
        // postHeader
        if (this.postHeader == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.postHeader!!.writeToParcel(dest, flags)
        }
    }

    /**
     * Replaces any existing header unconditionally and returns the current photo, which may be
     * null.
     */
    fun updatePostHeader(postHeader: PostHeader): VkPhoto? {
        this.postHeader = postHeader
        return photoCustom
    }

    companion object {
        const val TAG = "VkPhotoDetail"
        @JvmField val LAYOUT_ITEM = R.layout.item_photo_detail_view
        @JvmField val CREATOR: Parcelable.Creator<VkPhotoDetail> = object : Parcelable.Creator<VkPhotoDetail> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VkPhotoDetail {
                // Runs the parent creator to consume the parent's fields at the right position;
                // only photoCustom is kept and the rest of that temporary object is dropped.
                val photoCustom = parcelableCreator<VkPhotoAttachment>().createFromParcel(parcel).photoCustom
                // users
                var users: ArrayList<VkSimpleUser?>? = null
                var isNotNull: Int
                isNotNull = parcel.readInt()
                if (isNotNull != 0) {
                    val listSize = parcel.readInt()
                    users = ArrayList(listSize)
                    var i = 0
                    while (i < listSize) {
                        // readParcelable can yield null items, hence the nullable list that is
                        // cast to List<VkSimpleUser> below without checking.
                        val item: VkSimpleUser? = parcel.readParcelable(VkPhotoDetail::class.java.getClassLoader())
                        users!!.add(item)
                        i++
                    }
                }
                // groups
                isNotNull = parcel.readInt()
                var groups: ArrayList<VkGroup>? = null
                if (isNotNull != 0) {
                    val listSize = parcel.readInt()
                    groups = ArrayList(listSize)
                    var i = 0
                    while (i < listSize) {
                        val item = VkGroup.CREATOR.createFromParcel(parcel)
                        groups!!.add(item)
                        i++
                    }
                }
                // likesUsers
                var likesUsers: ArrayList<VkSimpleUser?>? = null
                isNotNull = parcel.readInt()
                if (isNotNull != 0) {
                    val listSize = parcel.readInt()
                    likesUsers = ArrayList(listSize)
                    var i = 0
                    while (i < listSize) {
                        val item: VkSimpleUser? = parcel.readParcelable(VkPhotoDetail::class.java.classLoader)
                        likesUsers!!.add(item)
                        i++
                    }
                }
                // comments
                var comments: VkComments? = null
                isNotNull = parcel.readInt()
                if (isNotNull != 0) {
                    // A flag of 1 means a VkComments body follows; with 0 nothing is read and
                    // comments stays null.
                    comments = VkComments.CREATOR.createFromParcel(parcel)
                }
                // postHeader
                var postHeader: PostHeader? = null
                isNotNull = parcel.readInt()
                if (isNotNull != 0) {
                    postHeader = PostHeader.CREATOR.createFromParcel(parcel)
                }
                // photoCustom is set after construction since it is not a constructor parameter; a
                // parceled header is kept as is, so fillPhoto will not rebuild it.
                return VkPhotoDetail(
                        users = users as List<VkSimpleUser>?,
                        groups = groups,
                        likesUsers = likesUsers as List<VkSimpleUser>?,
                        comments = comments,
                        postHeader = postHeader
                ).apply { this.photoCustom = photoCustom }
            }

            override fun newArray(size: Int): Array<VkPhotoDetail?> {
                return arrayOfNulls(size)
            }

        }
    }
}
