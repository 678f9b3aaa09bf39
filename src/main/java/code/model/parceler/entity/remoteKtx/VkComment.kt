/*
 * Models one comment for both Gson parsing and Android parceling, and also serves as an adapter
 * item whose view type is its count of attachments with a preview. The two attachment counts start
 * at -1 and are filled lazily by calculateAttachments on the first getter call. writeToParcel and
 * Creator.createFromParcel must stay in lockstep, writing and reading every field, presence flag
 * and nested object in the same order, including the cached counts. A reply thread is nested
 * inline through the VkComments writeToParcel and CREATOR.
 */
package code.model.parceler.entity.remoteKtx

import android.os.Parcel
import android.os.Parcelable

import code.R
import code.model.parceler.attachmentKtx.base.VkAttachment
import code.view.model.base.BaseAdapterTypedItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Suppress("NAME_SHADOWING", "ComplexRedundantLet", "RedundantSemicolon")
class VkComment(
    @SerializedName("id")
    var idCustom: Long = 0,
    @SerializedName("from_id")
    var fromIdCustom: Int = 0,
    @SerializedName("date")
    var dateCustom: Long = 0,
    @SerializedName("reply_to_user")
    var replyToUserCustom: Long = 0,
    @SerializedName("reply_to_comment")
    var replyToCommentCustom: Long = 0,
    @SerializedName("likes")
    var likesCustom: VkCommentLikes? = null,
    @SerializedName("text")
    var textCustom: String? = null,
    @SerializedName("attachments")
    var attachmentsCustom: List<VkAttachment>? = null,
    @SerializedName("vkEntity")
    var vkEntityCustom: VkEntity? = null,
    @SerializedName("contentId")
    var contentIdCustom: Long = 0,
    @SerializedName("contentOwnerId")
    var contentOwnerIdCustom: Long = 0,
    @SerializedName("thread")
    var replyComments: VkComments? = null,
    var countAttachmentWithPreview: Int = -1,
    var countAttachmentWithoutPreview: Int = -1
) : Parcelable, BaseAdapterTypedItem, Serializable {

    /**
     * Recounts from scratch: both counts are reset to 0, then each attachment adds one to exactly
     * one of them, depending on hasPreview(). With three attachments of which two have a preview,
     * the result is 2 and 1. A null list leaves both at 0, which also stops later getters from
     * recounting.
     */
    private fun calculateAttachments() {
        countAttachmentWithPreview = 0
        countAttachmentWithoutPreview = 0

        attachmentsCustom?.let { attachments ->
            for (attachment in attachments) {
                if (attachment.hasPreview()) {
                    countAttachmentWithPreview++
                } else {
                    countAttachmentWithoutPreview++
                }
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(idCustom)
        out.writeInt(fromIdCustom)
        out.writeLong(dateCustom)
        out.writeLong(replyToUserCustom)
        out.writeLong(replyToCommentCustom)
        // writeParcelable also records the class name, and a null likes object is written as null,
        // which readParcelable with this class loader restores.
        out.writeParcelable(likesCustom, flags)
        out.writeString(textCustom)
        // The list is framed as a presence flag, then the size, then the items: two attachments
        // give 1, 2, then two parcelables. A null list gives only 0, which Creator turns back into
        // null rather than an empty list.
        attachmentsCustom?.let { attachments ->
            out.writeInt(1)
            out.writeInt(attachments.size)
            for (attachment in attachments) {
                out.writeParcelable(attachment, flags)
            }
        } ?: run {
            out.writeInt(0)
        }
        out.writeParcelable(vkEntityCustom, flags)
        out.writeLong(contentIdCustom)
        out.writeLong(contentOwnerIdCustom)
        // The thread is written inline with its own writeToParcel instead of writeParcelable, so
        // no class name precedes it, and Creator must read it with VkComments.CREATOR directly
        // after the 1 flag.
        replyComments?.let { comments ->
            out.writeInt(1)
            comments.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }

        // The cached counts travel too, so -1 stays -1 and a computed count is not recomputed on
        // the other side.
        out.writeInt(countAttachmentWithPreview)
        out.writeInt(countAttachmentWithoutPreview)
    }

    fun getAttachments(): List<VkAttachment>? = attachmentsCustom
    fun getContentId(): Long = contentIdCustom
    fun getContentOwnerId(): Long = contentOwnerIdCustom

    /**
     * Both count getters count only while their value is -1, so after the first count later
     * setAttachments calls leave the cached numbers unchanged.
     */
    fun getCountAttachmentsWithPreview(): Int {
        if (countAttachmentWithPreview == -1) {
            calculateAttachments()
        }
        return countAttachmentWithPreview
    }

    fun getCountAttachmentsWithoutPreview(): Int {
        if (countAttachmentWithoutPreview == -1) {
            calculateAttachments()
        }
        return countAttachmentWithoutPreview
    }

    fun getDate(): Long = dateCustom
    fun getFromId(): Int = fromIdCustom
    override fun getId(): Long = idCustom
    fun getLikes(): VkCommentLikes? = likesCustom

    override fun getModelLayout(): Int = LAYOUT_ITEM
    /**
     * The adapter view type is the number of attachments with a preview, so comments with 0, 1 or
     * 2 previews get distinct types.
     */
    override fun getTypeForAdapter(): Int = getCountAttachmentsWithPreview()
    fun getReplyToComment(): Long = replyToCommentCustom
    fun getReplyToUser(): Long = replyToUserCustom
    fun getText(): String? = textCustom
    fun getVkEntity(): VkEntity? = vkEntityCustom

    fun setAttachments(attachments: List<VkAttachment>): VkComment {
        attachmentsCustom = attachments
        return this
    }

    fun setContentId(contentId: Long): VkComment {
        contentIdCustom = contentId
        return this
    }

    fun setContentOwnerId(contentOwnerId: Long): VkComment {
        contentOwnerIdCustom = contentOwnerId
        return this
    }

    fun setDate(date: Long) {
        dateCustom = date
    }

    fun setId(id: Long): VkComment {
        idCustom = id
        return this
    }

    fun setLikes(likes: VkCommentLikes): VkComment {
        likesCustom = likes
        return this
    }

    fun setReplyToComment(replyToComment: Long): VkComment {
        replyToCommentCustom = replyToComment
        return this
    }

    fun setReplyToUser(replyToUser: Long): VkComment {
        replyToUserCustom = replyToUser
        return this
    }

    fun setText(text: String): VkComment {
        textCustom = text
        return this
    }

    fun setVkEntity(vkEntity: VkEntity?): VkComment {
        vkEntityCustom = vkEntity
        return this
    }

    class Creator : Parcelable.Creator<VkComment> {
        @Suppress("NAME_SHADOWING")
        override fun createFromParcel(parcel: Parcel): VkComment = parcel.run {
            return@createFromParcel VkComment(
                idCustom = readLong(),
                fromIdCustom = readInt(),
                dateCustom = readLong(),
                replyToUserCustom = readLong(),
                replyToCommentCustom = readLong(),
                likesCustom = readParcelable(VkComment::class.java.classLoader),
                textCustom = readString(),
                attachmentsCustom = if (readInt() == 0) {
                    null;
                } else {
                    val attachments = arrayListOf<VkAttachment>();
                    // 0 until readInt() reads the size once, before the loop starts, so each
                    // iteration reads exactly one attachment.
                    for (i in 0 until readInt()) {
                        attachments += readParcelable<VkAttachment>(VkComment::class.java.classLoader)!!;
                    }
                    attachments;
                },
                vkEntityCustom = readParcelable(VkComment::class.java.classLoader),
                contentIdCustom = readLong(),
                contentOwnerIdCustom = readLong(),
                replyComments = if (readInt() == 0) {
                    null;
                } else {
                    VkComments.CREATOR.createFromParcel(this);
                },
                countAttachmentWithPreview = readInt(),
                countAttachmentWithoutPreview = readInt()
            )
        }

        override fun newArray(size: Int): Array<VkComment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkComment> = Creator()
        const val LAYOUT_ITEM = R.layout.item_comment
    }
}
