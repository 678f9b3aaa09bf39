/*
 * Models one wall or newsfeed post, filled from JSON by SerializedName keys and moved between
 * components through Parcel or Java serialization, using the inherited date and sourceId. The
 * content-provider methods turn nested comments, likes and reposts into counts and flags, treating
 * a missing nested object as 0 or false. Attachment counts are computed lazily from the
 * attachments list and cached. The count of previewable attachments also picks the adapter view
 * type that isThis recognises.
 */
package code.model.parceler.entity.remote;

import code.R;
import code.model.parceler.attachment.base.VkAttachment;
import code.presentation.view.contract.entity.IPanelAction;
import code.presentation.view.contract.entity.IPostHeaderProvider;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * запись на стене
 */
@Parcel
public class VkPost extends BaseVkNewsfeed implements IPostHeaderProvider, IPanelAction, Serializable {
    public static final java.lang.String TYPE = "post";

    // идентификатор записи на стене
    @SerializedName("id")
    protected long id;
    // идентификатор владельца стены
    @SerializedName("owner_id")
    protected long ownerId;
    // идентификатор того, кто разместил запись
    @SerializedName("from_id")
    protected long fromId;
    // признак, может ли пользователь удалить запись или использовать репорт
    @SerializedName("can_delete")
    protected int canDelete;
    @SerializedName("can_pin")
    protected int canPin;
    // идентификатор получателя записи (если запись размещена на чьей-либо стене)
    @SerializedName("to_id")
    protected long toId;
    // текст записи
    @SerializedName("text")
    protected String text = "";
    // тип записи
    @SerializedName("post_type")
    protected VkPostType postType = VkPostType.POST;
    @SerializedName("is_pinned")
    protected int isPinned;

    @SerializedName("post_source")
    protected VkPostSource postSource;

    @SerializedName("marked_as_ads")
    protected int markedAsAds = 0;


    /**
     * -1 marks a count not yet computed; the getters below fill both on first use.
     */
    protected int countAttachmentWithPreview = -1;
    protected int countAttachmentWithoutPreview = -1;
    // информация о количестве комментариев
    @SerializedName("comments")
    protected VkPostComments comments;

    // массив, который может содержать фотографии (photo), ссылки (link), видеофайлы
    @SerializedName("attachments")
    protected List<VkAttachment> attachments = new ArrayList<>();

    // информация о местоположении ({@link VkGeo})
    @SerializedName("geo")
    protected VkGeo geo;

    // массив, который может содержать репосты из других сообществ
    @SerializedName("copy_history")
    protected List<VkPost> copyHistory = new ArrayList<>();

    // идентификатор записи в новостях
    @SerializedName("post_id")
    protected long postId;

    public VkPost() {
        super();
    }

    // Content Providers
    @Override
    public int getTypeForAdapter() {
        // Returns the previewable attachment count negated and capped at 10. For example, 3 such
        // attachments give -3 and 14 give -10, so the value falls in the 0 to -10 range that
        // isThis accepts.
        return - (getCountAttachmentsWithPreview() < 10 ? getCountAttachmentsWithPreview() : 10);
    }

    @Override
    public int getCommentCount() {
        // A missing comments, likes or reposts object counts as zero here and in the two getters
        // below.
        return comments==null?0:comments.getCount();
    }

    @Override
    public int getLikeCount() {
        return likes==null?0:likes.getCount();
    }

    @Override
    public int getRepostCount() {
        return reposts==null?0:reposts.getCount();
    }

    @Override
    public boolean isLikeMe() {
        return likes!=null&&likes.isUserLikes();
    }

    @Override
    public boolean isRepostMe() {
        return reposts!=null&&reposts.isUserReposted();
    }

    @Override
    public boolean canComment() {
        return comments!=null&&comments.canPost();
    }

    @Override
    public boolean canLike() {
        return likes!=null&&likes.canLike();
    }

    @Override
    public boolean canRepost() {
        // Repost permission is read from the likes object's canPublish, and is false when likes is
        // absent.
        return likes!=null&&likes.canPublish();
    }

