/*
 * Holds one post together with its comments, the users who liked it, and the users and groups
 * needed to show who wrote it. Gson fills it by the SerializedName keys and Parceler copies it
 * through the generated wrapper. getPost is the entry point for display: before returning the post
 * it calls fillPost. fillPost builds a PostHeader for the post, and for the first item of its copy
 * history, when they lack one, looking up authors in users and groups. The count and capability
 * getters return 0 or false while post is null.
 */
package code.model.parceler.entity.remote;

import android.support.v4.util.LongSparseArray;

import code.R;
import code.presentation.view.contract.entity.IPanelAction;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.impl.PostHeader;
import code.utils.Tools;
import code.view.model.base.BaseAdapterTypedItem;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkPostDetail implements BaseAdapterTypedItem, IPanelAction, Serializable {
    public static final int LAYOUT_ITEM = R.layout.item_post_detail_view;
    public static final String TAG = "VkPostDetail";
    @SerializedName("post")
    protected VkPost post;

    /**
     * Dereferences post without a null check, so post must be set before calling.
     */
    public long getId() {
        return post.getId();
    }

    @SerializedName("comments")
    protected VkComments comments;
    @SerializedName("likesUsers")
    protected List<VkSimpleUser> likesUsers;

    @SerializedName("users")
    protected List<VkSimpleUser> users; // Несколько пользователей. (Использует в обработке)

    @SerializedName("groups")
    protected List<VkGroup> groups; // Группа с информацией о собщетстве, если собщетство выступает владельцем страницы

    public int getCommentCount() {
        return comments == null ? 0 : comments.getCount();
    }

    public int getLikeCount() {
        return post == null ? 0 : post.getLikeCount();
    }

    public int getRepostCount() {
        return post == null ? 0 : post.getRepostCount();
    }

    public boolean isLikeMe() {
        return post != null && post.isLikeMe();
    }

    public boolean isRepostMe() {
        return post != null && post.isRepostMe();
    }

    public boolean canComment() {
        return post != null && post.canComment();
    }

    public boolean canLike() {
        return post != null && post.canLike();
    }

    public boolean canRepost() {
        return post != null && post.canRepost();
    }

    public boolean canClickComment() {
        return false;
    }

    /**
     * fillPost runs on every call but only builds a header when providePostHeader reports none.
     */
    public VkPost getPost() {
        fillPost();
        return post;
    }

    private void fillPost() {
        try {
            if (post != null) {
                // The copy-history check reads only the first element, and only when the list is
                // non-empty.
                boolean postHead = post.providePostHeader() == null;
                boolean postHeadCopy = !post.getCopyHistory().isEmpty() && post.getCopyHistory().get(0).providePostHeader() == null;
                if (postHead || postHeadCopy) {
                    // Users are keyed by their id and groups by their negated id, so a negative
                    // fromId or ownerId finds its group directly: a group with id 42 is stored
                    // under -42, and a post with fromId -42 resolves to it. A null users or groups
                    // list makes its loop throw; the outer catch logs this and no header is set.
                    LongSparseArray<VkSimpleUser> userLongSparseArray = new LongSparseArray<>();
                    LongSparseArray<VkGroup> groupLongSparseArray = new LongSparseArray<>();
                    for (VkSimpleUser user : users) {
                        userLongSparseArray.append(user.getId(), user);
                    }
                    for (VkGroup group : groups) {
                        groupLongSparseArray.append(-group.getId(), group);
                    }
                    if (postHead) {
                        ISimpleEntity entity;
                        // A negative fromId selects the group map and any other value the user
                        // map; an id missing from the map gives a null entity.
                        if (post.getFromId() < 0) {
                            entity = groupLongSparseArray.get(post.getFromId());
                        } else {
                            entity = userLongSparseArray.get(post.getFromId());
                        }
                        PostHeader postHeader = new PostHeader(post, entity, 0, false, false);
                        try {
                            // The header is marked closed only when the owner's group is present,
                            // its negated id equals ownerId, and isClosed is true. Any failure in
                            // this check is swallowed by the inner catch, so the header is still
                            // set.
                            if (groupLongSparseArray.size() > 0 && groupLongSparseArray.get(post.getOwnerId()) != null && -groupLongSparseArray.get(post.getOwnerId()).getId() == post.getOwnerId() && groupLongSparseArray.get(post.getOwnerId()).isClosed()) {
                                postHeader.setClosed(true);
                            }
                        } catch (Throwable throwable) {
                            // the closed flag is optional
                        }
                        post.setPostHeader(postHeader);
                    }
                    if (postHeadCopy) {
                        VkPost copyPost = post.getCopyHistory().get(0);
                        ISimpleEntity itemSimple;
                        if (copyPost.getFromId() < 0) {
                            itemSimple = groupLongSparseArray.get(copyPost.getFromId());
                        } else {
                            itemSimple = userLongSparseArray.get(copyPost.getFromId());
                        }
                        copyPost.setPostHeader(new PostHeader(copyPost, itemSimple, 0, false, false));
                    }
                }
            }
        } catch (Throwable ignore) {
            // Failures inside fillPost are logged rather than thrown, so getPost still returns the
            // post, possibly without a header.
            Tools.logCrash(TAG, "ERROR!!! fillPost()", ignore);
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

    /**
     * getTypeForAdapter and getModelLayout both return the same layout id, which also serves as
     * the adapter view type.
     */
    @Override
    public int getTypeForAdapter() {
        return LAYOUT_ITEM;
    }

    @Override
    public int getModelLayout() {
        return LAYOUT_ITEM;
    }
}
