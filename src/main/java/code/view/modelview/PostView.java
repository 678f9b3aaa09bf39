/*
 * Renders one feed item as a vertical Android view: a header, an optional action panel, trimmed
 * text, a grid of attachments that have previews, up to ten rows for attachments without a
 * preview, a static map image for a geotag, and a nested PostView for the first reposted post.
 * setup must run before setModel, because setModel and its helpers hand the stored image callback
 * to the header and attachment views. setModel picks one private update method by the model's
 * concrete type, and each method sets the visibility of every section it owns. Clicks from child
 * views come back through onModelAction, which either opens an activity or forwards the action to
 * the outer listener. A map tap builds a view intent by trying a list of candidate URIs against
 * the installed map apps.
 */
package code.view.modelview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.activity.GroupProfileActivity;
import code.activity.PhotoDetailActivity;
import code.activity.PostDetailActivity;
import code.activity.UserProfileActivity;
import code.activity.VideoDetailActivity;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.remote.VkNoteAttachment;
import code.model.parceler.attachment.remote.VkPollAttachment;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkAudioAttachment;
import code.model.parceler.attachmentKtx.remote.VkDocAttachment;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.entity.remote.VkPostType;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VkAudio;
import code.model.parceler.entity.remoteKtx.VkDoc;
import code.model.parceler.entity.remoteKtx.VkGeo;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkNewsfeedAudio;
import code.model.parceler.entity.remoteKtx.VkNewsfeedNote;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhoto;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhotoTag;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhotoWall;
import code.model.parceler.entity.remoteKtx.VkNewsfeedVideo;
import code.model.parceler.entity.remoteKtx.VkNote;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IPanelAction;
import code.presentation.view.implKtx.PostHeader;
import code.utils.ConverterModel;
import code.utils.Tools;
import code.utils.interfaces.AttachmentCallback;
import code.utils.interfaces.GetImageForMessageInterface;
import code.utils.tools.ToolsImage;
import code.view.model.base.BaseAdapterItem;
import code.view.widget.AttachmentWithoutPreviewView;
import code.view.widget.AttachmentsWithPreviewView;
import code.view.widget.base.BaseLinearLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own header, its attachment rows and its nested repost view, so
 * their actions all arrive in onModelAction.
 */