    // getters and setters
    @Override
    public long getId() {
        // Falls back to postId when id is 0, e.g. id 0 with postId 7 gives 7.
        return id != 0 ? id : postId;
    }

    public VkPost setId(long id) {
        this.id = id;
        return this;
    }

    public long getFromId() {
        return fromId;
    }

    /**
     * The views, likes and reposts fields are declared among the getters; JSON and Parcel fill
     * them like the fields above.
     */
    @SerializedName("views")
    protected VkViews views;

    public VkViews getViews() {
        return views;
    }

    public VkPost setViews(VkViews views) {
        this.views = views;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getToId() {
        return toId;
    }

    /**
     * Reads and writes the inherited date field under the name timestamp.
     */
    public long getTimestamp() {
        return date;
    }

    public VkPost setTimestamp(long date) {
        this.date = date;
        return this;
    }

    public String getText() {
        return text;
    }

    public VkPostType getPostType() {
        return postType;
    }

    public VkPost setPostType(VkPostType postType) {
        this.postType = postType;
        return this;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public VkPost setCanDelete(int canDelete) {
        this.canDelete = canDelete;
        return this;
    }

    public int getCanPin() {
        return canPin;
    }

    public int getIsPinned() {
        return isPinned;
    }

    public VkPostSource getPostSource() {
        return postSource;
    }

    public VkPostLikes getLikes() {
        return likes;
    }

    @SerializedName("likes")
    protected VkPostLikes likes;

    public VkPostComments getComments() {
        return comments;
    }

    public VkReposts getReposts() {
        return reposts;
    }

    @SerializedName("reposts")
    protected VkReposts reposts;

    public VkGeo getGeo() {
        return geo;
    }

    public List<VkAttachment> getAttachments() {
        return attachments;
    }

    public List<VkPost> getCopyHistory() {
        return copyHistory;
    }

    public VkPost setCopyHistory(List<VkPost> copyHistory) {
        this.copyHistory = copyHistory;
        return this;
    }

    public boolean isAds() {
        return markedAsAds==1;
    }

    public String getIdFull(){
        // The owner part is the first non-zero value of ownerId, toId and sourceId. For example,
        // ownerId 0, toId 5 and getId() 7 give "5_7".
        return String.valueOf(ownerId!=0?ownerId:toId!=0?toId:sourceId) + "_" + String.valueOf(getId());
    }


    public int getCountAttachmentsWithPreview(){
        // Both counts are filled by one pass, so whichever getter runs first also settles the
        // other.
        if(countAttachmentWithPreview==-1)calculateAttachments();
        return countAttachmentWithPreview;
    }

    public int getCountAttachmentsWithoutPreview(){
        if(countAttachmentWithoutPreview==-1)calculateAttachments();
        return countAttachmentWithoutPreview;
    }

    /**
     * Runs only while a count is -1; afterwards the stored counts are returned even if the list
     * changes. A null list leaves both at 0, and null entries are skipped.
     */
    private void calculateAttachments(){
        countAttachmentWithPreview = 0;
        countAttachmentWithoutPreview = 0;
        if(attachments==null)return;
        for(VkAttachment a : attachments) {
            if(a!=null) {
                // Each non-null attachment lands in exactly one of the two counts, according to
                // its hasPreview result.
                if(a.hasPreview())
                    countAttachmentWithPreview++;
                else
                    countAttachmentWithoutPreview++;
            }
        }
    }


    // Types Definition
    public static final int LAYOUT_ITEM = R.layout.item_post;

    /**
     * The bounds read inverted because post adapter types are zero or negative: MIN_TYPE is the
     * upper end and MAX_TYPE the lower.
     */
    private static final int MIN_TYPE = 0;
    private static final int MAX_TYPE = -10;

    public static boolean isThis(final int type) {
        return type <= MIN_TYPE && type >= MAX_TYPE;
    }

    @Override
    public boolean canClickComment() {
        return true;
    }

    @Override
    public int getModelLayout() {
        return R.layout.item_post;
    }
}
