/*
 * Holds one video as it arrives from a remote API: Gson fills the fields through their
 * @SerializedName keys, and @Parcel lets VkVideo$$Parcelable copy them. Preview URLs are chosen by
 * image width through a width-to-URL map that is filled from the image list on first use, with a
 * fallback order per preview size. Counts and permission flags for an action panel come from the
 * likes and reposts objects and from int flags where only 1 means allowed. Setters return this so
 * they can be chained.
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

/**
 * The generated wrapper lives in the same package and assigns the protected fields directly; only
 * the private images map needs reflection.
 */
@Parcel
public class VkVideo implements BaseAdapterItem, IPanelAction, IPreviewSize, Serializable { //Model

    @SuppressWarnings("CanBeFinal")
    @SerializedName("id")
    protected long id = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("owner_id")
    protected long ownerId = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("title")
    protected String title = "";
    @SuppressWarnings("CanBeFinal")
    @SerializedName("description")
    protected String description = "";
    @SuppressWarnings("CanBeFinal")
    @SerializedName("duration")
    protected long duration = 0;
    protected String src = "";
    @SuppressWarnings("CanBeFinal")
    @SerializedName("date")
    protected long date = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("views")
    protected int views = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("comments")
    protected int comments = 0;
    @SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
    @SerializedName("platform")
    protected String platform = "";
    @SuppressWarnings("CanBeFinal")
    @SerializedName("player")
    protected String player = "";
    /**
     * Permission flags are kept as ints; the is/can accessors compare them to 1, so any other
     * value reads as not allowed.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("can_edit")
    protected int canEdit = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("can_add")
    protected int canAdd = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("can_comment")
    protected int canComment = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("can_repost")
    protected int canRepost = 0;
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "access_key")
    protected String accessKey = "";
    /**
     * Source list for the images map and thus for every preview URL.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "image")
    protected ArrayList<VKImage> image = new ArrayList<VKImage>();
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "first_frame")
    protected ArrayList<VKImage> firstFrame = new ArrayList<VKImage>();
    @SerializedName("likes")
    protected VkCommentLikes likes;
    @SerializedName("reposts")
    protected VkReposts reposts;

    //lazy build
    private HashMap<Integer, String> images = new HashMap<>();

    /**
     * The map is filled only while it is empty, so once built it ignores later changes to image,
     * and with no images it is rescanned on every call. Images sharing a width keep the last URL.
     * A missing width returns "" rather than null; e.g. with widths 130 and 320, size 640 gives
     * "".
     */
    public String getImageBySize(int size) {
        if (images.isEmpty()){
            for (VKImage img : image) {
                images.put(img.width, img.url);
            }
        }
        return images.get(size) == null ? "" : images.get(size);
    }

    //##############---IPreviewSize---##############//

    @Override
    public String getPreviewS() {
        return getImageBySize(130);
    }

