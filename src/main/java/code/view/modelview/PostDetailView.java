/*
 * Detail view for a post that combines a PostView, an optional action panel and a section showing
 * up to two avatars and a summary of who liked the post. Views are bound in prepareView, and setup
 * stores the preview and autoplay settings. setModel first derives the like-section flags in
 * fillUserLikesAvatars, then applies them to the views and passes the post to the inner views.
 * Actions from PostView come back through onModelAction, and only codes 18 and 22 go on to the
 * outer listener; the action panel talks to that listener directly.
 */
package code.view.modelview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.PostDetailActivity;
import code.activity.VideoDetailActivity;
import code.adapter.ListItemAdapter;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.entity.remote.VkPostType;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.presentation.view.base.ModelView;
import code.utils.ConverterModel;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.ToolsImage;
import code.view.model.base.BaseAdapterItem;
import code.view.widget.base.BaseLinearLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PostDetailView extends BaseLinearLayout implements ModelView<VkPostDetail>, ModelView.Listener, AttachmentCallback {

    public static final String TAG = "PostDetailView";

    //region models, arrays for adapter
    private ListItemAdapter adapter;
    private List<BaseAdapterItem> items = new ArrayList<>();
    //endregion

    private boolean canShowFirstUserLikeAvatar = false;
    private boolean canShowSecondUserLikeAvatar = false;
    private boolean canShowSectionUserLikes = false;
    private boolean hasUserLike = false;

    /**
     * Avatar URLs keep their last value between models, but each is read only when its flag was
     * set in the same fillUserLikesAvatars pass, so a stale URL is never shown.
     */
    private String firstUserLikeAvatarUrl = "";
    private String secondUserLikeAvatarUrl = "";
    private String textUserLikeCount = "";

    //region callback
    private ModelView.Listener listener;
    /**
     * Kept from setup so setModel can reapply them when it reconfigures the PostView with the
     * post's own preview count.
     */
    private GetImageForMessageInterface imageCallback;
    private boolean needAutoPlayGif = false;
    //endregion

    @BindView(R.id.view_post_detail)
    PostView postView;

    @BindView(R.id.ll_users_like_section_post_detail)
    LinearLayout llUserLikes;
    @BindView(R.id.cv_avatar_user_like_first_post_detail)
    CardView cvAvatarFirstUserLike;
    @BindView(R.id.cv_avatar_user_like_second_post_detail)
    CardView cvAvatarSecondUserLike;
    @BindView(R.id.tv_user_like_count_post_detail)
    TextView tvUserLikeCount;
    @BindView(R.id.iv_avatar_user_like_second_post_detail)
    ImageView ivAvatarSecondUserLike;
    @BindView(R.id.iv_avatar_user_like_first_post_detail)
    ImageView ivAvatarFirstUserLike;

    private VkPostDetail model;

    protected PanelActionView panelAction;

    //region initialization
    public PostDetailView(Context context) {
        super(context);
    }

    public PostDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PostDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void prepareView() {
        // Binding must come first: every annotated field below, including llUserLikes, is null
        // until ButterKnife fills it.
        ButterKnife.bind(this);

        panelAction = findViewById(R.id.panel_action_view);
        SparseIntArray array = new SparseIntArray();
        // The adapter starts over the empty items list, with an empty SparseIntArray and this view
        // as callback.
        adapter = new ListItemAdapter(getContext(), items, array, this);

        // The click handler reads listener and model only when tapped, so both must be set before
        // the section is clicked; it sends action 12 with the post.
        llUserLikes.setOnClickListener(clUserLike -> listener.onModelAction(12, model.getPost()));
    }
    //endregion

    //region implemented event for view
    @Override
    public void setActionListener(ModelView.Listener listener) {
        this.listener = listener;
        // PostView reports to this view rather than to the outer listener, so its actions are
        // filtered by onModelAction.
        postView.setActionListener(this);
        if (panelAction != null) {
            panelAction.setActionListener(listener);
        }
    }

    @Override
    public void onModelAction(int action, Object model) {
        // Only actions 18 and 22 are passed on, unchanged; any other code from PostView is
        // dropped.
        switch (action) {
            case 18:
                listener.onModelAction(18, model);
                break;
            case 22:
                listener.onModelAction(22, model);
                break;
        }
    }
    //endregion

    //region event
    @Override
    public void clickAttachment(VkAttachment attachment) {
        // Errors from the attachment's own click handling are logged instead of propagating into
        // the UI event.
        try {
            attachment.onClick(getContext());
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", ex);
        }
    }

    private void clickOnPost(VkPost vkPost) {
        // A VIDEO post whose first attachment is a video opens the video screen with that video
        // converted to the old model. A VIDEO post without one opens nothing, and any other type
        // opens the post detail screen by its full id. The Context must be an Activity for either
        // cast.
        if (vkPost.getPostType().equals(VkPostType.VIDEO)) {
            if (!vkPost.getAttachments().isEmpty() && vkPost.getAttachments().get(0).getType().equals(VkAttachmentType.VIDEO)) {
                VideoDetailActivity.open((Activity) getContext(),
                        ConverterModel.convertVideoToOld(((VkVideoAttachment) vkPost.getAttachments().get(0)).getVideo()));
            }
        } else {
            PostDetailActivity.open((Activity) getContext(), vkPost.getIdFull());
        }
    }
    //endregion

    //region set/get
    public PostDetailView setup(int countAdditionalPreviews, boolean needAutoPlayGif, GetImageForMessageInterface imageCallback) {
        // Stores the settings for later setModel calls and applies them to PostView now; returns
        // this for chaining.
        this.imageCallback = imageCallback;
        this.needAutoPlayGif = needAutoPlayGif;
        postView.setup(countAdditionalPreviews, needAutoPlayGif, imageCallback);

        return this;
    }

    @Override
    public VkPostDetail getModel() {
        return model;
    }

    @Override
    public void setModel(VkPostDetail model) {
        this.model = model;

        // The model must not be null, since getPost is read here without a check.
        hasUserLike = model.getPost() != null && model.getPost().getLikes() != null && model.getPost().getLikes().isUserLikes();

        // The flags must be computed before the visibility blocks below read them.
        fillUserLikesAvatars();
        if (canShowSectionUserLikes) {
            tvUserLikeCount.setText(textUserLikeCount);
            llUserLikes.setVisibility(View.VISIBLE);
        } else {
            llUserLikes.setVisibility(View.GONE);
        }

        if (canShowFirstUserLikeAvatar) {
            fillAvatar(firstUserLikeAvatarUrl, ivAvatarFirstUserLike, cvAvatarFirstUserLike);
            cvAvatarFirstUserLike.setVisibility(View.VISIBLE);
        } else {
            cvAvatarFirstUserLike.setVisibility(View.GONE);
        }

        if (canShowSecondUserLikeAvatar) {
            fillAvatar(secondUserLikeAvatarUrl, ivAvatarSecondUserLike, cvAvatarSecondUserLike);
            cvAvatarSecondUserLike.setVisibility(View.VISIBLE);
        } else {
            cvAvatarSecondUserLike.setVisibility(View.GONE);
        }

        if (model.getPost() != null) {
            // The preview count given to setup is replaced here by the post's own count of
            // attachments with previews.
            postView.setup(model.getPost().getCountAttachmentsWithPreview(), needAutoPlayGif, imageCallback);
            postView.setModel(model.getPost());
        }

        if (panelAction != null) {
            panelAction.setModel(model);
        }
    }
    //endregion

    private void fillAvatar(String imageUrl, ImageView avatarTarget, CardView avatar_view) {
        // On API 23 and above the default avatar drawable serves as placeholder and error image;
        // older devices get a transparent color.
        int defaultAvatar = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? R.drawable.default_circle_avatar_navigation_drawer : android.R.color.transparent;

        DrawableTransitionOptions imageOptions = new DrawableTransitionOptions().crossFade();
        RequestOptions loadOptions = new RequestOptions()
                .centerCrop()
                .placeholder(defaultAvatar)
                .error(defaultAvatar)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        ToolsImage.loadImage(getContext(), imageUrl, avatarTarget, null, loadOptions, imageOptions, null);
    }

    private void fillUserLikesAvatars() {
        try {
            canShowFirstUserLikeAvatar = false;
            canShowSecondUserLikeAvatar = false;
            canShowSectionUserLikes = false;
            // With no likers, every flag stays false and nothing is shown.
            if (model.getLikesUsers().size() > 0) {
                try {
                    firstUserLikeAvatarUrl = model.getLikesUsers().get(0).getAvatar();
                    canShowFirstUserLikeAvatar = true;

                    // The second avatar appears only when exactly two users are listed; with three
                    // or more, only the first is shown.
                    if (model.getLikesUsers().size() == 2) {
                        secondUserLikeAvatarUrl = model.getLikesUsers().get(1).getAvatar();
                        canShowSecondUserLikeAvatar = true;
                    }

                    // If the post or its likes are null this throws. The inner catch then hides
                    // the section, but the first avatar flag stays true, so that avatar is still
                    // shown.
                    textUserLikeCount = getUserLikesText(model.getPost().getLikes().getCountCustom(), model.getLikesUsers().get(0));

                    canShowSectionUserLikes = true;
                } catch (Throwable ignore) {
                    Tools.logCrash(TAG, "ERROR!!! fillUserLikesAvatars()", ignore);
                    canShowSectionUserLikes = false;
                }
            }
        } catch (Throwable ex) {
            // Reached when the likers list itself is null; all flags were already reset, so
            // nothing is shown.
            Tools.logCrash(TAG, "ERROR!!! fillUserLikesAvatars()", ex);
        }
    }

    private String getUserLikesText(int countLikes, VkSimpleUser firstUser) {
        String mainText = getResources().getString(R.string.label_likes_main);

        String resultMessage;
        // A count of 1 gives the main label plus "First Last", and 2 appends the and-more label
        // after the name. Counts of 0, 3 and above fall to default, so 5 gives the main label,
        // "5", then the all label.
        switch (countLikes) {
            case 1:
                String firstUserName = firstUser.getFirstName() + " " + firstUser.getLastName();
                resultMessage = mainText + firstUserName;
                break;
            case 2:
                firstUserName = firstUser.getFirstName() + " " + firstUser.getLastName();
                String needAndOther = getResources().getString(R.string.label_likes_and_more);
                resultMessage = mainText + firstUserName + needAndOther;
                break;
            default:
                String needAll = getResources().getString(R.string.label_likes_all);
                resultMessage = mainText + countLikes + needAll;
                break;
        }

        return resultMessage;
    }
}
