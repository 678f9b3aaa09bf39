package code.model.parceler.entity.remote;

import code.R;
import code.model.parceler.VkEntityParcelConverter;
import code.model.parceler.attachment.base.VkAttachment;
import code.view.model.base.BaseAdapterTypedItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Comment loaded from JSON and shown in a list. Its adapter view type depends on how many
 * attachments have a preview.
 */
@Parcel
public class VkComment implements BaseAdapterTypedItem, Serializable {
    public static final int LAYOUT_ITEM = R.layout.item_comment;

    @SerializedName("id")
    protected long id;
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
    @SerializedName("attachments")
    protected List<VkAttachment> attachments;
    @SerializedName("likes")
    protected VkCommentLikes likes;

    /**
     * Parcelled through VkEntityParcelConverter rather than field by field.
     */
    @ParcelPropertyConverter(VkEntityParcelConverter.class)
    protected VkEntity vkEntity; //определено при получении данных

    /**
     * Stays 0 until setContentId or setContentOwnerId is called.
     */
    protected long contentId = 0;
    protected long contentOwnerId = 0;

    /**
     * -1 means not yet counted. The first call to either getter fills both counts at once. Both
     * values are parcelled, so a comment read back from a parcel keeps whatever was cached.
     */
    protected int countAttachmentWithPreview = -1;
    protected int countAttachmentWithoutPreview = -1;


    public VkComment() {
    }

    /**
     * The view type is the number of attachments with a preview. A comment with two such
     * attachments and one without gets type 2.
     */
    @Override
    public int getTypeForAdapter() {
        return getCountAttachmentsWithPreview();
    }

    /**
     * @return Comment id.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * @param id Comment id.
     */
    public VkComment setId(long id) {
        this.id = id;
        return this;
    }

    /**
     * @return User id.
     */
    public int getFromId() {
        return fromId;
    }

    /**
     * @return Date.
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * @return User id or 0.
     */
    public long getReplyToUser() {
        return replyToUser;
    }

    /**
     * @param replyToUser User id.
     */
    public VkComment setReplyToUser(long replyToUser) {
        this.replyToUser = replyToUser;
        return this;
    }

    /**
     * @return Comment id or 0.
     */
    public long getReplyToComment() {
        return replyToComment;
    }

    /**
     * @param replyToComment Comment id.
     */
    public VkComment setReplyToComment(long replyToComment) {
        this.replyToComment = replyToComment;
        return this;
    }

    /**
     * @return Text.
     */
    public String getText() {
        return text;
    }

    /**
     * @param text Text.
     */
    public VkComment setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * @return VkAttachment list.
     */
    public List<VkAttachment> getAttachments() {
        return attachments;
    }

    /**
     * @param attachments VkAttachment list.
     */
    public VkComment setAttachments(List<VkAttachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    /**
     * @return VkComment likes.
     */
    public VkCommentLikes getLikes() {
        return likes;
    }

    /**
     * Определено при получении.
     *
     * @return VkEntity.
     */
    public VkEntity getVkEntity() {
        return vkEntity;
    }

    /**
     * @param vkEntity Определено при получении.
     */
    public VkComment setVkEntity(VkEntity vkEntity) {
        this.vkEntity = vkEntity;
        return this;
    }

    /**
     * Контент, к которому относиться коммент. Будь то фото или пост на стене.
     *
     * @return Id
     */
    public long getContentId() {
        return contentId;
    }

    public VkComment setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    /**
     * Владелец контента, к которому относится коммент.
     *
     * @return Id
     */
    public long getContentOwnerId() {
        return contentOwnerId;
    }

    public VkComment setContentOwnerId(long contentOwnerId) {
        this.contentOwnerId = contentOwnerId;
        return this;
    }

    /**
     * Количество вложений, включающих в себя изображения.
     *
     * @return int
     */
    public int getCountAttachmentsWithPreview() {
        // The count is cached on the first call. setAttachments does not reset it, so later calls
        // report the list as it was at that first call.
        if (countAttachmentWithPreview == -1) {
            calculateAttachments();
        }
        return countAttachmentWithPreview;
    }

    /**
     * Количество вложений, не включающих в себя изображения.
     *
     * @return int
     */
    public int getCountAttachmentsWithoutPreview() {
        if (countAttachmentWithoutPreview == -1) {
            calculateAttachments();
        }
        return countAttachmentWithoutPreview;
    }

    /**
     * Both counts are set to 0 before the null check. A null list then yields 0 and 0 and is not
     * counted again. Null entries count toward neither total. For example, [with preview, null,
     * without preview] gives 1 and 1.
     */
    private void calculateAttachments() {
        countAttachmentWithPreview = 0;
        countAttachmentWithoutPreview = 0;
        if (attachments == null) {
            return;
        }
        //считаем количество элементов в Attachment
        for (VkAttachment attachment : attachments) {
            if (attachment == null) {
                continue;
            }

            // Each attachment counts toward exactly one of the two totals, never both.
            if (attachment.hasPreview()) {
                countAttachmentWithPreview++;
                continue;
            }

            countAttachmentWithoutPreview++;
        }
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }
}
