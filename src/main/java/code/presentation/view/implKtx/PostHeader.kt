/*
 * Builds the header model shown above a feed entry: author avatar and name, date, view count, post
 * ids, and the menu and permission flags that decide which actions are offered. The secondary
 * constructor derives these values from a newsfeed item and its author. The default-argument
 * constructor serves Gson and the Parcelable CREATOR. Getters expose the stored fields through
 * IPostHeader, and the indicator comes from IndicatorFactory. writeToParcel and CREATOR must list
 * the fields in the same order, so adding a field means changing both.
 */
package code.presentation.view.implKtx

import android.os.Parcel
import android.os.Parcelable
import code.model.parceler.entity.remote.VkPostType
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed
import code.model.parceler.entity.remoteKtx.VkGroup
import code.model.parceler.entity.remoteKtx.VkPost
import code.presentation.view.contract.entity.IPostHeader
import code.presentation.view.contract.entity.ISimpleEntity
import code.utils.Preferences
import code.utils.Tools
import code.utils.interfaces.ITagImpl
import code.presentation.view.contract.entity.IndicatorFactory
import com.google.gson.annotations.SerializedName

class PostHeader : ITagImpl, Parcelable, IPostHeader {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PostHeader> = object : Parcelable.Creator<PostHeader> {
            override fun createFromParcel(source: Parcel): PostHeader {
                // Reads sixteen values in writeToParcel's order. Booleans travel as ints, where
                // any non-zero value means true, and title, image and description are asserted
                // non-null.
                return PostHeader(source.readLong(), source.readInt(), source.readInt(), source.readString()!!,
                        source.readString()!!, source.readInt(), source.readLong(), source.readLong(), source.readInt(),
                        source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                        source.readInt() != 0, source.readString()!!, source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PostHeader?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Menu kinds stored in typeMenuCustom and returned by getTypeMenu.
         */
        const val TYPE_MENU_NONE = 0
        const val TYPE_MENU_DOTS = 1
        const val TYPE_MENU_BTN_SELECT = 2
    }

    @SerializedName("id") var idCustom: Long
    /**
     * The newsfeed constructor sets 0 for non-post feed items, 1 for posts and 2 for video posts.
     */
    @SerializedName("type") var typeCustom: Int
    @SerializedName("typeMenu") var typeMenuCustom: Int
    var title: String
    var image: String
    @SerializedName("views") var viewsCustom: Int
    @SerializedName("date") var dateCustom: Long
    @SerializedName("postId") var postIdCustom: Long
    /**
     * Copied as an int from VkPost.isPinned. isPinned reports true only when the value equals 1.
     */
    var pinned: Int
    var needFixedTitle: Boolean
    var canDelete: Boolean
    var canHideSourceNews: Boolean
    var canComplain: Boolean
    var isClosed: Boolean
    @SerializedName("description") var descriptionCustom: String
    /**
     * Private, so it is read through isAdultContent and changed through setIsAdultContent.
     */
    private var adultContent: Boolean

    //get
    override fun getId(): Long {
        return idCustom
    }

    override fun getType(): Int = typeCustom

    override fun getTypeMenu(): Int = typeMenuCustom

    override fun getName(): String? {
        return title
    }

    override fun getAvatar(): String {
        return image
    }

    override fun getDate(): Long {
        return dateCustom
    }

    override fun isPinned(): Boolean {
        return pinned == 1
    }

    override fun needFixedTitle(): Boolean {
        return needFixedTitle
    }

    override fun canDelete(): Boolean {
        return canDelete
    }

    override fun canHideSourceNews(): Boolean {
        return canHideSourceNews
    }

    override fun canComplain(): Boolean {
        return canComplain
    }

    override fun isAdultContent(): Boolean {
        return adultContent
    }

    fun setIsAdultContent(isAdultContent: Boolean) {
        adultContent = isAdultContent
    }

    override fun getPostId(): Long {
        return postIdCustom
    }

    override fun getViews(): Int {
        return viewsCustom
    }

    override fun getDescription(): String? {
        return descriptionCustom
    }

    /**
     * Joins the owner id and the post id with an underscore. For example, id -42 and postId 7 give
     * "-42_7".
     */
    fun getFullPostId(): String {
        return StringBuilder().append(id).append("_").append(postId).toString()
    }

    //for json
    constructor(id: Long = 0, type: Int = 0, typeMenu: Int = 0, title: String = "", image: String = "",
                views: Int = 0, date: Long = 0, postId: Long = 0,
                pinned: Int = 0, needFixedTitle: Boolean = true, canDelete: Boolean = false,
                canHideSourceNews: Boolean = false, canComplain: Boolean = false, isClosed: Boolean = false,
                description: String = "", adultContent: Boolean = false) {
        this.idCustom = id
        this.typeCustom = type
        this.typeMenuCustom = typeMenu
        this.title = title
        this.image = image
        this.viewsCustom = views
        this.dateCustom = date
        this.postIdCustom = postId
        this.pinned = pinned
        this.needFixedTitle = needFixedTitle
        this.canDelete = canDelete
        this.canHideSourceNews = canHideSourceNews
        this.canComplain = canComplain
        this.isClosed = isClosed
        this.descriptionCustom = description
        this.adultContent = adultContent
    }

    /**
     * Starts from the primary constructor's defaults and overwrites them. A null author keeps the
     * empty title and image, id 0, isClosed false and canComplain false. A null newsfeed keeps the
     * post fields at zero.
     */
    constructor(newsfeed: BaseVkNewsfeed?, author: ISimpleEntity?, typeMenu: Int, needFixedTitle: Boolean,
                needHideSource: Boolean, isAdult: Boolean) : this() {
        // Any throwable is logged and the fields set before it stay in place, so a partly filled
        // header is still created.
        try {
            //info
            if (author != null) {
                image = author.avatar
                title = author.name
                // Groups are identified by negative ids
                idCustom = if (author is VkGroup) -author.getId() else author.getId()
                isClosed = author is VkGroup && (author as VkGroup).isClosed()
                // Complaints are disabled for the signed-in user's own entries. The id stored in
                // idCustom is compared here, so groups never match the user.
                canComplain = idCustom != Preferences.getUser().getId()
            }
            //other
            typeMenuCustom = typeMenu
            // The parameter shadows the property of the same name, so this. is needed to assign
            // the property rather than the read-only parameter.
            this.needFixedTitle = needFixedTitle
            canHideSourceNews = needHideSource
            adultContent = isAdult
            //post info
            if (newsfeed != null) {
                // The description is taken for every newsfeed kind, before the branch on VkPost.
                descriptionCustom = newsfeed.postHeaderDescription
                if (newsfeed is VkPost) {
                    initAsVkPost(newsfeed as VkPost)
                } else {
                    // Non-post items keep only their date. Post id, pinning, delete permission,
                    // type and views are reset to zero or false.
                    postIdCustom = 0
                    dateCustom = newsfeed.dateCustom
                    pinned = 0
                    canDelete = false
                    typeCustom = 0
                    viewsCustom = 0
                }
            }
        } catch (ex: Throwable) {
            Tools.logCrash(TAG, "ERROR!!! PostHeader()", ex)
        }

    }

    private fun initAsVkPost(post: VkPost) {
        dateCustom = post.getTimestamp()
        postIdCustom = post.getId()
        pinned = post.isPinned
        canDelete = post.canDelete == 1
        // A missing post type counts as a regular post (1). Only a reference equal to
        // VkPostType.VIDEO gives 2.
        typeCustom = if (post.postType != null) {
            if (post.postType === VkPostType.VIDEO)
                2
            else
                1
        } else 1
        // Views fall back to 0 when the post has no view data or a null count.
        viewsCustom = if (post.views != null && post.views != null) post.views?.count ?: 0 else 0

    }

    /**
     * The sticky index is inactive: there is never an index, the char is a blank, and
     * setHasStickyIndex ignores its argument.
     */
    override fun hasStickyIndex(): Boolean {
        return false
    }

    override fun getStickyIndex(): Char {
        return ' '
    }

    override fun setHasStickyIndex(value: Boolean) {
    }

    override fun getModelLayout(): Int {
        return 0
    }

    /**
     * The indicator is computed from this header on each call rather than stored in a field.
     */
    override fun getIndicator(): ISimpleEntity.TypeIndicator? {
        return IndicatorFactory.indicatorOf(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and CREATOR turns them back with a non-zero check.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.idCustom)
        dest.writeInt(this.typeCustom)
        dest.writeInt(this.typeMenuCustom)
        dest.writeString(this.title)
        dest.writeString(this.image)
        dest.writeInt(this.viewsCustom)
        dest.writeLong(this.dateCustom)
        dest.writeLong(this.postIdCustom)
        dest.writeInt(this.pinned)
        dest.writeInt(if (this.needFixedTitle) 1 else 0)
        dest.writeInt(if (this.canDelete) 1 else 0)
        dest.writeInt(if (this.canHideSourceNews) 1 else 0)
        dest.writeInt(if (this.canComplain) 1 else 0)
        dest.writeInt(if (this.isClosed) 1 else 0)
        dest.writeString(this.descriptionCustom)
        dest.writeInt(if (this.adultContent) 1 else 0)
    }
}
