/*
 * Holds one photo parsed from JSON through the Gson @SerializedName fields, together with the
 * image URLs of each size variant it carries. The sizes list is indexed by size type into
 * hashPhotos on first lookup. Every preview and src getter then returns the first URL that
 * ToolsVk.isEmptyOrDefaultImage does not reject, following its own order of preference and ending
 * in a last fallback. Counter and flag getters read the nested comments, likes and reposts, and
 * give zero or false when those are null. The class is also Serializable and a Parceler @Parcel
 * type, and its wrapper copies the fields, including the private hashPhotos.
 */
package code.model.parceler.entity.remote;

import code.presentation.view.contract.entity.IPanelAction;
import code.utils.interfaces.IPreviewSize;
import code.utils.tools.ToolsVk;
import code.view.model.base.BaseAdapterItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
public class VkPhoto implements BaseAdapterItem, IPanelAction, IPreviewSize, Serializable {
    @SerializedName("id")
    protected long id = 0L;
    @SerializedName("album_id")
    protected long albumId = 0L;
    @SerializedName("owner_id")
    protected long ownerId = 0L;
    @SerializedName("user_id")
    protected long userId = 0L;

    @SerializedName("date")
    protected long date = 0L;

    @SerializedName("width")
    protected int width = 0;
    @SerializedName("height")
    protected int height = 0;

    protected String srcBig = "";
    protected String srcThumb = "";

    @SerializedName("text")
    protected String text = "";

    // Доступы
    @SerializedName("access_key")
    protected String accessKey = "";

    @SerializedName("comments")
    protected VkPostComments comments;

    @SerializedName("likes")
    protected VkPostLikes likes;

    @SerializedName("can_comment")
    protected int canComment;

    @SerializedName("can_repost")
    protected int canRepost;

    @SerializedName("reposts")
    protected VkReposts reposts;

    @SerializedName("post_id")
    protected long postId;

    /**
     * Every size variant of the photo; the URL getters read it only through the hashPhotos index.
     */
    @SerializedName("sizes")
    protected ArrayList<VKPhotoSize> sizes = new ArrayList<>();

    /**
     * Index of sizes by size type, used by getUrlPhotoBySize; it is private, so the parcel wrapper
     * reads and writes it by reflection through InjectionUtil.
     */
    private HashMap<VKPhotoSize.SizeType, VKPhotoSize> hashPhotos = new HashMap<>();

    /**
     * The index is built only while it is empty, so changes to sizes after the first successful
     * lookup are not seen. Entries with a null type are skipped, and a later entry with the same
     * type replaces an earlier one. If no entry has a type, the index stays empty and is rebuilt
     * on every call. A missing type yields an empty string rather than null.
     */
    private String getUrlPhotoBySize(VKPhotoSize.SizeType sizeType) {
        // Кэш размеров по типу заполняется при первом обращении
        if (hashPhotos.isEmpty()) {
            for (VKPhotoSize size : sizes) {
                VKPhotoSize.SizeType type = size.getSizeType();
                if (type != null) {
                    hashPhotos.put(type, size);
                }
            }
        }
        VKPhotoSize size = hashPhotos.get(sizeType);
        return size == null ? "" : size.url;
    }

    @Override
    public String getPreviewS() {
        // Prefers M; if ToolsVk.isEmptyOrDefaultImage rejects it, returns the S URL unchecked,
        // which may itself be empty.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.M)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.M) : getUrlPhotoBySize(VKPhotoSize.SizeType.S);
    }

    @Override
    public String getPreviewM() {
        // Order X, then M and S through getPreviewS.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.X)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.X) : getPreviewS();
    }

    @Override
    public String getPreviewL() {
        // Order X, Y, then M and S through getPreviewS.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.X))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.X)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y) : getPreviewS();
    }

    @Override
    public String getPreviewXL() {
        // Order Y, Z, then X, M and S through getPreviewM.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Z)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.Z) : getPreviewM();
    }

