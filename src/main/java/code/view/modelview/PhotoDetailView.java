/*
 * Detail screen for one photo: a post header, the photo as an attachment preview, an optional
 * description, a likes row with up to two liker avatars and a summary, and an optional
 * PanelActionView. setup must run before setModel, since both use imageCallback and photoView.
 * setActionListener points the header at this view and the action panel at the outer listener;
 * header actions 18 and 22 pass outward, while 19 and 14 open a user profile here. setModel
 * recomputes the like flags and strings each time and logs any failure instead of throwing.
 */
package code.view.modelview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.UserProfileActivity;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.presentation.view.implKtx.PostHeader;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.ToolsImage;
import code.view.widget.AttachmentsWithPreviewView;
import code.view.widget.base.BaseLinearLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PhotoDetailView extends BaseLinearLayout implements ModelView<VkPhotoDetail>, ModelView.Listener, AttachmentCallback {

    public static final String TAG = "PhotoDetailView";
    @BindView(R.id.attachment_with_preview_view)AttachmentsWithPreviewView photoView;
    @BindView(R.id.view_post_header)PostHeaderView header;
    @BindView(R.id.ll_users_like_section_photo_detail)LinearLayout llUserLikes;
    @BindView(R.id.cv_avatar_user_like_first_photo_detail)CardView cvAvatarFirstUserLike;
    @BindView(R.id.cv_avatar_user_like_second_photo_detail) CardView cvAvatarSecondUserLike;
    @BindView(R.id.tv_user_like_count_photo_detail)TextView tvUserLikeCount;
    @BindView(R.id.view_photo_text) TextView tvDescriptionPhoto;
    @BindView(R.id.iv_avatar_user_like_second_photo_detail)ImageView ivAvatarSecondUserLike;
    @BindView(R.id.iv_avatar_user_like_first_photo_detail)ImageView ivAvatarFirstUserLike;

    /**
     * Looked up by id rather than bound, so it is null when the layout has no panel_action_view;
     * every use checks for null.
     */
    protected PanelActionView panelAction;

    private Listener listener;
    private VkPhotoDetail model;
    private GetImageForMessageInterface imageCallback;

    /**
     * Recomputed by fillUserLikesAvatars on every setModel and read right after it to set
     * visibilities.
     */
    private boolean canShowFirstUserLikeAvatar = false,
            canShowSecondUserLikeAvatar = false,
            canShowSectionUserLikes = false,
            hasUserLike = false;


    /**
     * May keep values from an earlier model, but each is read only when its matching flag was set
     * for the current one.
     */
    private String firstUserLikeAvatarUrl = "",
            secondUserLikeAvatarUrl = "",
            textUserLikeCount = "";

    private boolean needAutoPlayGif = false;

    public PhotoDetailView(Context context) {
        super(context);
    }

    public PhotoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhotoDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void fillAvatar(String url, ImageView targetView, CardView cardView){
        // On API 23 and up a default round avatar drawable serves as placeholder and error image;
        // older versions use a transparent colour.
        int placeholderRes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? R.drawable.default_circle_avatar_navigation_drawer
                : android.R.color.transparent;
        DrawableTransitionOptions options = new DrawableTransitionOptions().crossFade();
        // RESOURCE caches the decoded, transformed image on disk, and HIGH priority moves these
        // avatar requests ahead of normal-priority loads.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        ToolsImage.loadImage(getContext(), url, targetView, null, requestOptions, options, null);
    }

    /**
     * Two likers fill both avatars; one liker fills only the first. Errors inside hide the likes
     * section. An error reading the likers list itself leaves the flags false.
     */
    private void fillUserLikesAvatars(){
        // All three flags are cleared first, so a model with no likers hides what a previous model
        // showed.
        canShowFirstUserLikeAvatar = canShowSecondUserLikeAvatar = canShowSectionUserLikes = false;
        try {
            if(model.getLikesUsers().size() > 0){
                try {
                    firstUserLikeAvatarUrl = model.getLikesUsers().get(0).getAvatar();
                    canShowFirstUserLikeAvatar = true;
                    // Only a list of exactly two likers fills the second avatar; three or more
                    // still show just the first.
                    if(model.getLikesUsers().size() == 2) {
                        secondUserLikeAvatarUrl = model.getLikesUsers().get(1).getAvatar();
                        canShowSecondUserLikeAvatar = true;
                    }
                    // The summary uses the photo's total like count, not the list size: one listed
                    // liker with a count of 5 gives the count-plus-'all' form.
                    textUserLikeCount = getUserLikesText(model.getPhoto().getLikes().getCountCustom(), model.getLikesUsers().get(0));
                    canShowSectionUserLikes = true;
                } catch (Throwable th){
                    Tools.logCrash(TAG, "ERROR!!! fillUserLikesAvatars()", th);
                    // Avatar flags set before the failure stay true, so an avatar can show while
                    // the likes row is hidden.
                    canShowSectionUserLikes = false;
                }
            }
        } catch (Throwable th){
            Tools.logCrash(TAG, "ERROR!!! fillUserLikesAvatars()", th);
        }
    }

    /**
     * Appends to the likes prefix either the first liker's full name (count 1), that name plus the
     * 'and more' text (count 2), or the number plus the 'all' text for any other count, including
     * 0; a count of 7 gives prefix + "7" + the 'all' text.
     */
    private String getUserLikesText(int ultCountCustom, VkSimpleUser firstUser){
        String like = getResources().getString(R.string.label_likes_main);
        switch (ultCountCustom){
            case 1 :
                like = like + firstUser.getFirstName() + " " + firstUser.getLastName();
                break;
            case 2 :
                like = like + firstUser.getFirstName() + " " + firstUser.getLastName() + getResources().getString(R.string.label_likes_and_more);
                break;
            default:
                like = like + String.valueOf(ultCountCustom) + getResources().getString(R.string.label_likes_all);
                break;
        }
        return like;
    }

    @Override
    public void clickAttachment(VkAttachment attachment) {
        try {
            attachment.onClick(getContext());
        } catch (Throwable throwable){
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", throwable);
        }
    }

    /**
     * Codes 18 and 22 are forwarded unchanged; 19 expects a PostHeader and opens the profile for
     * its id; 14 opens a profile only for a UserSimple; other codes are ignored. Both profile
     * cases cast the context to Activity.
     */
    @Override
    public void onModelAction(int action, Object model) {
        switch (action){
            case 18:
            case 22:
                listener.onModelAction(action, model);
                break;
            case 19:
                /* Open user profile activity */
                PostHeader postHeader = (PostHeader) model;
                UserProfileActivity.open((Activity) getContext(), new UserSimple().setId(postHeader.getId()));
                break;
            case 14:
                if(model instanceof UserSimple) UserProfileActivity.open((Activity) getContext(), (UserSimple) model);
                break;
        }
    }

    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        panelAction = findViewById(R.id.panel_action_view);
        // Tapping the likes row sends action 12 with the photo, not the whole detail model.
        llUserLikes.setOnClickListener(v -> listener.onModelAction(12, model.getPhoto()));
    }

    @Override
    public void setActionListener(Listener listener) {
        this.listener = listener;
        // The header reports to this view so profile codes are handled here; the panel reports
        // straight to the outer listener.
        header.setActionListener(this);
        if(panelAction != null) panelAction.setActionListener(listener);
    }

    public PhotoDetailView setup(boolean needAutoPlayGif, GetImageForMessageInterface imageCallback) {
        this.imageCallback = imageCallback;
        this.needAutoPlayGif = needAutoPlayGif;
        // A null imageCallback throws here; setModel later repeats this call with the stored
        // values.
        photoView.setup(1, imageCallback.getPlaceholder(), needAutoPlayGif, this);
        return this;
    }

    @Override
    public VkPhotoDetail getModel() {
        return model;
    }

    @Override
    public void setModel(VkPhotoDetail model) {
        this.model = model;
        try {
            // The header receives imageCallback before its model.
            header.setup(imageCallback).setModel(model.providePostHeader());
            hasUserLike = model.getPhoto().getLikes().isUserLikes();
            fillUserLikesAvatars();
            if(canShowSectionUserLikes){
                tvUserLikeCount.setText(textUserLikeCount);
                llUserLikes.setVisibility(VISIBLE);
            } else {
                llUserLikes.setVisibility(GONE);
            }
            if(canShowFirstUserLikeAvatar) {
                fillAvatar(firstUserLikeAvatarUrl, ivAvatarFirstUserLike, cvAvatarFirstUserLike);
                cvAvatarFirstUserLike.setVisibility(VISIBLE);
            } else {
                cvAvatarFirstUserLike.setVisibility(GONE);
            }
            if(canShowSecondUserLikeAvatar) {
                fillAvatar(secondUserLikeAvatarUrl, ivAvatarSecondUserLike, cvAvatarSecondUserLike);
                cvAvatarSecondUserLike.setVisibility(VISIBLE);
            } else {
                cvAvatarSecondUserLike.setVisibility(GONE);
            }
            // A null text throws into the catch below, skipping the preview and panel updates; an
            // empty text hides the description.
            if(model.getPhoto().getText().isEmpty()) {
                tvDescriptionPhoto.setVisibility(GONE);
            } else {
                tvDescriptionPhoto.setVisibility(VISIBLE);
                tvDescriptionPhoto.setText(model.getPhoto().getText());
            }
            photoView.setup(1, imageCallback.getPlaceholder(), needAutoPlayGif, this);
            // The detail model itself is passed as the preview's only attachment.
            photoView.update(new VkAttachment[]{model});
            if(panelAction != null) panelAction.setModel(model);
        } catch (Throwable throwable){
            // A failure partway leaves earlier views updated for the new model and later ones
            // still showing the previous model.
            Tools.logCrash(TAG, "ERROR!!! setModel()", throwable);
        }
    }
}
