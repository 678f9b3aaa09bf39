/*
 * Adapts one mixed list of view models into a RecyclerView showing a video detail header, an
 * optional "more comments" header, comment rows and a trailing loading row. getItemViewType maps
 * each entry's class to a layout, onCreateViewHolder inflates it, and onBindViewHolder sends each
 * holder to a configure method that fills the views and stores the bound object in view tags.
 * Shared click listeners read those tags back and forward the object to the Callback. Public
 * mutators edit the shared list in place and then send the matching notify call, so list contents
 * and adapter notifications stay in step.
 */
package code.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.Comment;
import code.model.CommentItem;
import code.model.CommentItemHeader;
import code.model.VideoItemHeader;
import code.model.VkVideo;
import code.model.attachments.BaseAttachment;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsString;
import code.utils.tools.ToolsVk;
import code.view.holder.LoadingItemViewHolder;
import code.view.holder.VideoItemHeaderCommentViewHolder;
import code.view.holder.VideoItemHeaderViewHolder;
import code.view.holder.vk.VkCommentItemViewHolder;
import code.view.model.LoadingItemViewModel;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AdapterItemWithComments extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AdapterItemWithComments";

    /**
     * Operation codes for addCountMoreComments. They share numbers with the view-type constants
     * below but are a separate set: 0 inserts, 1 replaces, and any other value removes.
     */
    public static final int HEADER_COMMENTS_ADD = 0;
    public static final int HEADER_COMMENTS_CHANGE = 1;
    public static final int HEADER_COMMENTS_REMOVE = 2;

    /**
     * View-type ids returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int HEADER = 0;
    private final int ITEMS_HEADER = 1;
    private final int ITEMS = 2;
    private final int LOADING_VIEW = 3;

    private final Context context;
    /**
     * The caller's own list, stored by reference, so whatever the caller does to it is what the
     * adapter shows. Index 0 is treated as the video header and index 1 as the optional count
     * header by several methods below.
     */
    private List<Object> viewModels;
    /**
     * Set by setLoading even when the list is null or empty and no loading row is added.
     */
    private boolean isLoading = false;
    private Callback callback;
    private ModelView.Listener listener;
    /**
     * Corner radius in pixels, applied by the custom target in fillAvatarUserLikes.
     */
    private float radius = 0;
    /**
     * Resolved once in the constructor and reused as placeholder and error images for every bind.
     */
    private Drawable placeholderPersonDrawable, placeholderDrawable;


    public AdapterItemWithComments(final Context context, final List<Object> viewModels,
                                   final Callback callback, final ModelView.Listener listener) {
        super();
        this.context = context;
        this.viewModels = viewModels;
        this.callback = callback;
        this.listener = listener;
        radius = Res.getDimensionPixel(R.dimen.corner_radius_main);
        placeholderPersonDrawable = context.getResources().getDrawable(R.drawable.ic_person_white_24px);
        placeholderDrawable = context.getResources().getDrawable(R.drawable.img_default_statistic);
    }

    /**
     * Returns the live list, not a copy. Callers that change it directly must send their own
     * notify calls.
     */
    public List<Object> getViewModels() {
        return viewModels;
    }

    /**
     * Yields the id of the comment in the last slot, or -1 when the last entry is anything else,
     * for example a loading row. The list must not be empty, because index size-1 would then be
     * -1.
     */
    public long getLastCommentId() {
        return viewModels.get(viewModels.size() - 1) instanceof CommentItem ? ((CommentItem) viewModels.get(viewModels.size() - 1)).getComment().getId() : -1;
    }

    /**
     * Falls through in class order. Any object that is not one of the three known model classes,
     * including LoadingItemViewModel, gets LOADING_VIEW.
     */
    @Override
    public int getItemViewType(int position) {
        return viewModels.get(position) instanceof VideoItemHeader ? HEADER :
                viewModels.get(position) instanceof CommentItemHeader ? ITEMS_HEADER :
                        viewModels.get(position) instanceof CommentItem ? ITEMS : LOADING_VIEW;
    }

    /**
     * Each listener below is one shared instance for all rows. It learns which item was clicked
     * only from the view's tag, set at bind time. Any failure, such as a wrong tag type or a null
     * callback, is logged rather than thrown.
     */
    private View.OnClickListener clickAuthorVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                callback.clickAuthorVideo((UserSimple) view.getTag());
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickAuthorVideo()", e);
            }
        }
    };

    private View.OnClickListener clickContent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                VkVideo video = (VkVideo) view.getTag();
                callback.clickContent(video);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickContent()", e);
            }
        }
    };

    private View.OnClickListener clickSectionUserLikes = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                VkVideo video = (VkVideo) view.getTag();
                callback.clickSectionUserLikes(video);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickSectionUserLikes()", e);
            }
        }
    };

    private View.OnClickListener clickShowMoreComments = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The tag holds a boxed Integer set in configureHeaderCommentsViewHolder, and the
                // cast unboxes it.
                int position = (int) view.getTag();
                callback.clickShowMoreComments(position);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickShowMoreComments()", e);
            }
        }
    };

    private View.OnClickListener clickCommentUser = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                callback.clickCommentUser((UserSimple) view.getTag());
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickCommentAuthor()", e);
            }
        }
    };

    /**
     * Updates the UI first and flips the model's flag last, so every expression here reads the
     * state from before the click. Example: likeCount 3 with isUserLike false enables the icon,
     * shows "4" and stores 4. The callback then receives the comment with count 4 and userLike
     * still false, and only after that does userLike become true.
     */
    private View.OnClickListener clickCommentLike = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Comment comment = (Comment) view.getTag(R.id.TAG_LIKE_COMMENT_ITEM);
                ImageView like = (ImageView) view.getTag(R.id.TAG_LIKE_COMMENT_ICON);
                TextView count = (TextView) view.getTag(R.id.TAG_LIKE_COMMENT_COUNT);
                // The icon's enabled state mirrors "liked by user", matching
                // configureCommentsViewHolder, so it is set to the new value.
                like.setEnabled(!comment.isUserLike());
                count.setText(String.valueOf(comment.isUserLike() ? comment.getLikeCount() - 1 : comment.getLikeCount() + 1));
                comment.setLikeCount(comment.isUserLike() ? comment.getLikeCount() - 1 : comment.getLikeCount() + 1);
                // Hides the count without collapsing the layout when it drops to zero, the same
                // rule used at bind time.
                count.setVisibility(comment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                callback.clickCommentLike(comment);
                comment.setUserLike(!comment.isUserLike());
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickCommentLike()", e);
            }
        }
    };

    private View.OnClickListener clickReplayComment = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Comment comment = (Comment) view.getTag();
                callback.clickReplayComment(comment);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickReplayComment()", e);
            }
        }
    };

    private View.OnClickListener clickCommentItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Comment comment = (Comment) view.getTag();
                callback.clickCommentItem(comment);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickCommentItem()", e);
            }
        }
    };

    private View.OnClickListener clickAttachment = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Uses the keyed tag TAG_ATTACHMENT. The null check skips views that were never
                // given an attachment.
                BaseAttachment attachment = (BaseAttachment) view.getTag(R.id.TAG_ATTACHMENT);
                if (attachment != null) {
                    callback.clickAttachment(attachment);
                }
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! clickAttachment()", e);
            }
        }
    };

    /**
     * Any viewType other than the first three, which in practice is LOADING_VIEW, gets the loading
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                View viewHeader = inflater.inflate(R.layout.list_video_detail_header, parent, false);
                return new VideoItemHeaderViewHolder(viewHeader, listener);
            case ITEMS_HEADER:
                View viewHeaderComment = inflater.inflate(R.layout.view_header_comment, parent, false);
                return new VideoItemHeaderCommentViewHolder(viewHeaderComment);
            case ITEMS:
                View viewComment = inflater.inflate(R.layout.view_comment, parent, false);
                return new VkCommentItemViewHolder(viewComment);
        }

        View viewLoading = inflater.inflate(R.layout.item_loading, parent, false);
        return new LoadingItemViewHolder(viewLoading);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's own view type. That type matches the cast only because
        // onCreateViewHolder built the holder class for the same constant.
        switch (holder.getItemViewType()) {
            case HEADER:
                configureHeaderViewHolder((VideoItemHeaderViewHolder) holder, position);
                break;
            case ITEMS_HEADER:
                configureHeaderCommentsViewHolder((VideoItemHeaderCommentViewHolder) holder, position);
                break;
            case ITEMS:
                configureCommentsViewHolder((VkCommentItemViewHolder) holder, position);
                break;
            case LOADING_VIEW:
                configureLoadingViewHolder((LoadingItemViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Fills the video header from its VideoItemHeader. It shows or hides the description, the
     * user-likes strip and the two liker avatars according to the model's flags. It then attaches
     * the author, video and likes objects as tags for the shared listeners.
     */
    private void configureHeaderViewHolder(final VideoItemHeaderViewHolder holder, final int position) {
        VideoItemHeader model = (VideoItemHeader) viewModels.get(position);
        if (model != null) {
            holder.getPanelAction().setModel(model);
            holder.getTvNameAuthorVideo().setText(model.getVideo().getAuthorVideoName());
            holder.getTvDateAddedVideo().setText(model.getVideo().getDate());
            holder.getTvDurationVideo().setText(model.getVideo().getDuration());
            holder.getTvTitleVideo().setText(model.getVideo().getTitle());
            holder.getTvSubtitleVideo().setText(model.getVideo().getSubTitle());
            // Both images pass the video's adult flag, so the blur check in fillAvatar and
            // fillContent decides whether they load blurred.
            fillAvatar(model.getAutorAvatarUrl(), holder.getIvAvatarAuthor(), model.getVideo().getIsAdultContent());
            fillContent(model.getVideo().getBigSrc(), holder.getIvVideo(), model.getVideo().getIsAdultContent());

            // Expects a non-null description. An empty string hides the view with GONE so it takes
            // no space.
            if (!model.getVideo().getDescription().isEmpty()) {
                holder.getTvDescriptionVideo().setText(model.getVideo().getDescription());
                holder.getTvDescriptionVideo().setVisibility(View.VISIBLE);
            } else {
                holder.getTvDescriptionVideo().setVisibility(View.GONE);
            }

            if (model.isCanShowSectionUserLikes()) {
                holder.getTvUserLikeCount().setText(model.getTextUserLikeCount());
                holder.getLlUserLikes().setVisibility(View.VISIBLE);
            } else {
                holder.getLlUserLikes().setVisibility(View.GONE);
            }

            if (model.isCanShowFirstUserLikeAvatar()) {
                fillAvatarUserLikes(model.getFirstUserLikeAvatarUrl(), holder.getIvAvatarFirstUserLike(), model.isFirstUserLikeAdultContent());
                holder.getCvAvatarFirstUserLike().setVisibility(View.VISIBLE);
            } else {
                holder.getCvAvatarFirstUserLike().setVisibility(View.GONE);
            }

            if (model.isCanShowSecondUserLikeAvatar()) {
                fillAvatarUserLikes(model.getSecondUserLikeAvatarUrl(), holder.getIvAvatarSecondUserLike(), model.isSecondUserLikeAdultContent());
                holder.getCvAvatarSecondUserLike().setVisibility(View.VISIBLE);
            } else {
                holder.getCvAvatarSecondUserLike().setVisibility(View.GONE);
            }

            holder.getRlAuthorVideo().setTag(model.getAuthorVideo());
            holder.getRlAuthorVideo().setOnClickListener(clickAuthorVideo);

            // Three views share clickContent, so each carries the same VkVideo tag.
            holder.getRlVideoContent().setTag(model.getVideo());
            holder.getTvTitleVideo().setTag(model.getVideo());
            holder.getTvSubtitleVideo().setTag(model.getVideo());
            holder.getRlVideoContent().setOnClickListener(clickContent);
            holder.getTvTitleVideo().setOnClickListener(clickContent);
            holder.getTvSubtitleVideo().setOnClickListener(clickContent);

            holder.getLlUserLikes().setTag(model.getVideo());
            holder.getLlUserLikes().setOnClickListener(clickSectionUserLikes);
        }
    }

    /**
     * Binds the count header. Its text is shown only when isNeedShow is true, but the tag and
     * listener are set either way.
     */
    private void configureHeaderCommentsViewHolder(final VideoItemHeaderCommentViewHolder holder, final int position) {
        CommentItemHeader model = (CommentItemHeader) viewModels.get(position);
        if (model != null) {
            if (model.isNeedShow()) {
                // Builds a pluralised comment count from getCountComments and inserts it into the
                // label_more_with_value string.
                holder.getTvShowAllCommentsVideo().setText(context.getString(R.string.label_more_with_value, ToolsString.formatPluralText(R.plurals.comments, model.getCountComments())));
                holder.getTvShowAllCommentsVideo().setVisibility(View.VISIBLE);
            } else {
                holder.getTvShowAllCommentsVideo().setVisibility(View.GONE);
            }
            // Stores the list size minus the header rows as the click payload. Example: [video
            // header, count header, c1, c2, c3] has size 5 and gives 3. Without a count header,
            // size 4 gives 3 as well. The value is computed at bind time, so later list changes
            // are not reflected until a rebind.
            holder.getTvShowAllCommentsVideo().setTag(viewModels.size() - (hasCountComments() ? 2 : 1));
            holder.getTvShowAllCommentsVideo().setOnClickListener(clickShowMoreComments);
        }
    }

    /**
     * Binds one comment row: author avatar and name, date, like state and message text, then up to
     * two preview images and up to two attachment rows without preview, then tags and listeners
     * for user, item, attachment, reply and like clicks.
     */
    private void configureCommentsViewHolder(final VkCommentItemViewHolder holder, final int position) {
        CommentItem model = (CommentItem) viewModels.get(position);
        if (model != null) {
            // Comment avatars always pass false as the adult-content flag to the blur check.
            fillAvatar(model.getComment().getProfile().getPhotoUrl(), holder.getIvAvatar(), false);
            holder.getTvName().setText(model.getComment().getProfile().getFirstName() + " " + model.getComment().getProfile().getLastName());
            holder.getTvDate().setText(model.getDate());
            holder.getTvCountLike().setText(String.valueOf(model.getComment().getLikeCount()));
            holder.getIvLikeComment().setEnabled(model.getComment().isUserLike());
            holder.getTvCountLike().setVisibility(model.getComment().getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            // The message is trimmed both for the emptiness test and for display, so
            // whitespace-only text hides the view.
            if (!model.getComment().getText().trim().isEmpty()) {
                // Tools.modifyText receives the shared listener along with the trimmed text and
                // the message view.
                Tools.modifyText(context, holder.getTvMessage(), model.getComment().getText().trim(), listener);
                holder.getTvMessage().setVisibility(View.VISIBLE);
            } else {
                holder.getTvMessage().setVisibility(View.GONE);
            }

            // Outer flag gates the whole media block. Inside it, the preview pair and the two
            // no-preview rows each have their own visibility flags.
            if (model.isCanShowMediaAttachment()) {
                if (model.isCanShowSectionMediaWithPreview()) {
                    if (model.isCanShowMediaOneWithPreview()) {
                        fillContent(model.getAttachmentOneWithPreviewSrc(), holder.getIvMediaOne(), false);
                        holder.getIvMediaOne().setVisibility(View.VISIBLE);
                    } else {
                        holder.getIvMediaOne().setVisibility(View.GONE);
                    }

                    if (model.isCanShowMediaTwoWithPreview()) {
                        fillContent(model.getAttachmentTwoWithPreviewSrc(), holder.getIvMediaTwo(), false);
                        holder.getIvMediaTwo().setVisibility(View.VISIBLE);
                    } else {
                        holder.getIvMediaTwo().setVisibility(View.GONE);
                    }

                    holder.getLlMediaWithPreview().setVisibility(View.VISIBLE);
                } else {
                    holder.getLlMediaWithPreview().setVisibility(View.GONE);
                }


                if (model.isCanShowMediaOneWithoutPreview()) {
                    holder.getTvTitleMediaOneWithoutPreview().setText(model.getAttachmentOneWithoutPreviewTitle());
                    holder.getTvSubtitleMediaOneWithoutPreview().setText(model.getAttachmentOneWithoutPreviewSubtitle());
                    holder.getTvMediaOneWithoutPreview().setText(model.getAttachmentOneWithoutPreviewExt());
                    holder.getRlMediaOneWithoutPreview().setVisibility(View.VISIBLE);
                } else {
                    holder.getRlMediaOneWithoutPreview().setVisibility(View.GONE);
                }

                if (model.isCanShowMediaTwoWithoutPreview()) {
                    holder.getTvTitleMediaTwoWithoutPreview().setText(model.getAttachmentTwoWithoutPreviewTitle());
                    holder.getTvSubtitleMediaTwoWithoutPreview().setText(model.getAttachmentTwoWithoutPreviewSubtitle());
                    holder.getTvMediaTwoWithoutPreview().setText(model.getAttachmentTwoWithoutPreviewExt());
                    holder.getRlMediaTwoWithoutPreview().setVisibility(View.VISIBLE);
                } else {
                    holder.getRlMediaTwoWithoutPreview().setVisibility(View.GONE);
                }

                holder.getLlMediaAll().setVisibility(View.VISIBLE);

            } else {
                holder.getLlMediaAll().setVisibility(View.GONE);
            }


            // Avatar, name and date all open the same profile, so each carries the profile object
            // as its tag.
            holder.getFlAvatar().setTag(model.getComment().getProfile());
            holder.getTvName().setTag(model.getComment().getProfile());
            holder.getTvDate().setTag(model.getComment().getProfile());
            holder.getFlAvatar().setOnClickListener(clickCommentUser);
            holder.getTvName().setOnClickListener(clickCommentUser);
            holder.getTvDate().setOnClickListener(clickCommentUser);

            holder.getRlMain().setTag(model.getComment());
            holder.getRlMain().setOnClickListener(clickCommentItem);

            holder.getTvMessage().setTag(model.getComment());
            holder.getTvMessage().setOnClickListener(clickCommentItem);

            // Attachment tags are set only for indexes that exist. Index 0 feeds both the first
            // preview image and the first no-preview row, and index 1 feeds the second pair.
            if (model.getComment().getAttachments().size() > 0) {
                holder.getRlMediaOneWithoutPreview().setTag(R.id.TAG_ATTACHMENT, model.getComment().getAttachments().get(0));
                holder.getIvMediaOne().setTag(R.id.TAG_ATTACHMENT, model.getComment().getAttachments().get(0));
                holder.getIvMediaOne().setOnClickListener(clickAttachment);
                holder.getRlMediaOneWithoutPreview().setOnClickListener(clickAttachment);
            }
            if (model.getComment().getAttachments().size() > 1) {
                holder.getRlMediaTwoWithoutPreview().setTag(R.id.TAG_ATTACHMENT, model.getComment().getAttachments().get(1));
                holder.getIvMediaTwo().setTag(R.id.TAG_ATTACHMENT, model.getComment().getAttachments().get(1));
                holder.getIvMediaTwo().setOnClickListener(clickAttachment);
                holder.getRlMediaTwoWithoutPreview().setOnClickListener(clickAttachment);
            }

            holder.getIvReplayComment().setTag(model.getComment());
            holder.getIvReplayComment().setOnClickListener(clickReplayComment);

            // The like container carries three keyed tags: the comment, and the icon and count
            // views that clickCommentLike updates in place without a rebind.
            holder.getLlLikeComment().setTag(R.id.TAG_LIKE_COMMENT_ITEM, model.getComment());
            holder.getLlLikeComment().setTag(R.id.TAG_LIKE_COMMENT_ICON, holder.getIvLikeComment());
            holder.getLlLikeComment().setTag(R.id.TAG_LIKE_COMMENT_COUNT, holder.getTvCountLike());
            holder.getLlLikeComment().setOnClickListener(clickCommentLike);
        }
    }

    /**
     * Loading rows only get their background colour here. The holder has no model data.
     */
    private void configureLoadingViewHolder(LoadingItemViewHolder holder) {
        holder.getRlMain().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Loads a centre-cropped image with a cross-fade. The placeholder and error image is a
     * drawable on API 23 (M) and above and a transparent colour below. A blur transformation is
     * added when ToolsVk.isAccessDeniedToAdultContent returns true for the given flag.
     */
    private void fillAvatar(String from, ImageView to, boolean unlockBlurContent) {
        int defaultPlaceholder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.drawable.default_circle_avatar_navigation_drawer : android.R.color.transparent;
        DrawableTransitionOptions transition = new DrawableTransitionOptions().crossFade();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultPlaceholder)
                .error(defaultPlaceholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        // options.transform is called on the same builder, so the blur applies on top of the
        // settings above.
        if (ToolsVk.isAccessDeniedToAdultContent(unlockBlurContent)) {
            options.transform(ToolsImage.getBlurTransformation(context));
        }
        ToolsImage.loadImage(context, from, to, null, options, transition, null);

    }

    /**
     * Same request settings as fillAvatar, but with the person placeholder. The result goes
     * through a BitmapImageViewTarget whose setResource hands the bitmap to Tools.setRoundImage
     * with the adapter's radius instead of setting it directly.
     */
    private void fillAvatarUserLikes(String from, final ImageView to, boolean unlockBlurContent) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderPersonDrawable)
                .error(placeholderPersonDrawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        if (ToolsVk.isAccessDeniedToAdultContent(unlockBlurContent)) {
            options.transform(ToolsImage.getBlurTransformation(context));
        }
        // to is captured by the anonymous target, which is why the parameter is final.
        BitmapImageViewTarget target = new BitmapImageViewTarget(to) {
            @Override
            protected void setResource(Bitmap resource) {
                Tools.setRoundImage(to, resource, radius);
            }
        };
        ToolsImage.loadImage(context, from, target, options);
    }

    /**
     * Loads large preview images with the shared content placeholder and bypasses the memory cache
     * through skipMemoryCache(true). Blur follows the same rule as fillAvatar.
     */
    private void fillContent(String from, ImageView to, boolean unlockBlurContent) {
        DrawableTransitionOptions transition = new DrawableTransitionOptions().crossFade();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        if (ToolsVk.isAccessDeniedToAdultContent(unlockBlurContent)) {
            options.transform(ToolsImage.getBlurTransformation(context));
        }
        ToolsImage.loadImage(context, from, to, null, options, transition, null);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Keeps at most one loading row at the end. With value true, a row is added only if the last
     * entry is not already a LoadingItemViewModel. With value false, a row is removed only if it
     * is last. A null or empty list only updates the flag.
     */
    public void setLoading(RecyclerView recyclerView, boolean value) {
        try {
            isLoading = value;
            if (viewModels != null && !viewModels.isEmpty()) {
                if (viewModels.get(viewModels.size() - 1) instanceof LoadingItemViewModel) {
                    if (!value) {
                        int last = viewModels.size() - 1;
                        viewModels.remove(last);
                        notifyItemRemoved(last);
                    }
                } else {
                    if (value) {
                        // The list grows immediately, but the insert notification is posted to the
                        // RecyclerView's message queue, so it runs after the current call returns.
                        // It uses getItemCount at that later moment to find the new last index.
                        viewModels.add(new LoadingItemViewModel());
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    recyclerView.getAdapter().notifyItemInserted(getItemCount() - 1);
                                } catch (Throwable e) {
                                    Tools.logCrash(TAG, "ERROR!!! setLoading2()", e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! setLoading()", e);
        }
    }

    /**
     * Every operation targets index 1, the slot just after the video header. ADD needs at least
     * one entry in the list, while CHANGE and any other value need at least two. Any type other
     * than ADD or CHANGE removes.
     */
    public void addCountMoreComments(CommentItemHeader model, int type) {
        if (type == HEADER_COMMENTS_ADD) {
            viewModels.add(1, model);
            notifyItemInserted(1);
        } else if (type == HEADER_COMMENTS_CHANGE) {
            viewModels.set(1, model);
            notifyItemChanged(1);
        } else {
            viewModels.remove(1);
            notifyItemRemoved(1);
        }
    }

    /**
     * needClear first empties the list and reports the removal. When addToStart is true, the new
     * items are appended at the end of the list. Otherwise they are inserted just after the
     * headers.
     */
    public void addMoreComments(List<Object> viewModels, boolean addToStart, boolean needClear) {
        if (needClear) {
            int removed = this.viewModels.size();
            this.viewModels.clear();
            notifyItemRangeRemoved(0, removed);
        }
        if (addToStart) {
            this.viewModels.addAll(viewModels);
            notifyItemRangeInserted(this.viewModels.size() - viewModels.size(), viewModels.size());
        } else {
            // The insert index is 2 when a count header exists and 1 otherwise, capped by the
            // current size. Example: right after a clear the size is 0, so hasCountComments is
            // false and min(1, 0) gives 0.
            int start = Math.min(hasCountComments() ? 2 : 1, this.viewModels.size());
            this.viewModels.addAll(start, viewModels);
            notifyItemRangeInserted(start, viewModels.size());
        }
    }

    /**
     * Stops at the first entry that matches, either a CommentItem with that id or a
     * VideoItemHeader whose string id parses to it, and rebinds only that row. Long.parseLong
     * throws NumberFormatException for a non-numeric video id, and this method does not catch it.
     */
    public void updateItemAfterLike(long idItem, int likeCount, boolean isLike) {
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i) instanceof CommentItem && idItem == ((CommentItem) viewModels.get(i)).getComment().getId()) {
                ((CommentItem) viewModels.get(i)).getComment().setLikeCount(likeCount).setUserLike(isLike);
                notifyItemChanged(i);
                break;
            } else if (viewModels.get(i) instanceof VideoItemHeader && idItem == Long.parseLong(((VideoItemHeader) viewModels.get(i)).getVideo().getId())) {
                ((VideoItemHeader) viewModels.get(i)).getVideo().setCountLikes(likeCount).setUserLikes(isLike);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Only the video header can match. The like count and repost count are overwritten, and the
     * reposted flag is always set to true.
     */
    public void updateItemAfterRepost(long idItem, int likeCount, int reposts) {
        for (int i = 0; i < viewModels.size(); i++) {
            if (viewModels.get(i) instanceof VideoItemHeader && idItem == Long.parseLong(((VideoItemHeader) viewModels.get(i)).getVideo().getId())) {
                ((VideoItemHeader) viewModels.get(i)).getVideo().setCountLikes(likeCount).setCountReposts(reposts).setUserReposted(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * True only when index 1 exists and holds the count header. Index 0 is never checked.
     */
    public boolean hasCountComments() {
        return viewModels.size() > 1 && viewModels.get(1) instanceof CommentItemHeader;
    }


    /**
     * Removes count entries starting at position by deleting at the same index each time, because
     * the list shifts left after every removal. Example: position 2 and count 3 delete the
     * original indexes 2, 3 and 4. The loop variable only counts iterations.
     */
    public void removeFirstComments(int count, int position) {
        for (int i = position; i < count + position; i++) {
            viewModels.remove(position);
        }

        notifyItemRangeRemoved(position, count);
    }

    /**
     * Only acts when index 0 is the video header. The list must be non-empty, since get(0) throws
     * on an empty list.
     */
    public void updateCommentsCount(int countComments) {
        Object object = viewModels.get(0);
        if (object instanceof VideoItemHeader) {
            ((VideoItemHeader) object).getVideo().setComments(countComments);
            // The model is passed as the payload. This adapter does not override the payload
            // version of onBindViewHolder, so RecyclerView's default performs a full rebind
            // through onBindViewHolder(holder, position).
            notifyItemChanged(0, object);
        }
    }

    /**
     * Removes only the first comment with that id. Any exception raised during the scan is
     * swallowed without logging.
     */
    public void removeCommentById(long idComment) {
        try {
            for (int i = 0; i < viewModels.size(); i++) {
                if (viewModels.get(i) instanceof CommentItem && ((CommentItem) viewModels.get(i)).getComment().getId() == idComment) {
                    viewModels.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        } catch (Throwable ignore) {

        }
    }

    /**
     * Receiver for every click the adapter handles. Each method gets the object read from the
     * clicked view's tag.
     */
    public interface Callback {
        void clickAuthorVideo(UserSimple user);

        void clickContent(VkVideo video);

        void clickSectionUserLikes(VkVideo video);

        /**
         * Receives the integer computed in configureHeaderCommentsViewHolder, not the adapter
         * position of the clicked row.
         */
        void clickShowMoreComments(int position);

        void clickCommentUser(UserSimple user);

        /**
         * Called before isUserLike is toggled, with the like count already adjusted. See
         * clickCommentLike.
         */
        void clickCommentLike(Comment comment);

        void clickReplayComment(Comment comment);

        void clickCommentItem(Comment comment);

        void clickAttachment(BaseAttachment baseAttachment);

    }
}