public class PostView extends BaseLinearLayout implements
        ModelView<BaseVkNewsfeed>,
        ModelView.Listener,
        AttachmentCallback
{

    public static final String TAG = "PostView";
    /**
     * Inflated into this view by init from every constructor.
     */
    private final static int LAYOUT = R.layout.view_post;
    /**
     * The repost views below are looked up with findViewById rather than bound, so a layout may
     * lack them; every use checks them for null.
     */
    protected LinearLayout llBtnRepost;
    protected LinearLayout llRepost;
    /**
     * Nested PostView for the first entry of the copy history; prepareView clears it when the
     * lookup returns this view itself.
     */
    protected PostView pvRepost;

    @BindView(R.id.llAttachmentsWithPreview)
    protected AttachmentsWithPreviewView attachmentsWithPreviewView;

    @BindView(R.id.llAttachmentsWithoutPreview)
    protected ViewGroup llAttachmentsWithoutPreview;

    @BindView(R.id.header)
    protected PostHeaderView header;

    @BindView(R.id.tvText)
    protected TextView tvText;

    @BindView(R.id.ivMap)
    protected ImageView ivMap;

    @BindView(R.id.vTopPartBackground)
    protected View vTopPartBackground;

    /**
     * Receives the outer listener directly, so its actions skip onModelAction.
     */
    protected PanelActionView panelAction;


    /**
     * Set on the nested repost view; when true, updateUIVkPost hides the top background strip.
     */
    private boolean isRepost = false;
    /**
     * The model last passed to setModel; click handlers read it later, so it stays null until the
     * first setModel.
     */
    private BaseVkNewsfeed model;
    private List<BaseAdapterItem> items = new ArrayList<>();
    /**
     * Supplied by setup and handed on to the header, the rows and the nested view; setup calls a
     * method on it, so it must not be null there.
     */
    private GetImageForMessageInterface imageCallback;
    /**
     * Reusable rows for attachments without a preview; the list only grows, and unused rows are
     * hidden rather than removed.
     */
    private ArrayList<AttachmentWithoutPreviewView> attachmentWithoutPreviewViews = new ArrayList<>();
    /**
     * Outer listener from setActionListener; onModelAction and text link handling use it, so it
     * must be set before those actions fire.
     */
    private ModelView.Listener listener;
    /**
     * Only stored so it can be passed to the nested repost view's setup.
     */
    private boolean needAutoPlayGif = false;

    public PostView(Context context) {
        super(context);
        init();
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PostView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * View.inflate with this view as the root attaches the layout's children directly to this
     * LinearLayout.
     */
    private void init() {
        inflate(getContext(), LAYOUT, this);
    }

    /**
     * Makes sure at least the requested number of rows exist, capped at ten. With 3 rows already
     * present and 12 requested, the cap gives 10 and rows 3 to 9 are inflated. A request of 2 adds
     * nothing, and the caller hides the surplus rows.
     */
    private void initAttachmentWithoutPreview(int countAttachmentWithoutPreview) {
        final int count = attachmentWithoutPreviewViews.size();
        if(countAttachmentWithoutPreview > 10) {
            countAttachmentWithoutPreview = 10;
        }
        // Rows are never removed here, so a later model with fewer attachments reuses rows that
        // already exist.
        if(countAttachmentWithoutPreview > count) {
            AttachmentWithoutPreviewView attachmentWithoutPreviewView;
            for (int i = count; i < countAttachmentWithoutPreview; i++) {
                // Inflated with attachToRoot false so the row itself is returned and cast, then
                // added by hand.
                attachmentWithoutPreviewView = (AttachmentWithoutPreviewView) LayoutInflater.from(getContext()).inflate(R.layout.item_attachment_without_preview, llAttachmentsWithoutPreview, false);
                llAttachmentsWithoutPreview.addView(attachmentWithoutPreviewView);
                // New rows get this view as their listener at creation, because setActionListener
                // only covers rows that already exist when it is called.
                attachmentWithoutPreviewView.setActionListener(this);
                attachmentWithoutPreviewViews.add(attachmentWithoutPreviewView);
            }
        }
    }

    /**
     * Fills every section for a wall post. Each attachment is handled in its own try, so one bad
     * attachment is logged and skipped while the rest still render. The outer try logs anything
     * else.
     */
    private void updateUIVkPost(VkPost post) {
        Tools.logI(TAG, "123456 updateUIVkPost() isAdultContent: " + post.getIsAdultContent());
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;
            // Taken from the post and pushed onto each preview photo, video and doc, so the
            // preview grid can read it per item.
            final boolean isAdultContent = post.getIsAdultContent();

            // Row views must exist before the loop below indexes into them by position.
            initAttachmentWithoutPreview(post.getCountAttachmentsWithoutPreview());
            int i;

            // Text that is empty after trimming hides the text view entirely.
            if(!post.getText().trim().isEmpty()) {
                Tools.modifyText(getContext(), tvText, post.getText().trim(), listener);
                tvText.setVisibility(flagVisible);
            } else {
                tvText.setVisibility(flagGone);
            }

            // Each counter advances separately: preview attachments fill the array slots in order,
            // and the others take the next free row.
            int indexWithoutPreview = 0;
            int indexWithPreview = 0;
            // Sized from the post's own count of preview attachments, so the loop must see the
            // same number of hasPreview items.
            VkAttachment att[] = new VkAttachment[post.getCountAttachmentsWithPreview()];
            for (VkAttachment a: post.getAttachments()) {
                try {
                    if(a.hasPreview()) {
                        if (VkAttachmentType.PHOTO == a.getType()) {
                            VkPhoto photo = ((VkPhotoAttachment) a).getPhoto();
                            if (photo != null) photo.setIsAdultContent(isAdultContent);
                        } else if (VkAttachmentType.VIDEO == a.getType()) {
                            VkVideo video = ((VkVideoAttachment) a).getVideo();
                            if (video != null) video.setIsAdultContent(isAdultContent);
                        } else if (VkAttachmentType.DOC == a.getType()) {
                            VkDoc doc = ((VkDocAttachment) a).getDoc();
                            if (doc != null) doc.setIsAdultContent(isAdultContent);
                        }

                        // Order inside the array follows the post's attachment order.
                        att[indexWithPreview] = a;
                        indexWithPreview++;
                    } else {
                        // Rows are reused by position; each one gets the image callback before its
                        // model.
                        AttachmentWithoutPreviewView view = attachmentWithoutPreviewViews.get(indexWithoutPreview);
                        indexWithoutPreview++;

                        view.setVisibility(flagVisible);
                        view.setImageCallback(imageCallback).setModel(a);
                    }
                } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! setModel() for", ex); }
            }

            // The grid is hidden when no attachment has a preview, and update runs only when there
            // is at least one.
            attachmentsWithPreviewView.setVisibility(att.length > 0 ? flagVisible : flagGone);
            if(att.length > 0) {
                attachmentsWithPreviewView.update(att);
            }

            // Rows past the last one used by this post are left over from earlier models and must
            // be hidden.
            for (i = indexWithoutPreview; i < attachmentWithoutPreviewViews.size(); i++) {
                attachmentWithoutPreviewViews.get(i).setVisibility(flagGone);
            }

            // A missing geo object or an empty coordinate string hides the map.
            if(post.getGeo() == null || post.getGeo().getCoordinates().isEmpty()) {
                ivMap.setVisibility(flagGone);
            } else {
                // Static map request with the same coordinate string as the center and the red
                // marker, at a fixed size and zoom.
                String uri = "https://maps.google.com/maps/api/staticmap?"
                        + "center=" + post.getGeo().getCoordinates()
                        + "&size=240x116&scale=2&zoom=15&sensor=false&markers=size:mid%7Ccolor:red%7C"
                        + post.getGeo().getCoordinates() + "&language=ru";
                ivMap.setVisibility(flagVisible);
                // fitCenter with automatic disk caching and high priority; the result goes to a
                // custom target instead of straight into the view.
                final RequestOptions requestOptions = new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.HIGH);
                ToolsImage.loadImage(getContext(),
                        uri,
                        new BitmapImageViewTarget(ivMap) {
                            // Overridden so the loaded bitmap is shown with rounded corners
                            // instead of being set as is.
                            @Override
                            protected void setResource(Bitmap resource) {
                                Tools.setRoundImage(ivMap, resource, R.dimen.corner_radius_main);
                            }
                        },
                        requestOptions);
            }

            // No copy history hides the repost container. One entry shows it without the extra
            // button; two or more also show the button, whose click opens the second entry.
            if (post.getCopyHistory().isEmpty()) {
                if(llRepost != null) llRepost.setVisibility(flagGone);
            } else {
                if(llRepost != null) llRepost.setVisibility(flagVisible);
                if(llBtnRepost != null) {
                    if (post.getCopyHistory().size() < 2) {
                        llBtnRepost.setVisibility(flagGone);
                    } else {
                        llBtnRepost.setVisibility(flagVisible);
                    }
                }

                // Only the first entry of the copy history is shown inline.
                VkPost p = post.getCopyHistory().get(0);
                // The nested view gets the same gif flag and image callback before its model,
                // since its setModel depends on them.
                if (pvRepost != null)
                    pvRepost.setup(p.getCountAttachmentsWithPreview(), needAutoPlayGif, imageCallback).setModel(p);

            }

            // The strip is shown only for top-level posts, not inside the nested repost view.
            vTopPartBackground.setVisibility(isRepost ? flagGone : flagVisible);

        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkPost()", ex); }
    }

    /**
     * Photo feed item: the text, map and repost parts are hidden, and each photo is wrapped as a
     * preview attachment with the header's adult flag copied onto it.
     */
    private void updateUIVkNewsfeedPhoto(VkNewsfeedPhoto photo, boolean isAdultContent) {
        Tools.logI(TAG, "123456 updateUIVkNewsfeedPhoto() isAdultContent: " + isAdultContent);
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            tvText.setVisibility(flagGone);
            ivMap.setVisibility(flagGone);
            vTopPartBackground.setVisibility(flagVisible);

            if(llRepost != null) llRepost.setVisibility(flagGone);
            if(llBtnRepost != null) llBtnRepost.setVisibility(flagGone);

            int att_i = 0;
            int len = photo.getPhotos().getItems().size();
            // All rows are hidden because this type has no attachments without a preview.
            for (AttachmentWithoutPreviewView row : attachmentWithoutPreviewViews) row.setVisibility(flagGone);
            attachmentsWithPreviewView.setVisibility(len > 0 ? flagVisible : flagGone);
            if(len > 0) {
                VkAttachment att[] = new VkAttachment[len];
                VkPhoto tempPhoto;
                for (int i = 0; i < len; i++) {
                    tempPhoto = photo.getPhotos().getItems().get(i);
                    tempPhoto.setIsAdultContent(isAdultContent);
                    VkPhotoAttachment a = VkPhotoAttachment.Companion.create(tempPhoto);
                    // att_i always equals i here, so the array is filled in list order.
                    att[att_i] = a;
                    att_i++;
                }
                attachmentsWithPreviewView.update(att);
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkNewsfeedPhoto()", ex); }
    }

    /**
     * Same flow as the photo item, applied to the photos of a tag item.
     */
    private void updateUIVkNewsfeedPhotoTag(VkNewsfeedPhotoTag photoTag, boolean isAdultContent) {
        Tools.logI(TAG, "123456 updateUIVkNewsfeedPhotoTag() isAdultContent: " + isAdultContent);
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            tvText.setVisibility(flagGone);
            ivMap.setVisibility(flagGone);
            vTopPartBackground.setVisibility(flagVisible);

            if(llRepost != null) llRepost.setVisibility(flagGone);
            if(llBtnRepost != null) llBtnRepost.setVisibility(flagGone);

            int att_i = 0;
            int len = photoTag.getPhotos().getItems().size();
            for (AttachmentWithoutPreviewView row : attachmentWithoutPreviewViews) row.setVisibility(flagGone);
            attachmentsWithPreviewView.setVisibility(len > 0 ? flagVisible : flagGone);
            if(len > 0) {
                VkAttachment att[] = new VkAttachment[len];
                VkPhoto tempPhoto;
                for (int i = 0; i < len; i++) {
                    tempPhoto = photoTag.getPhotos().getItems().get(i);
                    tempPhoto.setIsAdultContent(isAdultContent);
                    VkPhotoAttachment a = VkPhotoAttachment.Companion.create(tempPhoto);
                    att[att_i] = a;
                    att_i++;
                }
                attachmentsWithPreviewView.update(att);
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkNewsfeedPhotoTag()", ex); }
    }

    /**
     * Same flow as the photo item, applied to the photos of a wall photo item.
     */
    private void updateUIVkNewsfeedPhotoWall(VkNewsfeedPhotoWall photoWall, boolean isAdultContent) {
        Tools.logI(TAG, "123456 updateUIVkNewsfeedPhotoWall() isAdultContent: " + isAdultContent);
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            tvText.setVisibility(flagGone);
            ivMap.setVisibility(flagGone);
            vTopPartBackground.setVisibility(flagVisible);

            if(llRepost != null) llRepost.setVisibility(flagGone);
            if(llBtnRepost != null) llBtnRepost.setVisibility(flagGone);

            int att_i = 0;
            int len = photoWall.getPhotos().getItems().size();
            for (AttachmentWithoutPreviewView row : attachmentWithoutPreviewViews) row.setVisibility(flagGone);
            attachmentsWithPreviewView.setVisibility(len > 0 ? flagVisible : flagGone);
            if(len > 0) {
                VkAttachment att[] = new VkAttachment[len];
                VkPhoto photo;
                for (int i = 0; i < len; i++) {
                    photo = photoWall.getPhotos().getItems().get(i);
                    photo.setIsAdultContent(isAdultContent);
                    VkPhotoAttachment a = VkPhotoAttachment.Companion.create(photo);
                    att[att_i] = a;
                    att_i++;
                }
                attachmentsWithPreviewView.update(att);
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkNewsfeedPhotoWall()", ex); }
    }

    /**
     * Same flow as the photo item, with each video wrapped as a video attachment for the preview
     * grid.
     */
    private void updateUIVkNewsfeedVideo(VkNewsfeedVideo video, boolean isAdultContent) {
        Tools.logI(TAG, "123456 updateUIVkNewsfeedVideo() isAdultContent: " + isAdultContent);
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            tvText.setVisibility(flagGone);
            ivMap.setVisibility(flagGone);
            vTopPartBackground.setVisibility(flagVisible);

            if(llRepost != null) llRepost.setVisibility(flagGone);
            if(llBtnRepost != null) llBtnRepost.setVisibility(flagGone);

            int att_i = 0;
            int len = video.getVideos().getItems().size();
            for (AttachmentWithoutPreviewView row : attachmentWithoutPreviewViews) row.setVisibility(flagGone);
            attachmentsWithPreviewView.setVisibility(len > 0 ? flagVisible : flagGone);
            if(len > 0) {
                VkAttachment att[] = new VkAttachment[len];
                VkVideo vkVideo;
                for (int i = 0; i < len; i++) {
                    vkVideo = video.getVideos().getItems().get(i);
                    vkVideo.setIsAdultContent(isAdultContent);
                    VkVideoAttachment a = VkVideoAttachment.Companion.create(vkVideo);
                    att[att_i] = a;
                    att_i++;
                }
                attachmentsWithPreviewView.update(att);
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkNewsfeedVideo()", ex); }
    }

    /**
     * Note feed item: notes have no preview, so they go into the plain rows and the grid is left
     * as it is.
     */
    private void updateUIVkNewsfeedNote(VkNewsfeedNote note) {
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            tvText.setVisibility(flagGone);
            ivMap.setVisibility(flagGone);
            vTopPartBackground.setVisibility(flagVisible);

            if(llRepost != null) llRepost.setVisibility(flagGone);
            if(llBtnRepost != null) llBtnRepost.setVisibility(flagGone);

            final int len = note.getNotes().getItems().size();
            // Because of the ten-row cap, only the first ten notes are shown when there are more.
            initAttachmentWithoutPreview(len);
            for (int i = 0; i < attachmentWithoutPreviewViews.size(); i++) {
                AttachmentWithoutPreviewView view = attachmentWithoutPreviewViews.get(i);

                // The loop runs over all existing rows, so rows beyond the note count, including
                // rows from earlier models, are hidden.
                if(i < len) {
                    view.setImageCallback(imageCallback);
                    view.setModel(VkNoteAttachment.create(note.getNotes().getItems().get(i)));
                    view.setVisibility(flagVisible);
                } else {
                    view.setVisibility(flagGone);
                }
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkNewsfeedNote()", ex); }
    }

    /**
     * Audio feed item, shown in the plain rows in the same way as notes.
     */
    private void updateUIVkNewsfeedAudio(VkNewsfeedAudio audio) {
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            tvText.setVisibility(flagGone);
            ivMap.setVisibility(flagGone);
            vTopPartBackground.setVisibility(flagVisible);

            if(llRepost != null) llRepost.setVisibility(flagGone);
            if(llBtnRepost != null) llBtnRepost.setVisibility(flagGone);

            int len = 0;
            // A null audio list counts as zero items, which hides every row.
            if(audio.getAudios() != null) len = audio.getAudios().getItems().size();
            initAttachmentWithoutPreview(len);
            for (int i = 0; i < attachmentWithoutPreviewViews.size(); i++) {
                AttachmentWithoutPreviewView view = attachmentWithoutPreviewViews.get(i);

                if(i < len) {
                    view.setImageCallback(imageCallback);
                    view.setModel(VkAudioAttachment.Companion.create(audio.getAudios().getItems().get(i)));
                    view.setVisibility(flagVisible);
                } else {
                    view.setVisibility(flagGone);
                }
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! updateUIVkNewsfeedAudio()", ex); }
    }

    /**
     * A tapped row or grid item handles its own click with this view's context; any failure is
     * logged.
     */
    @Override
    public void clickAttachment(VkAttachment attachment) {
        try { attachment.onClick(getContext()); }
        catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! clickAttachment()", ex); }
    }

    /**
     * Routes child actions by type code. One code opens a user or group profile from the object,
     * two codes open the post or media, four are forwarded to the outer listener, and two read a
     * PostHeader to copy a link or open the post detail. Codes not listed are ignored. The profile
     * and detail cases cast the context to Activity, so this view must live in an Activity.
     */
    @Override
    public void onModelAction(int type, Object o) {
        switch (type) {
            case 14: {
                if(o instanceof UserSimple) UserProfileActivity.open((Activity) getContext(), (UserSimple) o);
                else if(o instanceof VkGroup) GroupProfileActivity.open((Activity) getContext(), (VkGroup) o);
                break;
            }
            case 1:
            case 20: {
                // A tapped poll opens the post that holds it: the poll is swapped for this view's
                // model.
                if(o instanceof VkPollAttachment) o = model;
                clickPost(o);
                break;
            }
            case 18:
            case 21:
            case 22:
            // Forwarded unchanged; a null listener would throw here.
            case 24: listener.onModelAction(type, o); break;

            case 17: {
                PostHeader m = (PostHeader) o;
                // The link is built from the header's full post id and copied to the clipboard
                // with a confirmation string.
                Tools.copyPaste(getContext(), "https://vk.com/wall" + m.getFullPostId(), getContext().getString(R.string.text_copy_to_clipboard));
                break;
            }
            case 19: {
                PostHeader m = (PostHeader) o;
                PostDetailActivity.open((Activity) getContext(), m.getFullPostId());
                break;
            }
        }
    }

    /**
     * Binds the ButterKnife fields first, since the click listeners below use ivMap.
     */
    @Override
    protected void prepareView() {
        ButterKnife.bind(this);
        llRepost = findViewById(R.id.ll_container_repost);
        llBtnRepost = findViewById(R.id.ll_btn_repost);
        panelAction = findViewById(R.id.panel_action_view);
        pvRepost = findViewById(R.id.pv_repost);

        ivMap.setOnClickListener(clickMap);

        // findViewById also matches the view it is called on, so a nested PostView whose own id is
        // pv_repost finds itself. Clearing the field stops that view from treating itself as its
        // own repost and recursing through setup, setModel and setActionListener.
        if (pvRepost == this) {
            pvRepost = null;
        }

        // Marks the nested view as a repost so its top background is hidden, and sets its header's
        // menu visibility.
        if (pvRepost != null) {
            pvRepost.setRepost(true);
            pvRepost.header.updateMenuVisibility(0);
        }
        if(llBtnRepost != null) llBtnRepost.setOnClickListener(clickRepost);
        // A tap on the card sends the current model through the same action path used for post
        // clicks.
        setOnClickListener(view -> onModelAction(1, model));
    }

    /**
     * The header, the nested view and its header, and the current rows report to this view; only
     * the panel talks to the outer listener directly.
     */
    @Override
    public void setActionListener(ModelView.Listener actionListener) {
        listener = actionListener;
        header.setActionListener(this);
        if (panelAction != null) {
            panelAction.setActionListener(actionListener);
        }
        if (pvRepost != null) {
            pvRepost.setActionListener(this);
            pvRepost.header.setActionListener(this);
        }

        for (int i = 0; i < attachmentWithoutPreviewViews.size(); i++) {
            AttachmentWithoutPreviewView view = attachmentWithoutPreviewViews.get(i);
            view.setActionListener(this);
        }
    }

    /**
     * Returns this so it can be chained.
     */
    public PostView setRepost(boolean repost) {
        isRepost = repost;
        return this;
    }

    /**
     * Stores the callback and gif flag for later setModel calls and configures the preview grid.
     * Returns this so callers can chain setModel.
     */
    public PostView setup(int maxHeight, boolean needAutoPlayGif, GetImageForMessageInterface imageCallback) {
        this.imageCallback = imageCallback;
        this.needAutoPlayGif = needAutoPlayGif;
        attachmentsWithPreviewView.setup(maxHeight, imageCallback.getPlaceholder(), this.needAutoPlayGif, this);
        return this;
    }

    @Override
    public BaseVkNewsfeed getModel() {
        return model;
    }

    /**
     * Updates the header and panel first, then dispatches to the update method for the model's
     * concrete type; any failure is logged rather than thrown.
     */
    @Override
    public void setModel(BaseVkNewsfeed m) {
        model = m;
        try {
            final int flagGone = View.GONE;
            final int flagVisible = View.VISIBLE;

            header.setup(imageCallback).setModel(model.providePostHeader());
            if(panelAction != null) {
                if (model instanceof IPanelAction) {
                    panelAction.setModel((IPanelAction) model);
                    panelAction.setVisibility(flagVisible);
                } else {
                    panelAction.setVisibility(flagGone);
                }
            }

            boolean isAdultContent = false;
            // Defaults to false when there is no post header. The VkPost branch ignores this value
            // and reads the flag from the post itself.
            if(model.getPostHeader() != null) isAdultContent = model.getPostHeader().isAdultContent();

            // Checked from most specific use to least; the first match wins and the others are
            // skipped.
            if (m instanceof VkPost) {
                updateUIVkPost((VkPost) m);
            } else if (m instanceof VkNewsfeedPhoto) {
                updateUIVkNewsfeedPhoto((VkNewsfeedPhoto) m, isAdultContent);
            } else if (m instanceof VkNewsfeedPhotoTag) {
                updateUIVkNewsfeedPhotoTag((VkNewsfeedPhotoTag) m, isAdultContent);
            } else if (m instanceof VkNewsfeedPhotoWall) {
                updateUIVkNewsfeedPhotoWall((VkNewsfeedPhotoWall) m, isAdultContent);
            } else if (m instanceof VkNewsfeedVideo) {
                updateUIVkNewsfeedVideo((VkNewsfeedVideo) m, isAdultContent);
            } else if (m instanceof VkNewsfeedNote) {
                updateUIVkNewsfeedNote((VkNewsfeedNote) m);
            } else if (m instanceof VkNewsfeedAudio) {
                updateUIVkNewsfeedAudio((VkNewsfeedAudio) m);
            }

        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! setModel()", ex); }
    }

    /**
     * For a post, video and photo post types open the first attachment when its type matches;
     * empty attachments do nothing, and any other post type opens the post detail. For other feed
     * items, a positive source id opens a user profile, while zero or a negative id opens a group,
     * so 42 opens a user and -42 a group.
     */
    private void clickPost(Object o) {
        if (o instanceof VkPost) {
            VkPost post = (VkPost) o;
            if (post.getPostType() != null && post.getPostType().equals(VkPostType.VIDEO)) {
                // The first attachment is read directly, so an empty list must return first.
                if (post.getAttachments().isEmpty()) return;
                if (post.getAttachments().get(0).getType().equals(VkAttachmentType.VIDEO)) {
                    VkVideoAttachment attachment = (VkVideoAttachment) post.getAttachments().get(0);
                    VideoDetailActivity.open((Activity) getContext(), ConverterModel.convertVideoToOld(attachment.getVideo()));
                }
            } else if (post.getPostType() != null && post.getPostType().equals(VkPostType.PHOTO)) {
                if (post.getAttachments().isEmpty()) return;
                if (post.getAttachments().get(0).getType().equals(VkAttachmentType.PHOTO)) {
                    VkPhotoAttachment attachment = (VkPhotoAttachment) post.getAttachments().get(0);
                    PhotoDetailActivity.open((Activity) getContext(), attachment.getPhoto().getFullId());
                }
            } else {
                PostDetailActivity.open((Activity) getContext(), post.getIdFull());
            }
        } else if (o instanceof BaseVkNewsfeed) {
            BaseVkNewsfeed m = (BaseVkNewsfeed) o;
            if (m.getSourceIdCustom() > 0) {
                UserSimple u = (UserSimple) new UserSimple().setId(m.getSourceIdCustom());
                UserProfileActivity.open((Activity) getContext(), u);
            } else {
                VkGroup g = (VkGroup) new VkGroup().setId(m.getSourceIdCustom());
                GroupProfileActivity.open((Activity) getContext(), g);
            }
        }
    }

    /**
     * Opens the second copy-history entry, which the inline view does not show, through the same
     * action path as a post click. With fewer than two entries it does nothing.
     */
    private View.OnClickListener clickRepost = view -> {
        try {
            if (model instanceof VkPost) {
                VkPost post = (VkPost) model;
                if (post.getCopyHistory().size() < 2) return;

                onModelAction(20, post.getCopyHistory().get(1));
            }


        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! clickRepost()", ex); }
    };


    // карта
    private View.OnClickListener clickMap = view -> {
        // Opens the post's geotag in a map app. Every path that does not start an activity,
        // including a thrown error, falls through to the toast below.
        try {
            if (model instanceof VkPost) {
                VkPost post = (VkPost) model;
                VkGeo geo = post.getGeo();
                Context context = getContext();
                if (context != null && geo != null) {
                    String cityName = "";
                    // The city name stays an empty string when the geotag has no place.
                    if (geo.getPlace() != null) {
                        cityName = geo.getPlace().getCity();
                    }

                    Intent intent = getIntentForOpenMap(getContext(),  geo.getCoordinates(), cityName);
                    // Проверяем, может ли прийти в гости "Карта".
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! clickMap()", ex); }

        // Reached when the model is not a post, the context or geo is null, nothing resolves the
        // intent, or an exception was logged.
        Tools.showToast(getContext().getString(R.string.label_empty_main_pay_feelings), false);
    };

    /**
     * Tries, in order, the Maps activity by explicit component when Play services are available,
     * then the chosen map package, each with every candidate URI; falls back to a plain geo URI
     * with no package. A failure in either attempt is logged and also leads to the fallback.
     */
    private Intent getIntentForOpenMap(Context context, String coordinates, String cityName) {
        Tools.logI(TAG, "getIntentForOpenMap(" + coordinates + ", " + cityName + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageMapApp = getPackageMapApp(context);
        try {
            List<Uri> listUri = listUriCordsData(coordinates, cityName);
            // A non-null result means the intent itself now carries the first URI that resolved,
            // so the intent is returned.
            if(isGmsAvailable(context)) {
                intent.setComponent(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));
                Intent searchIntent = getValidIntentMap(context, intent, listUri);
                if(searchIntent != null) {
                    return intent;
                }
            }
            // A fresh intent drops the explicit component from the first attempt, leaving only the
            // package restriction.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(packageMapApp);
            Intent searchIntent = getValidIntentMap(context, intent, listUri);
            if(searchIntent != null) {
                return intent;
            }
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! getIntentForOpenMap(" + coordinates + ", " + cityName + ", " + packageMapApp +  ")", ex); }
        Tools.logI(TAG, "getIntentForOpenMap() default Uri");
        // No package is set here, so the system chooses any app that handles the geo scheme.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordinates + "?q=" + coordinates));
        return intent;
    }

    /**
     * Uses the Maps package when Play services report success, and the other map app package
     * otherwise.
     */
    private String getPackageMapApp(Context context) {
        String packageMapApp;
        if(isGmsAvailable(context)) {
            packageMapApp = "com.google.android.apps.maps";
        } else {
            packageMapApp = "com.huawei.maps.app";
        }
        return packageMapApp;
    }

    /**
     * Sets each URI on the given intent in turn and returns that same intent at the first one that
     * resolves. On failure it returns null, and the intent keeps the last URI.
     */
    private Intent getValidIntentMap(Context context, Intent intent, List<Uri> listUri) {
        for (Uri uri: listUri) {
            intent.setData(uri);
            Intent searchIntent = intent;
            if (searchIntent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }
        return null;
    }

    /**
     * A null context or any error counts as unavailable.
     */
    private boolean isGmsAvailable(Context context) {
        try {
            return context != null? (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) : false;
        } catch (Throwable ex) { Tools.logCrash(TAG, "ERROR!!! isGmsAvailable()", ex); }
        return false;
    }

    private List<Uri> listUriCordsData(String coordinates, String cityName) {
        List<Uri> listUri = new ArrayList<>();
        listUri.add(Uri.parse("geo:" + coordinates + "?q=" + coordinates));
        listUri.add(Uri.parse("geo:0,0?q=" + coordinates));
        listUri.add(Uri.parse("https://maps.google.com/maps?f=d&daddr=" + cityName));
        Uri build = new Uri.Builder().scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1").appendQueryParameter("destination", coordinates).build();
        listUri.add(build);
        return listUri;
    }
}
