/*
 * Holds one comment that Gson fills from the JSON keys named in its annotations; Parceler packs
 * it, and adapters show it with the view_comment_new layout. Besides the parsed fields it carries
 * contentId and contentOwnerId, which are filled only through setters. Two lazily computed counts
 * split the attachments into those with a preview and those without. Most setters return this so
 * calls can be chained, but setDate returns nothing.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.model.parceler.VkEntityParcelConverter;
import code.model.parceler.attachment.base.VkAttachment;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class VkCommentNew implements BaseAdapterItem, Serializable {
    @SerializedName("id")
    protected int id;
    @SerializedName("from_id")
    protected int fromId;
    @SerializedName("date")
    protected long date;
    @SerializedName("reply_to_user")
    protected long replyToUser;
    @SerializedName("reply_to_comment")
    protected long replyToComment;
    @SerializedName("text")
    protected String text;
    @SerializedName("likes")
    protected VkCommentLikes likes;
    @SerializedName("attachments")
    protected List<VkAttachment> attachments;
    /**
     * Parceled through VkEntityParcelConverter instead of the default handling, and not tied to a
     * named JSON key.
     */
    @ParcelPropertyConverter(VkEntityParcelConverter.class)
    protected VkEntity vkEntity;
    /**
     * Not tied to a named JSON key; stays 0 until a setter or unparceling fills it.
     */
    protected long contentId = 0;
    protected long contentOwnerId = 0;
    /**
     * -1 means not yet counted. The getters below fill both counts on first use.
     */
    protected int countAttachmentWithPreview = -1;
    protected int countAttachmentWithoutPreview = -1;

    public int getId() {
        return id;
    }

    public VkCommentNew setId(int id) {
        this.id = id;
        return this;
    }

    public int getFromId() {
        return fromId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getReplyToUser() {
        return replyToUser;
    }

    public VkCommentNew setReplyToUser(long replyToUser) {
        this.replyToUser = replyToUser;
        return this;
    }

    public long getReplyToComment() {
        return replyToComment;
    }

    public VkCommentNew setReplyToComment(long replyToComment) {
        this.replyToComment = replyToComment;
        return this;
    }

    public String getText() {
        return text;
    }

    public VkCommentNew setText(String text) {
        this.text = text;
        return this;
    }

    public List<VkAttachment> getAttachments() {
        return attachments;
    }

    public VkCommentNew setAttachments(List<VkAttachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    public VkCommentLikes getLikes() {
        return likes;
    }

    public VkEntity getVkEntity() {
        return vkEntity;
    }

    public VkCommentNew setVkEntity(VkEntity vkEntity) {
        this.vkEntity = vkEntity;
        return this;
    }

    public long getContentId() {
        return contentId;
    }

    public VkCommentNew setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    public long getContentOwnerId() {
        return contentOwnerId;
    }

    public VkCommentNew setContentOwnerId(long contentOwnerId) {
        this.contentOwnerId = contentOwnerId;
        return this;
    }

    /**
     * Both getters share calculateAttachments, so the first call to either one fills both counts,
     * and later calls return the cached values.
     */
    public int getCountAttachmentsWithPreview() {
        if (countAttachmentWithPreview == -1) {
            calculateAttachments();
        }
        return countAttachmentWithPreview;
    }

    public int getCountAttachmentsWithoutPreview() {
        if (countAttachmentWithoutPreview == -1) {
            calculateAttachments();
        }
        return countAttachmentWithoutPreview;
    }

    /**
     * Both counts are reset to 0 before counting. A null list leaves both at 0, and because 0 is
     * not -1 this also stops any recount. Null entries are skipped, so a photo with a preview, a
     * file without one and a null entry give 1 with preview and 1 without. Counts filled before a
     * call to setAttachments keep their earlier values.
     */
    private void calculateAttachments() {
        countAttachmentWithPreview = 0;
        countAttachmentWithoutPreview = 0;
        if (attachments == null) return;
        for (VkAttachment attachment : attachments) {
            if (attachment != null) {
                if (attachment.hasPreview()) {
                    countAttachmentWithPreview += 1;
                } else {
                    countAttachmentWithoutPreview += 1;
                }
            }
        }
    }

    @Override
    public int getModelLayout() {
        return R.layout.view_comment_new;
    }
}
