/*
 * Extends a photo attachment with the groups, users, liking users and comments returned for one
 * photo. Its counts and permissions come from the inherited photo, falling back to 0 or false when
 * there is none. getPhoto builds a PostHeader from the photo's owner on first use. A negative
 * owner id is looked up among the groups, which are keyed by their negated id; any other owner id
 * is looked up among the users. The header is kept in postHeader, so later calls skip the build,
 * and VkPhotoDetail$$Parcelable handles the Parcelable form.
 */
package code.model.parceler.entity.remote;

import android.support.v4.util.LongSparseArray;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.remote.VkPhotoAttachment;
import code.presentation.view.contract.entity.IPanelAction;
import code.presentation.view.contract.entity.IPostHeader;
import code.presentation.view.contract.entity.IPostHeaderProvider;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.impl.PostHeader;
import code.utils.Tools;
import code.view.model.base.BaseAdapterTypedItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

//@formatter:off
@Parcel
public class VkPhotoDetail extends VkPhotoAttachment implements BaseAdapterTypedItem, IPostHeaderProvider, IPanelAction, Serializable {

    /**
     * Used as the log tag when fillPhoto catches an error.
     */
    public static final String TAG = "VkPostDetail";

    @SerializedName("groups")
    protected List<VkGroup> groups;
    @SerializedName("users")
    protected List<VkSimpleUser> users;
    @SerializedName("likesUsers")
    protected List<VkSimpleUser> likesUsers;
    @SerializedName("comments")
    protected VkComments comments;

    /**
     * Serves as both the model layout and the adapter view type, so an adapter gives these items
     * their own type.
     */
    public static final int LAYOUT_ITEM = R.layout.item_photo_detail_view;

    protected PostHeader postHeader;

    /**
     * Marks every new detail as a photo attachment. A parcel read later overwrites this value.
     */
    public VkPhotoDetail() {
        super();
        this.type = VkAttachmentType.PHOTO;
    }

    @Override
    public IPostHeader providePostHeader() {
        return postHeader;
    }

    /**
     * Stores the header and returns the current photo rather than this object.
     */
    public VkPhoto setPostHeader(PostHeader postHeader) {
        this.postHeader = postHeader;
        return photo;
    }

    @Override
    public long getId() {
        // The detail's id is the id of its photo.
        return photo.getId();
    }

    @Override
    public int getCommentCount() {
        // Reports 0 comments when no comments object was loaded.
        return comments == null ? 0 : comments.getCount();
    }

    @Override
    public int getLikeCount() {
        return photo == null ? 0 : photo.getLikeCount();
    }

    @Override
    public int getRepostCount() {
        return photo == null ? 0 : photo.getRepostCount();
    }

    @Override
    public boolean isLikeMe() {
        return !(photo == null || photo == null) && photo.isLikeMe();
    }

    @Override
    public boolean isRepostMe() {
        return !(photo == null || photo == null) && photo.isRepostMe();
    }

    @Override
    public boolean canComment() {
        return photo != null && photo.canComment();
    }

    @Override
    public boolean canLike() {
        return photo != null && photo.canLike();
    }

    @Override
    public boolean canRepost() {
        return photo != null && photo.canRepost();
    }

    @Override
    public boolean canClickComment() {
        return false;
    }

    @Override
    public VkPhoto getPhoto()
    {
        // fillPhoto runs on every call, but it only does work while no header exists.
        fillPhoto();
        return photo;
    }

    private void fillPhoto() {
        try {
            // The check on the header caches the result: once setPostHeader has run, later calls
            // do nothing.
            if (photo != null && providePostHeader() == null) {
                LongSparseArray<VkSimpleUser> usersArray = new LongSparseArray<>();
                LongSparseArray<VkGroup> groupArray = new LongSparseArray<>();
                // If users or groups is null, the loop throws. The catch below then logs the error
                // and leaves the header null, so the next getPhoto tries again.
                for (VkSimpleUser user : users) {
                    usersArray.append(user.getId(), user);
                }
                for (VkGroup group : groups) {
                    // Groups are stored under their negated id. For example, group 42 is stored at
                    // -42, which matches an owner id of -42.
                    groupArray.append(-group.getId(), group);
                }
                // For example, owner -42 is looked up among the groups and owner 17 among the
                // users. An id that is not found gives null, and the header is then built with a
                // null entity.
                ISimpleEntity user = photo.getOwnerId() < 0
                        ? (ISimpleEntity) groupArray.get(photo.getOwnerId())
                        : (ISimpleEntity) usersArray.get(photo.getOwnerId());

                // Builds a minimal post from the photo: the photo's id and date, delete set to 0,
                // post type PHOTO, and an empty views object.
                VkPost post = new VkPost().setId(photo.getId()).setTimestamp(photo.getDate()).setCanDelete(0).setPostType(VkPostType.PHOTO).setViews(new VkViews());
                setPostHeader(new PostHeader(post, user, 0, false, false));
            }
        } catch (Throwable t) {
            // Any Throwable is logged and swallowed, so getPhoto still returns the photo, though
            // possibly without a header.
            Tools.logCrash(TAG, "ERROR!!! fillPost()", t);
        }
    }

    public List<VkSimpleUser> getLikesUsers() {
        return likesUsers;
    }

    public VkComments getComments() {
        return comments;
    }

    public List<VkSimpleUser> getUsers() {
        return users;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getTypeForAdapter() {
        // Returns the same layout id as getModelLayout, so the view type and the layout always
        // match.
        return LAYOUT_ITEM;
    }
}
//@formatter:on
