/*
 * Represents a feed post that Gson fills from JSON by the serialized field names, that can cross
 * Android component boundaries as a Parcelable, and that reports comment, like and repost state
 * for an action panel. writeToParcel writes the BaseVkNewsfeed fields first, then its own fields
 * in a fixed order. CREATOR reads them back in that same order and rebuilds reposted copies by
 * calling itself. The attachment counts are worked out lazily and cached behind a -1 marker.
 * getTypeForAdapter turns them into a view type that falls inside the range isThis accepts.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.model.parceler.entity.remote.VkPostType
import code.presentation.view.contract.entity.IPanelAction

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator


/**
 * countAttachmentWithPreview and countAttachmentWithoutPreview use -1 to mean "not yet counted".
 * Once they are set they are not recomputed when attachments is replaced. isAdultContent is
 * private and is changed only through setIsAdultContent.
 */
class VkPost(
    @SerializedName("id") var idCustom: Long = 0L,
    @SerializedName("post_id") var postId: Long = 0L,
    @SerializedName("from_id") var fromId: Long = 0L,
    @SerializedName("owner_id") var ownerId: Long = 0L,
    @SerializedName("to_id") var toId: Long = 0L,
    @SerializedName("text") var text: String = "",
    @SerializedName("post_type") var postType:VkPostType = VkPostType.POST,
    @SerializedName("can_delete") var canDelete: Int = 0,
    @SerializedName("can_pin") var canPin : Int = 0,
    @SerializedName("is_pinned") var isPinned: Int = 0,
    @SerializedName("post_source") var postSource: VkPostSource? = null,
    @SerializedName("comments") var comments: VkPostComments? = null,
    @SerializedName("likes") var likes: VkPostLikes? = null,
    @SerializedName("reposts") var reposts: VkReposts? = null,
    @SerializedName("views") var views: VkViews? = null,
    @SerializedName("attachments") var attachments: List<VkAttachment?> = arrayListOf(),
    @SerializedName("geo") var geo: VkGeo? = null,
    @SerializedName("copy_history") var copyHistory: List<VkPost> = arrayListOf(),
    @SerializedName("marked_as_ads") var markedAsAds: Int = 0,
    var countAttachmentWithPreview: Int = -1,
    var countAttachmentWithoutPreview : Int = -1,
    private var isAdultContent: Boolean = false
) : BaseVkNewsfeed(), IPanelAction {
    companion object {
        private const val MAX_TYPE = -10
        private const val MIN_TYPE = 0
        @JvmField
        val LAYOUT_ITEM = R.layout.item_post
        const val TYPE = "post"

        // Post view types are non-positive: from MAX_TYPE up to MIN_TYPE inclusive
        fun isThis(viewType: Int): Boolean {
            // The range covers the 11 values -10, -9, …, 0. A view type of -11 or 1 returns false.
            return viewType in MAX_TYPE..MIN_TYPE
        }

        @JvmField
        val CREATOR = object: Parcelable.Creator<VkPost> {
            // Fields are read in exactly the order writeToParcel writes them, the BaseVkNewsfeed
            // fields first; adding, removing or reordering a field on one side only shifts every
            // later read.
            override fun createFromParcel(source: Parcel): VkPost {
                // The base fields come first because writeToParcel calls super.writeToParcel
                // before anything else. Their values are copied onto the new post in the apply
                // block below.
                val base = BaseVkNewsfeed.CREATOR.createFromParcel(source)
                // Each nullable object is preceded by an int flag. A value of 0 means null and
                // nothing follows; any other value means the object's creator reads its body next.
                // postType is restored by enum name, so valueOf throws if the name is not a
                // VkPostType constant.
                return VkPost(
                idCustom = source.readLong(),
                postId = source.readLong(),
                fromId = source.readLong(),
                ownerId = source.readLong(),
                toId = source.readLong(),
                text = source.readString()!!,
                postType = VkPostType.valueOf(source.readString()!!),
                canDelete = source.readInt(),
                canPin = source.readInt(),
                isPinned = source.readInt(),
                postSource = if (source.readInt() == 0) {
                        null
                    } else {
                        VkPostSource.CREATOR.createFromParcel(source)
                    },
                comments = if (source.readInt() == 0) {
                        null
                    } else {
                        VkPostComments.CREATOR.createFromParcel(source)
                    },
                likes = if (source.readInt() == 0) {
                        null
                    } else {
                        VkPostLikes.CREATOR.createFromParcel(source)
                    },
                reposts = if (source.readInt() == 0) {
                        null
                    } else {
                        VkReposts.CREATOR.createFromParcel(source)
                    },
                views = if (source.readInt() == 0) {
                        null
                    } else {
                        // The creator for VkViews comes from kotlinx.parcelize rather than from a
                        // hand-written CREATOR field.
                        parcelableCreator<VkViews>().createFromParcel(source)
                    },
                attachments = ArrayList<VkAttachment?>().apply {
                        val countAttachments = source.readInt()
                        repeat (countAttachments) {
                            // Entries were written with writeParcelable, which records the class.
                            // VkPost's class loader resolves the concrete attachment type, and an
                            // entry written as null is read back as null.
                            add(source.readParcelable(VkPost::class.java.classLoader))
                        }
                    },
                geo = if (source.readInt() == 0) {
                        null
                    } else {
                        VkGeo.CREATOR.createFromParcel(source)
                    },
                copyHistory = ArrayList<VkPost>().apply {
                        val copyHistoryCount = source.readInt()
                        repeat (copyHistoryCount) {
                            // Reposted posts are written without a class header, so this same
                            // creator reads them recursively, one level per nesting depth.
                            add(createFromParcel(source))

                        }
                    },
                markedAsAds = source.readInt(),
                countAttachmentWithPreview = source.readInt(),
                countAttachmentWithoutPreview = source.readInt(),
                isAdultContent = source.readInt() != 0
                ).apply {
                    // A VkPost is built fresh, so the base fields read earlier must be copied over
                    // explicitly.
                    sourceIdCustom = base.sourceIdCustom
                    typeCustom = base.typeCustom
                    dateCustom = base.dateCustom
                    newsId = base.newsId
                    postHeaderDescription = base.postHeaderDescription
                    postHeader = base.postHeader
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<VkPost>(size)
        }
    }

    /**
     * A non-zero idCustom wins. For example, idCustom=0 and postId=7 gives 7.
     */
    override fun getId() = if (idCustom != 0L) idCustom else postId

    fun getIdFull(): String {
        // The first non-zero of ownerId and toId is used, falling back to sourceIdCustom. For
        // example, ownerId=5 with getId()=7 gives "5_7".
        val id = when {
            ownerId != 0L -> ownerId
            toId != 0L -> toId
            else -> sourceIdCustom
        }
        return id.toString() + "_" + getId()
    }

    /**
     * These panel methods all answer false or 0 when the nested object is null.
     */
    override fun canComment() = comments?.let { it.canPost() } ?: false

    override fun getCommentCount() = comments?.let { it.count } ?: 0

    override fun canClickComment() = true

    /**
     * Repost permission is read from the likes object's publish flag, not from reposts.
     */
    override fun canRepost() = likes?.let { it.canPublish() } ?: false

    override fun getRepostCount() = reposts?.getCount() ?: 0

    override fun isRepostMe() = reposts?.isUserReposted() ?: false

    override fun canLike() = likes?.canLike() ?: false

    override fun getLikeCount() = likes?.countCustom ?: 0

    override fun isLikeMe() = likes?.isUserLikes() ?: false

    /**
     * Only the value 1 counts as an ad; any other integer does not.
     */
    fun isAds() = markedAsAds == 1

    /**
     * Returns this so the call can be chained.
     */
    fun setIsAdultContent(adultContent: Boolean): VkPost {
        this.isAdultContent = adultContent
        return this
    }

    fun getIsAdultContent() = isAdultContent

    override fun getModelLayout() = LAYOUT_ITEM

    // View type is the negated count of attachments with preview, capped at 10
    override fun getTypeForAdapter(): Int {
        // A value of -1 triggers a count and one recursive call. calculateAttachments leaves the
        // value at 0 or more, so the recursion stops there. For example, 3 attachments give -3,
        // and 14 give -10.
        countAttachmentWithPreview.let {
            if (it != -1) {
                val type = if (it >= 10) {
                    10
                } else it
                return -type
            }
            calculateAttachments()
            return getTypeForAdapter()
        }
    }

    fun getTimestamp() = dateCustom

    /**
     * Both counters restart at 0, and null entries are counted in neither. For example, [preview,
     * null, no-preview] gives 1 and 1.
     */
    private fun calculateAttachments() {
        countAttachmentWithPreview = 0
        countAttachmentWithoutPreview = 0
        attachments?.forEach {
            it?.let {
                if (it.hasPreview()) countAttachmentWithPreview++
                else countAttachmentWithoutPreview++
            }
        }
    }

    /**
     * The first read fills both cached counters. Later reads of either property return the cached
     * value.
     */
    val countAttachmentsWithPreview: Int
        get() {
            return if (countAttachmentWithPreview == -1) {
                calculateAttachments()
                countAttachmentWithPreview
            } else countAttachmentWithPreview
        }

    val countAttachmentsWithoutPreview: Int
        get() {
            return if (countAttachmentWithoutPreview == -1) {
                calculateAttachments()
                countAttachmentWithoutPreview
            } else countAttachmentWithoutPreview
        }

    /**
     * The field order here must match CREATOR.createFromParcel exactly, because the parcel carries
     * no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.let {
            it.writeLong(idCustom)
            it.writeLong(postId)
            it.writeLong(fromId)
            it.writeLong(ownerId)
            it.writeLong(toId)
            it.writeString(text)
            it.writeString(postType.name)
            it.writeInt(canDelete)
            it.writeInt(canPin)
            it.writeInt(isPinned)
            // A 1 flag followed by the object body, or a lone 0 for null, is the layout the
            // reader's `readInt() == 0` checks expect.
            postSource?.let { source ->
                it.writeInt(1)
                source.writeToParcel(it, flags)
            } ?: it.writeInt(0)
            comments?.let { comment ->
                it.writeInt(1)
                comment.writeToParcel(it, flags)
            } ?: it.writeInt(0)
            likes?.let { like ->
                it.writeInt(1)
                like.writeToParcel(it, flags)
            } ?: it.writeInt(0)
            reposts?.let { repost ->
                it.writeInt(1)
                repost.writeToParcel(it, flags)
            } ?: it.writeInt(0)
            views?.let { view ->
                it.writeInt(1)
                view.writeToParcel(it, flags)
            } ?: it.writeInt(0)
            // The element count goes first so the reader knows how many readParcelable calls to
            // make.
            it.writeInt(attachments.count())
            attachments.forEach { attachment ->
                it.writeParcelable(attachment, flags)
            }
            geo?.let { geoItem ->
                it.writeInt(1)
                geoItem.writeToParcel(it, flags)
            } ?: it.writeInt(0)
            it.writeInt(copyHistory.count())
            // Nested posts are written inline, each starting with its own base fields, and are
            // read back by the recursive createFromParcel.
            copyHistory.forEach { copyPost ->
                copyPost.writeToParcel(it, flags)
            }
            it.writeInt(markedAsAds)
            // The cached counts are written as they are, including -1. An unparceled copy that was
            // never counted therefore still counts lazily.
            it.writeInt(countAttachmentWithPreview)
            it.writeInt(countAttachmentWithoutPreview)
            it.writeInt(if (isAdultContent) 1 else 0)
        }
    }
}
