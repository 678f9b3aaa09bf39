/*
 * Holds the data shown in a post's header row: the author's name and avatar, the owner id, the
 * post id, the date, the view count, the type, and which menu and actions are offered. The main
 * constructor fills it from a newsfeed item and its owner entity. The no-argument constructor and
 * the chaining setters serve Parceler, which reads and writes the package-private fields directly,
 * and manual building. The list-item contract is answered with fixed values for layout, sticky
 * index and indicator.
 */
package code.presentation.view.impl;

import code.model.parceler.entity.remote.BaseVkNewsfeed;
import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkPost;
import code.model.parceler.entity.remote.VkPostType;
import code.presentation.view.contract.entity.IPostHeader;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.utils.Preferences;
import code.utils.Tools;

import org.parceler.Parcel;

@Parcel
public class PostHeader implements IPostHeader {

    public static final String TAG = "PostHeader";
    public static final int TYPE_MENU_NONE = 0;
    public static final int TYPE_MENU_DOTS = 1;
    public static final int TYPE_MENU_BTN_SELECT = 2;
    /**
     * Owner id: negative for a group, positive otherwise, and 0 when no entity was given.
     */
    long id = 0;
    int typeMenu = TYPE_MENU_NONE;
    long postId;
    /**
     * Text fields start as empty strings, so a header built without an entity or a newsfeed item
     * still returns non-null text.
     */
    String title = "";
    String image = "";
    int views;
    long date;
    int type;
    /**
     * Stored as an int. isPinned() is true only when the value is exactly 1.
     */
    int isPinned;
    boolean needFixedTitle = true;
    boolean canDelete = false;
    boolean canHideSourceNews = false;
    boolean canComplain = false;
    String description = "";
    boolean isClosed = false;

    public PostHeader() {
    }

    public PostHeader(BaseVkNewsfeed newsfeed, ISimpleEntity entity, int typeMenu, boolean needFixedTitle,
                      boolean canHideSourceNews) {
        // Any exception is logged and swallowed, which keeps the fields set so far and leaves
        // defaults for the rest.
        try {
            if (entity != null) {
                image = entity.getAvatar();
                title = entity.getName();
                // Groups are stored with a negated id. For example, group 123 becomes -123, while
                // user 123 stays 123.
                id = entity instanceof VkGroup ? -entity.getId() : entity.getId();
                isClosed = entity instanceof VkGroup && ((VkGroup) entity).isClosed();
                // Complaints are offered only when the owner id differs from the current user's
                // id.
                canComplain = id != Preferences.getUser().getId();
            }
            this.typeMenu = typeMenu;
            this.needFixedTitle = needFixedTitle;
            this.canHideSourceNews = canHideSourceNews;
            if (newsfeed != null) {
                description = newsfeed.getPostHeaderDescription();
                if (newsfeed instanceof VkPost) {
                    initAsVkPost((VkPost) newsfeed);
                } else {
                    // A newsfeed item that is not a VkPost contributes only its date and
                    // description, and the post-specific values are reset.
                    postId = 0;
                    date = newsfeed.getDate();
                    isPinned = 0;
                    canDelete = false;
                    type = 0;
                    views = 0;
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! PostHeader()", e);
        }
    }

    private void initAsVkPost(VkPost post) {
        date = post.getTimestamp();
        postId = post.getId();
        isPinned = post.getIsPinned();
        canDelete = post.getCanDelete() == 1;
        // type is 2 for a video post and 1 for any other post. Items that are not posts keep 0.
        type = post.getPostType() != null && post.getPostType().equals(VkPostType.VIDEO)
                ? 2 : 1;
        // A post with no views object counts as 0 views.
        views = post.getViews() != null ? post.getViews().getCount() : 0;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getAvatar() {
        return image;
    }

    @Override
    public int getViews() {
        return views;
    }

    @Override
    public long getPostId() {
        return postId;
    }

    @Override
    public boolean needFixedTitle() {
        return needFixedTitle;
    }

    @Override
    public boolean canDelete() {
        return canDelete;
    }

    @Override
    public boolean isPinned() {
        return isPinned == 1;
    }

    /**
     * This header keeps no adult-content flag, so no post is marked as adult.
     */
    @Override
    public boolean isAdultContent() {
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean canHideSourceNews() {
        return canHideSourceNews;
    }

    @Override
    public boolean canComplain() {
        return canComplain;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getTypeMenu() {
        return typeMenu;
    }

    public PostHeader setId(long id) {
        this.id = id;
        return this;
    }

    public PostHeader setTitle(String title) {
        this.title = title;
        return this;
    }

    public PostHeader setImage(String image) {
        this.image = image;
        return this;
    }

    @Override
    public int getModelLayout() {
        return 0;
    }

    /**
     * Sticky indexing is not used. The setter ignores its argument, and the index is always a
     * blank.
     */
    @Override
    public boolean hasStickyIndex() {
        return false;
    }

    @Override
    public void setHasStickyIndex(boolean hasStickyIndex) {
    }

    @Override
    public char getStickyIndex() {
        return ' ';
    }

    /**
     * A header carries no indicator of its own.
     */
    @Override
    public TypeIndicator getIndicator() {
        return TypeIndicator.NONE;
    }

    public PostHeader setViews(int views) {
        this.views = views;
        return this;
    }

    @Override
    public long getDate() {
        return date;
    }

    public PostHeader setDate(long date) {
        this.date = date;
        return this;
    }

    public PostHeader setPostId(long postId) {
        this.postId = postId;
        return this;
    }

    public PostHeader setType(int type) {
        this.type = type;
        return this;
    }

    public PostHeader setTypeMenu(int typeMenu) {
        this.typeMenu = typeMenu;
        return this;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public PostHeader setClosed(boolean closed) {
        isClosed = closed;
        return this;
    }

    /**
     * Unlike the other setters, this one returns nothing, so it cannot be chained.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getFullPostId() {
        // Joins the owner id and the post id. For example, id -123 and postId 45 give "-123_45".
        return id + "_" + postId;
    }
}