    @Override
    public String getPreviewMax() {
        // Order W, Z, Y, then X, M and S through getPreviewM.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.W))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.W)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Z))
                    ? getUrlPhotoBySize(VKPhotoSize.SizeType.Z)
                    : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y))
                        ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y) :getPreviewM();
    }

    @Override
    public String getPreviewSize(PreviewSize previewSize) {
        // S, M, L and XL map to their getters; any other value takes the default branch and gets
        // getPreviewM, so getPreviewMax is never chosen here.
        switch (previewSize) {
            case S: return getPreviewS();

            case M: return getPreviewM();

            case L: return getPreviewL();

            case XL: return getPreviewXL();

            default: return getPreviewM();
        }
    }

    @Override
    public boolean canClickComment() {
        // Always true, independent of the int flag that canComment() checks.
        return true;
    }

    @Override
    public int getCommentCount() {
        // A null nested object counts as zero here and in the two counters below.
        return comments == null ? 0 : comments.getCount();
    }

    @Override
    public int getLikeCount() {
        return likes == null ? 0 : likes.getCount();
    }

    @Override
    public int getRepostCount() {
        return reposts == null ? 0 : reposts.getCount();
    }

    @Override
    public boolean isLikeMe() {
        return likes != null && likes.isUserLikes();
    }

    @Override
    public boolean isRepostMe() {
        return reposts != null && reposts.isUserReposted();
    }

    @Override
    public boolean canComment() {
        // The int flag counts as allowed only when it is exactly 1.
        return getCanComment() == 1;
    }

    @Override
    public boolean canLike() {
        return likes != null && likes.canLike();
    }

    @Override
    public boolean canRepost() {
        return getCanRepost() == 1;
    }

    @Override
    public int getModelLayout() {
        // Returns 0 as the adapter layout id.
        return 0;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds a JSON-like string by concatenation, with every value in quotes, numbers included;
     * format puts a newline before each field and before the closing brace. userId, the flags and
     * the nested objects are left out. Calling getSrcThumb and getSrcBig here fills those fields
     * from sizes as a side effect.
     */
    public String toString(boolean format) {
        String json = "{";
        String enter = "";
        if (format) {
            enter = "\n";
        }
        try {
            json += enter + "\"id\": \"" + getId() + "\"";
            json += "," + enter + "\"albumId\": \"" + getAlbumId() + "\"";
            json += "," + enter + "\"ownerId\": \"" + getOwnerId() + "\"";
            json += "," + enter + "\"postId\": \"" + getPostId() + "\"";
            json += "," + enter + "\"date\": \"" + getDate() + "\"";
            json += "," + enter + "\"width\": \"" + getWidth() + "\"";
            json += "," + enter + "\"height\": \"" + getHeight() + "\"";
            json += "," + enter + "\"srcThumb\": \"" + getSrcThumb() + "\"";
            json += "," + enter + "\"srcBig\": \"" + getSrcBig() + "\"";
            json += "," + enter + "\"text\": \"" + getText() + "\"";
            json += "," + enter + "\"accessKey\": \"" + getAccessKey() + "\"";
            json += enter + "}";
        } catch (Exception e) {
            // ignore
        }
        return json;
    }

    public long getId() {
        return id;
    }

    public VkPhoto setId(long id) {
        this.id = id;
        return this;
    }

    public long getAlbumId() {
        return albumId;
    }

    public VkPhoto setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkPhoto setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public VkPhoto setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public long getPostId() {
        return postId;
    }

    public long getDate() {
        return date;
    }

    public VkPhoto setDate(long date) {
        this.date = date;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public VkPhoto setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VkPhoto setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getSrcThumb() {
        // Computed once and stored: M if ToolsVk.isEmptyOrDefaultImage accepts it, else S. Once
        // set, later changes to sizes are not picked up; if the chosen URL is empty, the lookup
        // repeats on the next call.
        if (srcThumb.isEmpty()) {
            srcThumb = getUrlPhotoBySize(!ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.M)) ? VKPhotoSize.SizeType.M : VKPhotoSize.SizeType.S);
        }
        return srcThumb;
    }

    public VkPhoto setSrcThumb(String srcThumb) {
        this.srcThumb = srcThumb;
        return this;
    }

    public String getSrcBig() {
        // Stored like srcThumb, trying Z, W, Y, X, M and finally S unchecked; a value that came
        // from the JSON or from setSrcBig is used instead of sizes.
        if (srcBig.isEmpty()) {
            srcBig = !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Z))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.Z)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.W))
                    ? getUrlPhotoBySize(VKPhotoSize.SizeType.W)
                    : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y))
                        ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y)
                        : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.X))
                            ? getUrlPhotoBySize(VKPhotoSize.SizeType.X)
                            : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.M)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.M) : getUrlPhotoBySize(VKPhotoSize.SizeType.S);
        }
        return srcBig;
    }

    public String getSrcMax() {
        // Order W, Z, Y, X, M and finally S unchecked, computed on every call and never stored.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.W))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.W)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Z))
                    ? getUrlPhotoBySize(VKPhotoSize.SizeType.Z)
                    : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y))
                        ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y)
                        : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.X))
                            ? getUrlPhotoBySize(VKPhotoSize.SizeType.X)
                            : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.M)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.M) : getUrlPhotoBySize(VKPhotoSize.SizeType.S);
    }

    public String getBigPhotoUrl() {
        // Order Z, Y, W, X, S, skipping M; if all of them are rejected, returns a fixed
        // placeholder image address instead of an empty string.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Z))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.Z)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y))
                    ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y)
                    : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.W))
                        ? getUrlPhotoBySize(VKPhotoSize.SizeType.W)
                        : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.X))
                            ? getUrlPhotoBySize(VKPhotoSize.SizeType.X)
                            : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.S)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.S) : "http://vk.com/images/m_noalbum.png";
    }

    public String getPhotoUrl() {
        // Order X, M, Y, S, Z, W; when all of them are rejected, returns the same fixed
        // placeholder as getBigPhotoUrl.
        return !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.X))
                ? getUrlPhotoBySize(VKPhotoSize.SizeType.X)
                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.M))
                    ? getUrlPhotoBySize(VKPhotoSize.SizeType.M)
                    : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Y))
                        ? getUrlPhotoBySize(VKPhotoSize.SizeType.Y)
                        : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.S))
                            ? getUrlPhotoBySize(VKPhotoSize.SizeType.S)
                            : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.Z))
                                ? getUrlPhotoBySize(VKPhotoSize.SizeType.Z)
                                : !ToolsVk.isEmptyOrDefaultImage(getUrlPhotoBySize(VKPhotoSize.SizeType.W)) ? getUrlPhotoBySize(VKPhotoSize.SizeType.W) : "http://vk.com/images/m_noalbum.png";
    }

    public VkPhoto setSrcBig(String srcBig) {
        this.srcBig = srcBig;
        return this;
    }

    public String getText() {
        return text;
    }

    public VkPhoto setText(String text) {
        this.text = text;
        return this;
    }

    public VkPostComments getComments() {
        return comments;
    }

    public VkPostLikes getLikes() {
        return likes;
    }

    public VkReposts getReposts() {
        return reposts;
    }

    public int getCanComment() {
        return canComment;
    }

    public int getCanRepost() {
        return canRepost;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public VkPhoto setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    /**
     * With ownerId -5, id 42 and access key abc this gives photo-5_42_abc; with an empty key it
     * gives photo-5_42.
     */
    public String getFullIdWithPrefix() {
        return "photo" + getFullId();
    }

    public String getFullId() {
        return getOwnerId() + "_" + getId() + (getAccessKey().isEmpty() ? "" : "_" + getAccessKey());
    }

    /**
     * True only when comments, likes and reposts are all present, e.g. false for a photo whose
     * JSON carried no likes object.
     */
    public boolean isFull() {
        return comments != null && likes != null && reposts != null;
    }
}