    @Override
    public String getPreviewM() {
        // Tries width 640, then 320, and otherwise returns the 130 URL unchecked; e.g. with only
        // 320 and 130 present, the 320 URL is returned.
        return !ToolsVk.isEmptyOrDefaultImage(getImageBySize(640)) ? getImageBySize(640) :
                (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(320)) ? getImageBySize(320) : getImageBySize(130));
    }

    @Override
    public String getPreviewL() {
        // Order is 640, 800, 320, then the small 130 preview, so 640 wins over 800 when both
        // exist.
        return !ToolsVk.isEmptyOrDefaultImage(getImageBySize(640)) ? getImageBySize(640) :
                (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(800)) ? getImageBySize(800) :
                (!ToolsVk.isEmptyOrDefaultImage(getImageBySize(320)) ? getImageBySize(320) : getPreviewS()));
    }

    @Override
    public String getPreviewXL() {
        // Prefers 800 and otherwise follows the medium chain of 640, 320, 130.
        return !ToolsVk.isEmptyOrDefaultImage(getImageBySize(800)) ? getImageBySize(800) : getPreviewM();
    }

    @Override
    public String getPreviewMax() {
        return getPreviewXL();
    }

    @Override
    public String getPreviewSize(PreviewSize previewSize) {
        // Any size without a case here falls through to the medium preview.
        switch(previewSize) {
            case S: return getPreviewS();
            case M: return getPreviewM();
            case L: return getPreviewL();
            case XL: return getPreviewXL();
        }
        return getPreviewM();
    }

    //##############---IPanelAction---##############//

    @Override
    public int getCommentCount() {
        return comments;
    }

    @Override
    public int getLikeCount() {
        // likes and reposts may be absent, in which case counts read as 0 and the user flags as
        // false.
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

    //##############---BaseAdapterItem---##############//

    @Override
    public boolean canClickComment() {
        return true;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Builds JSON-like text by concatenation with every value in quotes, numbers and booleans
     * included; newLine puts a line break between entries. Likes, reposts, images, src and player
     * are left out. If a getter throws, the text built so far is returned without its closing
     * brace.
     */
    public String toString(boolean newLine) {
        String nNewLine = "";
        if (newLine) nNewLine = "\n";
        String json = "{" + nNewLine;
        try {
            json += "\"id\": \"" + getId() + "\"";
            json += "," + nNewLine + "\"ownerId\": \"" + getOwnerId() + "\"";
            json += "," + nNewLine + "\"date\": \"" + getDate() + "\"";
            json += "," + nNewLine + "\"duration\": \"" + getDuration() + "\"";
            json += "," + nNewLine + "\"comments\": \"" + getComments() + "\"";
            json += "," + nNewLine + "\"views\": \"" + getViews() + "\"";
            json += "," + nNewLine + "\"canEdit\": \"" + isCanEdit() + "\"";
            json += "," + nNewLine + "\"canAdd\": \"" + isCanAdd() + "\"";
            json += "," + nNewLine + "\"canComment\": \"" + isCanComment() + "\"";
            json += "," + nNewLine + "\"canRepost\": \"" + isCanRepost() + "\"";
            json += "," + nNewLine + "\"title\": \"" + getTitle() + "\"";
            json += "," + nNewLine + "\"description\": \"" + getDescription() + "\"";
            json += "," + nNewLine + "\"platform\": \"" + getPlatform() + "\"";
            json += "," + nNewLine + "\"accessKey\": \"" + getAccessKey() + "\"";
            json += nNewLine + "}";
        } catch (Exception ex){}
        return json;
    }

    public long getId() {
        return id;
    }

    public VkVideo setId(long id) {
        this.id = id;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public VkVideo setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public long getDate() {
        return date;
    }

    public VkVideo setDate(long date) {
        this.date = date;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public VkVideo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getSrc() {
        // When src is empty it takes the 320 URL, or the 130 URL if there is no 320, and keeps it;
        // if neither exists src stays "" and is worked out again on the next call.
        if (src.isEmpty()) src = getImageBySize(getImageBySize(320).isEmpty() ? 130 : 320);
        return src;
    }

    public VkVideo setSrc(String src) {
        this.src = src;
        return this;
    }

    public int getComments() {
        return comments;
    }

    public VkVideo setComments(int comments) {
        this.comments = comments;
        return this;
    }

    public int getViews() {
        return views;
    }

    public VkVideo setViews(int views) {
        this.views = views;
        return this;
    }

    public boolean isCanEdit() {
        return canEdit == 1;
    }

    public VkVideo setCanEdit(int canEdit) {
        this.canEdit = canEdit;
        return this;
    }

    public boolean isCanAdd() {
        return canAdd == 1;
    }

    public VkVideo setCanAdd(int canAdd) {
        this.canAdd = canAdd;
        return this;
    }

    public int getCanComment() {
        return canComment;
    }

    public VkVideo setCanComment(int canComment) {
        this.canComment = canComment;
        return this;
    }

    public boolean isCanComment() {
        return canComment == 1;
    }

    public int getCanRepost() {
        return canRepost;
    }

    public VkVideo setCanRepost(int canRepost) {
        this.canRepost = canRepost;
        return this;
    }

    public boolean isCanRepost() {
        return canRepost == 1;
    }

    public String getTitle() {
        return title;
    }

    public VkVideo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public VkVideo setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public VkVideo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public VkVideo setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public VkCommentLikes getLikes() {
        return likes;
    }

    public VkVideo setLikes(VkCommentLikes likes) {
        this.likes = likes;
        return this;
    }

    public String getPlayer() {
        return player;
    }

    public VkVideo setPlayer(String player) {
        this.player = player;
        return this;
    }

    public VkReposts getReposts() {
        return reposts;
    }

    public String getFullIdWithPref() {
        // Joins owner and video id after the prefix; e.g. ownerId 7 and id 42 give "video7_42".
        return "video" + getOwnerId() + "_" + getId();
    }

    /**
     * True only when both nested likes and reposts objects are present.
     */
    public boolean isFull() {
        return likes != null && reposts != null;
    }
}
