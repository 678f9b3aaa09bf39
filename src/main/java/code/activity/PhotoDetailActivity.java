/*
 * Shows one photo with its comments in a list, and lets the user like, repost, report and link to
 * the photo, and write, reply to, like and delete comments carrying up to two attachments. The
 * photo id arrives in the launching intent; onStart attaches the presenter and asks it for the
 * photo detail, and the presenter answers through the success and error methods of the view
 * contract, which rebuild or patch the list adapter. The adapter's first item is the photo detail,
 * and the like, comment-count and back-press code read it from position 0. Three swipe layouts
 * swap visibility by a state value, and the comment footer juggles the soft keyboard, an emoji
 * panel and the window soft-input mode around the emoji button's selected flag. Attachments come
 * back through onActivityResult or an upload callback and collect in a horizontal adapter until
 * sendComment turns them into request attachments.
 */
package code.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.base.BasePresenterActivity;
import code.adapter.AdapterAttachmentsAdd;
import code.adapter.AdapterItemWithCommentsPhotoNew;
import code.di.component.PresenterComponent;
import code.fragment.SmilesBaseFragment;
import code.fragment.dialog.AddAttachCommentDialog;
import code.fragment.dialog.ChooseActionToChangePhotoDialog;
import code.fragment.dialog.CommentActionsDialog;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.fragment.dialog.bottomsheet.ShareBottomSheetDialogFragment;
import code.model.CommentItemHeaderNew;
import code.model.LikeObj;
import code.model.PhotoForLikes;
import code.model.VkDoc;
import code.model.VkVideo;
import code.model.attachments.BaseAttachment;
import code.model.parceler.attachmentKtx.remote.VkDocAttachment;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.model.parceler.entity.remoteKtx.VkReposts;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.presenter.PhotoDetailPresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IPhotoDetailView;
import code.service.vk.VkLikesService;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.UploadPhotoRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.view.VerticalColoredItemDecoration;
import code.view.emoji.EmojiEditText;
import code.view.emoji.model.Emoji;
import code.view.emoji.model.OnEmojiClickListener;
import code.view.model.base.BaseAdapterTypedItem;
import code.view.swipeToRefreshBottom.CustomSwipeRefreshLayout;
import code.view.swipeToRefreshBottom.CustomSwipeRefreshLayoutDirection;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, as the refresh listener of all three swipe layouts, as the delete
 * callback of the attachment adapter and as the emoji panel's listener, so most entry points are
 * callbacks from those four sources.
 */
public class PhotoDetailActivity extends BasePresenterActivity implements IPhotoDetailView,
        CustomSwipeRefreshLayout.OnRefreshListener,
        AdapterAttachmentsAdd.Callback, OnEmojiClickListener {

    public static final String TAG = "PhotoDetailActivity";

    /**
     * Key used in both directions: the launching intent carries the photo id string under it, and
     * onBackPressed returns the serialized photo detail under the same key.
     */
    public static final String EXTRA_PHOTO_ITEM = "EXTRA_PHOTO_ITEM";

    private static final int LAYOUT = R.layout.activity_post_detail;

    /**
     * Passed to the app settings screen from the rationale snackbar when the camera or storage
     * permission has been refused for good.
     */
    private static final int PERMISSION_STORAGE_CAMERA_REQUEST_CODE = 114;

    /**
     * Request codes for the camera capture and gallery pick flows; onActivityResult matches them
     * alongside the literal codes for album, video and document picks.
     */
    private static final int REQUEST_IMAGE_CAPTURE_FOR_PROFILE    = 12;
    private static final int REQUEST_CHOOSE_IMAGE_PROFILE         = 14;

    @BindView(R.id.clMain) protected CoordinatorLayout clMain;

    @BindView(R.id.toolbar) protected Toolbar toolbar;

    /**
     * The list lives inside srlDate; srlDate, srlEmpty and srlLoading are shown one at a time by
     * changeStateData.
     */
    @BindView(R.id.srlList)       protected RecyclerView     recyclerView;
    @BindView(R.id.srlDate)       protected CustomSwipeRefreshLayout srlDate;
    @BindView(R.id.srlEmpty)      protected CustomSwipeRefreshLayout srlEmpty;
    @BindView(R.id.srlLoading)    protected CustomSwipeRefreshLayout srlLoading;
    @BindView(R.id.llSectionSmile) protected LinearLayout    llSectionSmiles;

    @BindView(R.id.llFooterSendComment) protected LinearLayout llFooterSendComment;

    @BindView(R.id.ivAddEmojiComment)   protected ImageView    ivAddEmojiComment;
    @BindView(R.id.ivAddMediaComment)   protected ImageView    ivAddMediaComment;
    @BindView(R.id.ivSendComment)       protected ImageView    ivSendComment;
    @BindView(R.id.etComment)           protected EmojiEditText etComment;

    @BindView(R.id.llSectionSendComment) protected LinearLayout llSectionSendComment;
    @BindView(R.id.llSectionAttachments) protected LinearLayout llSectionAttachments;

    @BindView(R.id.rvAttachmentsComment) protected RecyclerView rvAttachmentsComment;

    /**
     * Raw id string from the intent, passed unchanged to presenter.loadPhotoDetail on every start
     * and top refresh; the menu actions also require it to be non-null.
     */
    private String photoId;

    /**
     * Replaced on every loadPhotoDetail and null until the first one; the comment total, owner id
     * and photo id for all requests are read from it.
     */
    private VkPhoto photo;

    /**
     * Set by the bottom pull so that addComments scrolls to the end even when the comments it
     * received are not newer than the last shown one; a top pull clears it.
     */
    private boolean isLoadMore;

    private AdapterItemWithCommentsPhotoNew  adapter;
    private AdapterAttachmentsAdd     adapterAttachmentsAdd;

    /**
     * 0 loading, 1 data shown, 2 error; errorGetPhotoDetail reads it to keep already shown data on
     * screen instead of switching to the error layout.
     */
    private int          currentState;
    /**
     * The layout whose spinner changeStateData stops before switching; initUI sets it to
     * srlLoading before the first changeStateData call, which dereferences it.
     */
    private CustomSwipeRefreshLayout currentSwipeRefreshLayout;

    /**
     * Mirrors photo.canComment through showSendCommentPanel; loading older comments and the reload
     * after sending only happen while it is true.
     */
    private boolean      canCommentPhoto;

    /**
     * Held from sendComment, which shows the dialog, until successSendComment or errorSendComment
     * hides it.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Draft comment for the next send; null means a plain comment, while the reply action fills it
     * with a reply target, and a successful send resets it to null.
     */
    private VkComment comment;

    /**
     * Absolute path of the file the camera writes to, stored by takePhoto and read by the capture
     * result to scan or delete the file; empty when no file could be made.
     */
    private String mCurrentPhotoPath;

    /**
     * Last requests built here; a failed comment load is retried with the request the presenter
     * hands back, not this field.
     */
    private LoadCommentsRequest loadCommentsRequest;
    private SendCommentRequest  sendCommentRequest;

    @Inject
    PhotoDetailPresenter presenter;

    /**
     * Starts in state 0, which matches the loading layout that initUI shows, with commenting off
     * until a photo says otherwise.
     */
    public PhotoDetailActivity() {
        isLoadMore       = false;
        currentState     = 0;
        canCommentPhoto  = false;
    }

    /**
     * Receives numbered item actions from the list adapter; each case casts params to the type
     * that action carries and catches Throwable, so a wrong params type is logged instead of
     * crashing the screen.
     */
    private final ModelView.Listener listener = new ModelView.Listener() {

        @Override
        public void onModelAction(int modelAction, Object params) {
            switch (modelAction) {

                case 4: // repost
                    try {
                        // With invisibility mode on, a dialog warns first and the repost runs only
                        // as the dialog's confirm action; otherwise the share sheet opens at once.
                        if (Preferences.isInvisibilityOn()) {
                            Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), getString(R.string.text_message_additional_repost_photo_invisibility_mode_on_dialog),
                                    () -> repost((Parcelable) params), null);
                        } else {
                            repost((Parcelable) params);
                        }
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 5: // like photo
                    try {
                        // Likes or unlikes depending on the photo's current user-likes flag; the
                        // presenter reports back through successAddLike or successDeleteLike,
                        // where updateItem flips that flag.
                        VkPhoto photo = ((VkPhotoDetail) params).getPhoto();
                        LikeObjectRequest likeObjRequest = new LikeObjectRequest()
                                .setItemType("photo")
                                .setOwnerId(photo.getOwnerId())
                                .setItemId(photo.getId())
                                .setAccessKey(photo.getAccessKey());
                        if (photo.getLikes().isUserLikes())
                            deleteLike(likeObjRequest);
                        else
                            addLike(likeObjRequest);
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 13: // load more comments
                    try {
                        if (canCommentPhoto) {
                            // Loads at most 100 of the remaining comments. Example: 250 in total
                            // and 30 shown gives 220 left, so count 100, and startLoadComments
                            // then asks from offset 250 - 30 - 100 = 120; with 180 shown, 70 are
                            // left and they are loaded from offset 0.
                            int visibleComms = adapter.getCountVisibleComments();
                            int countLoad = photo.getComments().getCount() - visibleComms < 100
                                    ? photo.getComments().getCount() - visibleComms
                                    : 100;
                            startLoadComments(visibleComms, countLoad);
                        }
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 8: // open comment author
                    try {
                        // Only params that are a VkEntity open a profile; any other value does
                        // nothing.
                        if (params instanceof VkEntity) {
                            UserProfileActivity.open(PhotoDetailActivity.this, new UserSimple().setId(((VkEntity) params).getId()));
                        }
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 9: // reply to comment
                    try {
                        VkComment vkComment = (VkComment) params;
                        // The draft copies the tapped comment's id and author and points both
                        // reply fields at it; sendComment later fills in the text and attachments
                        // on this same object.
                        comment = new VkComment()
                                .setId(vkComment.getId())
                                .setVkEntity(vkComment.getVkEntity())
                                .setReplyToComment(vkComment.getId())
                                .setReplyToUser(vkComment.getVkEntity().getId());
                        String authorName = vkComment.getVkEntity().getName();
                        // Uses the author's first word as the address prefix, for example a name
                        // "Ann Lee" gives "Ann, "; a name without a space is used whole.
                        int spaceIndex = authorName.indexOf(" ");
                        etComment.setText(String.format("%s, ", authorName.substring(0, spaceIndex >= 0 ? spaceIndex : authorName.length())));
                        // Puts the cursor after the prefix so typing continues the reply.
                        etComment.setSelection(etComment.length());
                        showKeyboard(etComment);
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 10: // like comment
                    try {
                        VkComment comment = (VkComment) params;
                        if (comment.getLikes().isUserLikes()) {
                            // Comment likes go to VkLikesService with item type "photo_comment"
                            // and the photo's owner id, not through the presenter, so none of this
                            // screen's like callbacks run for them.
                            VkLikesService.startServiceDeleteLike(PhotoDetailActivity.this, "photo_comment", photo.getOwnerId(), comment.getId());
                        } else {
                            VkLikesService.startServiceAddLike(PhotoDetailActivity.this, "photo_comment", photo.getOwnerId(), comment.getId());
                        }
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 7: // comment actions menu
                    try {
                        VkComment comment = (VkComment) params;
                        // Tags the comment with the photo's id and owner so the actions dialog has
                        // the content it belongs to.
                        comment.setContentId(PhotoDetailActivity.this.photo.getId())
                               .setContentOwnerId(PhotoDetailActivity.this.photo.getOwnerId());
                        CommentActionsDialog.show(getTransaction(), comment, "photo", type -> {
                            // Only action type 3 is handled here, and it deletes the comment
                            // through the presenter.
                            if (type == 3) {
                                deleteComment(comment);
                            }
                        });
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;

                case 12: // users who liked the photo
                    try {
                        VkPhoto photo = (VkPhoto) params;
                        ContentLikesUsersActivity.open(PhotoDetailActivity.this, "photo",
                                photo.getOwnerId(), photo.getId());
                    } catch (Throwable ex) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(modelAction), ex);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void showEmojiKeyboard() {
        showSectionSmile(true);
    }

    /**
     * The panel's visibility is what every keyboard and back-press branch treats as "emoji panel
     * open".
     */
    private boolean isSmileKeyboardVisible() {
        return llSectionSmiles.getVisibility() == View.VISIBLE;
    }

    /**
     * Commenting allowed enables pulling from both ends, where the bottom pull loads newer
     * comments; otherwise only the top pull works and the footer is hidden.
     */
    private void showSendCommentPanel(boolean canCommentPhoto) {
        this.canCommentPhoto = canCommentPhoto;
        srlDate.setDirection(canCommentPhoto ? CustomSwipeRefreshLayoutDirection.BOTH : CustomSwipeRefreshLayoutDirection.TOP);
        llFooterSendComment.setVisibility(canCommentPhoto ? View.VISIBLE : View.GONE);
    }

    /**
     * Text that is empty after trimming still passes if at least one attachment is added;
     * whitespace with no attachment is rejected.
     */
    private boolean isValidComment() {
        return !etComment.getText().toString().trim().isEmpty()
                || (adapterAttachmentsAdd != null && adapterAttachmentsAdd.getItemCount() > 0);
    }

    /**
     * Drops the reply draft, empties the attachments and the text field, then requests up to 10
     * comments after the last shown one so the new comment appears.
     */
    private void refreshUIafterSendComment() {
        comment = null;
        if (canCommentPhoto) {
            if (llSectionAttachments.getVisibility() == View.VISIBLE) {
                adapterAttachmentsAdd.clear();
                llSectionAttachments.setVisibility(View.GONE);
            }
            etComment.setText("");
            startLoadNewComments(10);
        }
    }

    /**
     * Sleeps the calling thread for the given milliseconds before closing the panel; the
     * keyboard-hidden listener passes 200, every other caller passes 0.
     */
    private void hideEmojiKeyboard(int duration) {
        if (duration > 0) {
            try {
                Thread.sleep(duration);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ivAddEmojiComment.setSelected(false);
        showSectionSmile(false);
    }

    /**
     * Registers the soft keyboard listener that keeps the keyboard, the emoji panel and the window
     * soft-input mode in step.
     */
    private void setUpEditText() {
        etComment.addOnSoftKeyboardListener(new EmojiEditText.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardDisplay() {
                Tools.logE(TAG, "onSoftKeyboardDisplay");
                // With the emoji panel open and text present, a keyboard shown while the emoji
                // button is selected is dismissed again and the window stops resizing; with empty
                // text the button is deselected and the keyboard stays over the panel.
                if (isSmileKeyboardVisible()) {
                    if (etComment.length() > 0) {
                        if (ivAddEmojiComment.isSelected()) {
                            etComment.hideSoftKeyboard();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        }
                    } else {
                        ivAddEmojiComment.setSelected(false);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    }
                } else {
                    // Panel closed: the window resizes so the list and footer sit above the
                    // keyboard.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    etComment.showSoftKeyboard();

                }
            }

            @Override
            public void onSoftKeyboardHidden() {
                Tools.logE(TAG, "onSoftKeyboardHidden");
                // Any keyboard dismissal deselects the emoji button and closes an open panel after
                // a 200 ms pause.
                ivAddEmojiComment.setSelected(false);
                if (isSmileKeyboardVisible())
                    hideEmojiKeyboard(200);
            }
        });
    }

    /**
     * Stops the spinner on the layout being left, then shows the one for the new state; any state
     * other than 0 and 2 shows the data layout.
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");
        currentSwipeRefreshLayout.setRefreshing(false);
        this.currentState = state;
        switch (this.currentState) {
            case 0: // loading
                srlDate.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);
                srlEmpty.setVisibility(View.GONE);
                currentSwipeRefreshLayout = srlLoading;
                break;
            case 2: // error
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlEmpty;
                break;
            default:
                srlLoading.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.GONE);
                srlDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlDate;
                break;
        }
    }

    /**
     * Starts the screen for a result with the photo id string; the caller receives the updated
     * photo detail when the user goes back.
     */
    public static void open(Fragment fragment, String objPhoto) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), PhotoDetailActivity.class)
                .putExtra(EXTRA_PHOTO_ITEM, objPhoto), 30);
    }

    public static void open(Activity activity, String objPhoto) {
        activity.startActivityForResult(new Intent(activity, PhotoDetailActivity.class).
                putExtra(EXTRA_PHOTO_ITEM, objPhoto), 30);
    }

    /**
     * Shows an error toast both when no app can handle the capture intent and when starting it
     * throws.
     */
    private void dispatchTakeCameraIntent(final int requestCode, final Intent takeCameraIntent) {
        try {
            if (takeCameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takeCameraIntent, requestCode);
            } else {
                Tools.showToast(getString(R.string.message_error_open_camera), true);
            }
        } catch (final Exception e) {
            Tools.showToast(getString(R.string.message_error_open_camera), true);
            e.printStackTrace();
        }
    }

    /**
     * Long snackbar whose retry action calls the callback, so callers must pass a non-null one.
     */
    private void showError(String message, final RepeatCallback repeatCallback) {
        Tools.log(TAG, "showError(" + message + ")");
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> repeatCallback.repeat()).show();
    }

    /**
     * Reads the photo id from the extras; with no extras, or when reading throws, the activity is
     * finished.
     */
    private void getBundle(Bundle bundle) {
        try {
            if (bundle != null) {
                photoId = bundle.getString(EXTRA_PHOTO_ITEM);
            } else {
                Tools.logE(TAG, "bundle == null");
                finish();
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! getBundle()", ex);
            finish();
        }
    }

    private void sendComment() {
        // An empty one is made to hold the text and attachments. A reply target set from the
        // list is kept as it is.
        if (comment == null) {
            comment = new VkComment();
        }
        if (isValidComment()) {
            // The loading dialog stays up until successSendComment or errorSendComment hides it,
            // and any open keyboard or emoji panel is closed first.
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getSupportFragmentManager().beginTransaction(), null, null);
            if (etComment.isSoftKeyboardVisible())
                etComment.hideSoftKeyboard();
            if (isSmileKeyboardVisible())
                hideEmojiKeyboard(0);

            // Turns each picked photo, video or document into a typed attachment holding only
            // owner and id, parsing the string ids of photos and videos as longs; objects of any
            // other type are skipped.
            List attachments = new ArrayList<>();
            if (adapterAttachmentsAdd != null && adapterAttachmentsAdd.getItemCount() > 0) {
                for (Object obj : adapterAttachmentsAdd.getViewModels()) {
                    if (obj instanceof LikeObj) {
                        attachments.add(new VkPhotoAttachment().setPhoto(new VkPhoto()
                                .setOwnerId(Long.parseLong(((PhotoForLikes) obj).getOwnerId()))
                                .setId(Long.parseLong(((PhotoForLikes) obj).getId()))));
                    } else if (obj instanceof VkVideo) {
                        attachments.add(new VkVideoAttachment().setVideo(new code.model.parceler.entity.remoteKtx.VkVideo()
                                .setOwnerId(Long.parseLong(((VkVideo) obj).getOwnerId()))
                                .setId(Long.parseLong(((VkVideo) obj).getId()))));
                    } else if (obj instanceof VkDoc) {
                        attachments.add(new VkDocAttachment().setDoc(new code.model.parceler.entity.remoteKtx.VkDoc().setOwnerId(((VkDoc) obj).getOwnerId()).setId(((VkDoc) obj).getId())));
                    }
                }
            }
            // Replaces whatever attachments the draft held, so a reply draft carries only the
            // current picks.
            comment.setAttachments(attachments);
            // The trimmed input is used, so a reply
            // carries the "Name, " prefix typed into the field.
            sendCommentRequest = new SendCommentRequest(photo.getOwnerId(),
                                                        photo.getId(),
                                                        comment.setText("" + etComment.getText().toString().trim()));
            // The result arrives at successSendComment or errorSendComment.
            presenter.sendComment(sendCommentRequest);
        } else {
            Tools.showToast(getString(R.string.message_error_empty_comment_text), false);
        }
    }

    /**
     * Asks for up to countOffset comments after the last shown comment id, an id of -1 counting as
     * 0. With no id the offset becomes the known total, for example 42, so the request starts past
     * every comment already counted.
     */
    private void startLoadNewComments(final int countOffset) {
        long lastPostId = 0;
        int offset      = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            lastPostId = adapter.getLastCommentId() == -1 ? 0 : adapter.getLastCommentId();
        }
        if (lastPostId == 0)
            offset = photo.getComments().getCount();
        loadCommentsRequest = new LoadCommentsRequest(photo.getOwnerId(), photo.getId(), lastPostId, offset, countOffset);
        presenter.loadComments(loadCommentsRequest);
    }

    /**
     * Does nothing when offset has reached the total. Only a full page of 100 gets a computed
     * offset from the end; a smaller remainder is requested from offset 0, the oldest comments.
     */
    private void startLoadComments(final int offset, final int count) {
        if (photo.getComments().getCount() > offset) {
            int commentsOffset = 0;
            if (count == 100)
                commentsOffset = photo.getComments().getCount() - offset - count;
            loadCommentsRequest = new LoadCommentsRequest(photo.getOwnerId(), photo.getId(), 0L, commentsOffset, count);
            presenter.loadComments(loadCommentsRequest);
        }
    }

    /**
     * Opening creates a fresh emoji fragment and replaces the container each time; closing removes
     * it with commitAllowingStateLoss, so closing also works after state has been saved.
     */
    private void showSectionSmile(boolean needShow) {
        if (needShow) {
            llSectionSmiles.setVisibility(View.VISIBLE);
            Fragment fragment = SmilesBaseFragment.newInstance(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_smiles, fragment).commit();
        } else {
            llSectionSmiles.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentById(R.id.container_smiles) != null)
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container_smiles)).commitAllowingStateLoss();
        }
    }

    /**
     * Caps attachments at two, checked before adding; nothing is added while the attachment
     * adapter has not been created, which happens in clickAddMediaComment.
     */
    private void addAttachment(final Object obj, final int type) {
        if (adapterAttachmentsAdd != null) {
            if (adapterAttachmentsAdd.getItemCount() == 2) {
                Tools.showToast(getString(R.string.label_limit_add_attachment, 2), false);
                return;
            }
            adapterAttachmentsAdd.addItem(obj);
            if (adapterAttachmentsAdd.getItemCount() > 0) {
                if (llSectionAttachments.getVisibility() == View.GONE)
                    llSectionAttachments.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Patches the photo item at position 0 only when the request's item id matches the photo id
     * and the photo has a likes object.
     */
    private void updateItem(final LikeObjectRequest item) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        Object post = adapter.getViewModels().get(0);
        if (post instanceof VkPhotoDetail) {
            // The count comes from the request, while the user-likes flag and can-like value are
            // flipped from their current values, for example can-like false becomes 1.
            if (item.getItemId() == ((VkPhotoDetail) post).getPhoto().getId() && ((VkPhotoDetail) post).getPhoto().getLikes() != null) {
                ((VkPhotoDetail) post).getPhoto().getLikes()
                        .setCount(item.getCountLikes())
                        .setUserLikes(!((VkPhotoDetail) post).getPhoto().getLikes().isUserLikes())
                        .setCanLike(!((VkPhotoDetail) post).getPhoto().getLikes().canLike() ? 1 : 0);
                // Only the repost path sets reposts on the request, so only it refreshes the
                // repost count and flag.
                if (item.getReposts() != null) {
                    ((VkPhotoDetail) post).getPhoto().getReposts().setCount(item.getReposts().getCount())
                                                                  .setUserReposted(item.getReposts().isUserReposted() ? 1 : 0);
                }
                // Rebinds just the photo row with the item as payload.
                adapter.notifyItemChanged(0, post);
            }
        }
    }

    /**
     * After a share, a photo the user has not liked yet is liked with its repost data attached, so
     * updateItem refreshes both likes and reposts.
     */
    private void repost(Parcelable postDetail) {
        ShareBottomSheetDialogFragment.show(getTransaction(), postDetail,
                true, (params) -> {
                    if (params != null && params instanceof VkPhotoDetail) {
                        VkPhoto photo = ((VkPhotoDetail) params).getPhoto();
                        if (!photo.isLikeMe()) {
                            addLike(new LikeObjectRequest()
                                    .setItemType("photo")
                                    .setOwnerId(photo.getOwnerId())
                                    .setItemId(photo.getId())
                                    .setAccessKey(photo.getAccessKey())
                                    .setReposts(new VkReposts().setCount(photo.getRepostCount()).setUserReposted(photo.isRepostMe() ? 1 : 0)));
                        }
                    }
        });
    }

    /**
     * Thin presenter wrappers; they are also the retry targets of the error snackbars.
     */
    private void deleteComment(final VkComment item) {
        presenter.deleteComment(item);
    }

    private void addLike(final LikeObjectRequest item) {
        presenter.addLikeContent(item);
    }

    private void deleteLike(final LikeObjectRequest item) {
        presenter.deleteLikeContent(item);
    }

    /**
     * Writes the total into the photo item's comments and rebinds row 0; an empty adapter or a
     * non-photo first item is left alone.
     */
    private void updateCommentsCount(final int count) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        Object post = adapter.getViewModels().get(0);
        if (post instanceof VkPhotoDetail) {
            ((VkPhotoDetail) post).getComments().setCount(count);
            adapter.notifyItemChanged(0, post);
        }
    }

    /**
     * Builds a new adapter on every detail load, so a top refresh replaces the whole list with the
     * photo and the comments embedded in the detail.
     */
    private void loadPhotoDetail(final VkPhotoDetail photoDetail) {
        try {
            photo = photoDetail.getPhoto();
            showSendCommentPanel(photo.canComment());

            List<BaseAdapterTypedItem> items = new ArrayList<>();
            items.add(photoDetail);

            // GIFs play by themselves only when this preference equals 0.
            boolean canAutoPlayGif = Preferences.getNeedAutoPlayGif() == 0;

            adapter = new AdapterItemWithCommentsPhotoNew(this, items, canAutoPlayGif, listener);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Loads repeat on each refresh, so the divider is added only when the list has none,
            // avoiding stacked decorations.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new VerticalColoredItemDecoration(this));
            recyclerView.swapAdapter(adapter, false);

            if (photoDetail.getComments().getCount() > 0) {
                addComments(photoDetail.getComments().getComments(), photoDetail.getComments().getCount());
            }

            // Shown only after the list is filled; an exception is just logged and leaves the
            // current state as it was.
            changeStateData(1);
        } catch (Throwable ex) {
            Tools.logE(TAG, "ERROR!!! loadPhotoDetail()", ex);
        }
    }

    /**
     * Merges a page of comments into the list and then updates the "more comments" header from the
     * total.
     */
    private void addComments(final List<VkComment> results, final int count) {
        try {
            if (adapter == null) {
                return;
            }
            boolean needScroll;

            List<BaseAdapterTypedItem> items = new ArrayList<>();
            items.addAll(results);

            // The adapter holds at least the photo item here, so this block runs whenever the page
            // is not empty.
            if (adapter.getItemCount() > 0 && items.size() > 0) {
                long lastCommentId = adapter.getLastCommentId();
                // Drops the comment equal to the last shown one, the overlap a request starting
                // after that id can return.
                for (int i = 0; i < items.size(); i++) {
                    if (lastCommentId == ((VkComment) items.get(i)).getId()) {
                        items.remove(i);
                    }
                }
                if (items.size() == 0)
                    return;
                // A first id above the last shown id means these are newer comments appended at
                // the end, which also triggers scrolling.
                if (((VkComment) items.get(0)).getId() > lastCommentId)
                    needScroll = true;
                else
                    needScroll = false;

                // Rows before the first comment: the photo item, plus the count header when one is
                // present.
                int headerSize = adapter.hasCountComments() ? 2 : 1;

                // Only the photo item is present, which is the first fill, where no scrolling
                // happens.
                boolean isFirstNewComments = adapter.getItemCount() == 1;

                if (needScroll) {
                    // When newer comments arrive and the list is already past 9 rows, the adapter
                    // is asked to drop as many leading comments as are being added.
                    if (adapter.getItemCount() > headerSize && adapter.getItemCount() > 9)
                        adapter.removeFirstComments(items.size(), headerSize);
                }
                adapter.addMoreComments(items, needScroll, false);

                if ((needScroll && !isFirstNewComments) || isLoadMore)
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
            // -1 means the total count is unknown
            if (count != -1) {
                boolean hasCountComments   = adapter.hasCountComments();
                // Unshown comments are the total minus the rows that are comments. Example: total
                // 40 and 12 rows with a count header gives 40 - 10 = 30, so the header is placed
                // with 1, or 0 when none existed yet.
                int unreadCommentsCount    = count - (adapter.getItemCount() - (hasCountComments ? 2 : 1));
                // A header is only added for lists or totals above 9; otherwise an existing header
                // is given the new value, which may be zero or negative, with the argument 2.
                if (unreadCommentsCount > 0 && (adapter.getItemCount() > 9
                                                    || photo.getComments().getCount() > 9)) {
                    adapter.addCountMoreComments(new CommentItemHeaderNew(unreadCommentsCount), hasCountComments ? 1 : 0);
                } else if (hasCountComments) {
                    adapter.addCountMoreComments(new CommentItemHeaderNew(unreadCommentsCount), 2);
                }
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! addComments()", e);
        }
    }

    /**
     * Toggles between the soft keyboard and the emoji panel using the button's selected flag.
     */
    @OnClick(R.id.ivAddEmojiComment)
    public void clickAddEmojiComment() {
        // Selected: brings the keyboard back, deselecting the button only when there is text, so
        // with empty text the panel stays marked.
        if (ivAddEmojiComment.isSelected()) {
            if (etComment.length() > 0)
                ivAddEmojiComment.setSelected(false);
            etComment.showSoftKeyboard();
        } else {
            if (isSmileKeyboardVisible()) {
                // Panel open while not selected: a visible keyboard is hidden and the button
                // marked, leaving the panel; with no keyboard the panel itself closes.
                if (etComment.isSoftKeyboardVisible()) {
                    etComment.hideSoftKeyboard();
                    ivAddEmojiComment.setSelected(true);
                } else {
                    hideEmojiKeyboard(0);
                }
            } else {
                // Stops window resizing before the panel opens, so hiding the keyboard right after
                // does not shift the layout under it.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                showEmojiKeyboard();
                etComment.hideSoftKeyboard();
                ivAddEmojiComment.setSelected(true);
            }
        }
    }

    @OnClick(R.id.ivSendComment)
    public void clickSendComment() {
        sendComment();
    }

    @Override
    public void backspace() {
        // Sends a synthetic delete key to the field so the emoji panel's backspace removes text
        // exactly as the keyboard's delete key would.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        etComment.dispatchKeyEvent(event);
    }

    @Override
    public void onEmojiClicked(Emoji emoji) {
        // A start of -1 means no cursor, so the emoji is appended; otherwise it replaces the
        // selection, min and max ordering a selection made backwards, and inserts at the cursor
        // when both ends match.
        int start = etComment.getSelectionStart();
        int end   = etComment.getSelectionEnd();
        if (start < 0)
            etComment.append(emoji.getEmoji());
        else
            etComment.getText().replace(Math.min(start, end),
                    Math.max(start, end),
                    emoji.getEmoji(),
                    0,
                    emoji.getEmoji().length());
    }

    @OnClick(R.id.ivAddMediaComment)
    public void clickAddMediaComment() {
        // The attachment adapter and its horizontal list are created on the first tap only and
        // reused afterwards.
        if (adapterAttachmentsAdd == null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvAttachmentsComment.setLayoutManager(mLayoutManager);
            adapterAttachmentsAdd = new AdapterAttachmentsAdd(this, new ArrayList<>(), this);
            rvAttachmentsComment.setHasFixedSize(true);
            rvAttachmentsComment.setItemAnimator(new DefaultItemAnimator());
            rvAttachmentsComment.setAdapter(adapterAttachmentsAdd);
        }

        // Refuses to open the picker when two attachments are already added, the same cap
        // addAttachment enforces.
        if (adapterAttachmentsAdd.getItemCount() == 2) {
            Tools.showToast(getString(R.string.label_limit_add_attachment, 2), false);
            return;
        }

        // Type 0 offers album, gallery or camera, type 1 opens the user's video albums, type 2 the
        // user's documents, with a logout action passed along to the documents screen.
        AddAttachCommentDialog.show(getTransaction(), type -> {
            switch (type) {
                case 0: // photo
                    ChooseActionToChangePhotoDialog.show(getTransaction(), false, type1 -> {
                        switch (type1) {
                            case 0:
                                VkPhotoAlbumsActivity.open(PhotoDetailActivity.this, 2);
                                break;
                            case 1:
                                // The gallery result comes back under
                                // REQUEST_CHOOSE_IMAGE_PROFILE.
                                startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), "Select Picture"),
                                        REQUEST_CHOOSE_IMAGE_PROFILE);
                                break;
                            case 2:
                                // Goes through the permission check before the camera opens.
                                tryTakePhoto();
                                break;
                            default:
                                break;
                        }
                    });
                    break;
                case 1: // video
                    VkVideoAlbumsActivity.open(PhotoDetailActivity.this, 2, Preferences.getUser().getId());
                    break;
                case 2: // document
                    VkDocsActivity.open(PhotoDetailActivity.this, Preferences.getUser().getId(), 1
                            ,getTransaction(), () -> ManagerAccounts.logout(PhotoDetailActivity.this));
                    break;
                default:
                    break;
            }
        });
    }

    private void reportPhoto(VkReportRequest request) {
        presenter.reportPhoto(request);
    }

    @Override
    public void successReport(VkReportRequest request) {
        Tools.showToast(getString(R.string.success_report), true);
    }

    @Override
    public void failureReport(int messageResId, VkReportRequest request) {
        // Retry sends the same report request again.
        showError(getString(messageResId), () -> PhotoDetailActivity.this.reportPhoto(request));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "requestCode=" + Integer.toString(requestCode) + "; resultCode=" + Integer.toString(resultCode));
        switch (requestCode) {
            case 0: // photo selected from albums
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // An album pick is added as an attachment at once, with a toast when the
                        // result is cancelled or empty.
                        LikeObj likeObj = data.getParcelableExtra("EXTRA_SELECTED_PHOTO");
                        addAttachment(likeObj, 0);
                    } else {
                        Tools.showToast(getString(R.string.message_error_getting_file), false);
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(Constants.ActivityRequestCode.SELECT_PHOTO)", ex);
                }
                break;
            case 7: // video selected
                // Video and document picks are added only on RESULT_OK; a missing data intent
                // throws inside the try and is logged.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        VkVideo vkVideo = data.getParcelableExtra("EXTRA_SELECTED_VIDEO");
                        addAttachment(vkVideo, 1);
                    } catch (Throwable ex) {
                        Tools.logCrash(TAG, "ERROR!!! onActivityResult(Constants.ActivityRequestCode.SELECT_VIDEO)", ex);
                    }
                }
                break;
            case 21: // document selected
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        VkDoc vkDoc = data.getParcelableExtra("EXTRA_SELECTED_DOC");
                        addAttachment(vkDoc, 2);
                    } catch (Throwable ex) {
                        Tools.logCrash(TAG, "ERROR!!! onActivityResult(Constants.ActivityRequestCode.VK_DOCS)", ex);
                    }
                }
                break;
            case REQUEST_IMAGE_CAPTURE_FOR_PROFILE:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // Registers the new file with the media scanner, then uploads it by path;
                        // the uploaded photo arrives at successUploadCommentPhoto, which adds it
                        // as an attachment.
                        MediaScannerConnection.scanFile(this, new String[]{mCurrentPhotoPath}, null, null);
                        presenter.uploadCommentPhoto(new UploadPhotoRequest()
                                .setItemType("TYPE_COMMENT_PHOTO_CAMERA")
                                .setPhotoUri(Uri.fromFile(new File(mCurrentPhotoPath)).getPath()));
                    } else {
                        // A cancelled capture removes the file prepared for the camera.
                        new File(mCurrentPhotoPath).delete();
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_IMAGE_CAPTURE_FOR_PROFILE)", ex);
                }
                break;
            case REQUEST_CHOOSE_IMAGE_PROFILE:
                try {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                        // The picked content is copied into a fixed app-private file, overwritten
                        // on each pick, and the upload uses that file's resolved path.
                        File destination = new File(this.getFilesDir(), "temp_photo.jpg");
                        try {
                            destination.createNewFile();

                            Tools.copyInputStreamToFile(this.getContentResolver().openInputStream(data.getData()),
                                                        new FileOutputStream(destination));
                            String path = ToolsImage.getPath(this, Uri.fromFile(destination));
                            if (path != null && !path.isEmpty()) {
                                presenter.uploadCommentPhoto(new UploadPhotoRequest()
                                                                    .setItemType("TYPE_COMMENT_PHOTO_GALLERY")
                                                                    .setPhotoUri(path));
                            } else {
                                Tools.showToast(getString(R.string.message_error_getting_file), false);
                                // An unresolvable path shows an error and removes the copy.
                                destination.delete();
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_IMAGE_CAPTURE_FOR_PROFILE)", ex);
                            Tools.showToast(getString(R.string.message_error_getting_file), false);
                        }
                    } else {
                        Tools.showToast(getString(R.string.message_error_getting_file), false);
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_CHOOSE_IMAGE_PROFILE)", ex);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Removes the tapped attachment and hides the section once the returned remaining count
     * reaches 0.
     */
    @Override
    public void clickDelete(final int position) {
        if (adapterAttachmentsAdd != null) {
            if (adapterAttachmentsAdd.getItemCount() > 0) {
                int count = adapterAttachmentsAdd.removeItem(position);
                if (count == 0)
                    llSectionAttachments.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets the attachment handle its own click with this activity as context; anything it throws
     * is logged.
     */
    public void clickAttachment(BaseAttachment baseAttachment) {
        try {
            baseAttachment.onClick(this);
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", ex);
        }
    }

    /**
     * Opens the camera once storage and camera access are granted.
     */
    void takePhotoPermission() {
        takePhoto();
    }

    /**
     * Copies the photo's link, built from its prefixed full id, and confirms with a message
     * quoting the link; nothing happens before the photo has loaded.
     */
    private void copyUserLink() {
        if (photoId != null && photo != null) {
            String link = "https://vk.com/" + photo.getFullIdWithPrefix();
            Tools.copyPaste(this, link, "\"" + link + "\" " + getString(R.string.message_success_text_copy));
        }
    }

    /**
     * Short snackbar telling the user the storage and camera permissions were refused.
     */
    void showDeniedForTakePhoto() {
        showSbPermissionNotGranted(R.string.permission_storage_camera_not_granted);
    }

    /**
     * Long snackbar with a settings action, used when the user has chosen not to be asked again.
     */
    void showNeverAskTakePhoto() {
        showSbRelationPermission(R.string.permission_storage_camera_rationale, PERMISSION_STORAGE_CAMERA_REQUEST_CODE);
    }

    private void showSbPermissionNotGranted(int stringResId) {
        Snackbar.make(findViewById(android.R.id.content), stringResId, Snackbar.LENGTH_SHORT).show();
    }

    private void showSbRelationPermission(int stringResId, final int permissionType) {
        Snackbar.make(findViewById(android.R.id.content), stringResId, Snackbar.LENGTH_LONG)
                .setAction(R.string.settings, view -> Tools.openApplicationSettings(PhotoDetailActivity.this, permissionType)).show();
    }

    private void tryTakePhoto() {
        // The dispatcher checks the permissions and, when granted, leads to takePhotoPermission
        // and so to takePhoto.
        PhotoDetailActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(PhotoDetailActivity.this);
    }

    /**
     * Stores the output path before launching so the result handler can find, scan or delete the
     * file.
     */
    private void takePhoto() {
        Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takeCameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile  = ToolsImage.getPhotoFile();
            mCurrentPhotoPath = photoFile != null ? photoFile.getAbsolutePath() : "";
            Uri photoUri = ToolsImage.getPhotoFileUri(this, photoFile);

            // The camera writes the full image to the given URI, with write access granted on it.
            takeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            takeCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            dispatchTakeCameraIntent(REQUEST_IMAGE_CAPTURE_FOR_PROFILE, takeCameraIntent);
        } else {
            Tools.logE(TAG, "takePhoto() takeCameraIntent.resolveActivity() == null");
            Tools.showToast(getString(R.string.message_error_open_camera), true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles up navigation, reporting, opening in a browser and copying the link; each
        // returns true so the event is consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_complain:
                try {
                    if (photoId != null && photo != null) {
                        // Lists the short report reasons; the chosen position is sent as the
                        // reason in the report request.
                        SingleChoiceDialog.show(getTransaction(),
                                new ArrayList<>(Res.getListStringByResIds(this, R.array.report_short)),
                                5, new SingleChoiceDialog.Callback() {
                                    @Override
                                    protected void selectItem(int position) {
                                        try {
                                            PhotoDetailActivity.this.reportPhoto(new VkReportRequest("photos.report", PhotoDetailActivity.this.photo.getOwnerId(), PhotoDetailActivity.this.photo.getId(), position));
                                        } catch (Throwable ex) {
                                            Tools.logCrash(TAG, "ERROR!!! SingleChoiceDialog.show", ex);
                                        }
                                    }
                                });
                    }
                } catch (Throwable ignore) {

                }
                return true;
            case R.id.action_open_browser:
                try {
                    // When starting the viewer throws, for example with no app to open the link,
                    // the link is copied instead.
                    if (photoId != null) {
                        String link = "https://vk.com/" + photo.getFullIdWithPrefix();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                } catch (Throwable ex) {
                    copyUserLink();
                }
                return true;
            case R.id.action_copy_link:
                copyUserLink();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaches and reloads on every start, so returning to the screen refreshes the photo;
        // onStop detaches the presenter in turn.
        presenter.onAttach(this);
        presenter.loadPhotoDetail(photoId);
        ManagerAccounts.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onDetach();
        ManagerAccounts.onStop(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keyboard, then the emoji panel, and only then leaves, returning
        // the current photo detail as a Serializable result.
        if (etComment.isSoftKeyboardVisible())
            etComment.hideSoftKeyboard();
        else if (isSmileKeyboardVisible())
            hideEmojiKeyboard(0);
        else {
            if (adapter != null && adapter.getItemCount() > 0) {
                Object post = adapter.getViewModels().get(0);
                if (post instanceof VkPhotoDetail)
                    setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_PHOTO_ITEM, (Serializable) (VkPhotoDetail) post));
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.friend_profile, menu);

        // Reuses a profile menu and hides its profile-only items; reporting shows only once the
        // photo is loaded and owned by someone other than the current user.
        menu.findItem(R.id.action_change_user_profile).setVisible(false);
        menu.findItem(R.id.action_guests).setVisible(false);
        menu.findItem(R.id.action_ban_guest).setVisible(false);
        menu.findItem(R.id.action_complain).setVisible(
                photoId != null && photo != null && photo.getOwnerId() != Preferences.getUser().getId());

        return true;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @Override
    protected void inject(PresenterComponent presenterComponent) {
        presenterComponent.inject(this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Tools.log(TAG, "initUI()");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The loading layout's own pull is disabled; only its spinner is used.
        srlLoading.setEnabled(false);
        srlLoading.setRefreshing(false);

        srlDate.setOnRefreshListener(this);
        srlEmpty.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);

        currentSwipeRefreshLayout = srlLoading;
        srlLoading.setColorSchemeResources(R.color.colorAccent);
        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);

        // The comment footer stays hidden until a loaded photo reports that commenting is allowed.
        showSendCommentPanel(false);

        getBundle(getIntent().getExtras());

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        setUpEditText();

        final Window mRootWindow = getWindow();
        // sizes the smiles panel to the height of the soft keyboard
        clMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Treats the screen height minus the visible frame's bottom as the keyboard
                // height; above 150 dp it is taken as a keyboard and the emoji panel gets that
                // height. Example: 2000 px root and visible bottom at 1200 px gives an 800 px
                // panel.
                int heightView = clMain.getRootView().getHeight();
                Rect r = new Rect();
                mRootWindow.getDecorView().getWindowVisibleDisplayFrame(r);
                int visibleHeightView = (heightView - r.bottom);
                if (visibleHeightView > Res.dpToPx(150)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSectionSmiles.getLayoutParams();
                    params.height = visibleHeightView;
                    llSectionSmiles.setLayoutParams(params);
                }
            }
        });

        changeStateData(0);
    }

    @Override
    protected void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.PHOTO_DETAIL, Analytics.Category.SCREEN,
                    Analytics.Action.OPEN, Analytics.ScreenName.PHOTO_DETAIL, -1);
        } catch (Throwable ignored) { }
    }

    @Override
    public void onRefresh(CustomSwipeRefreshLayoutDirection type) {
        // A top pull reloads the whole detail; a bottom pull asks for up to 100 comments after the
        // last shown one.
        if (type == CustomSwipeRefreshLayoutDirection.TOP) {
            isLoadMore = false;
            presenter.loadPhotoDetail(photoId);
        } else {
            isLoadMore = true;
            startLoadNewComments(100);
        }
    }

    @Override
    public void enableControls(boolean bEnable, int position) {
        hideKeyboard();
        invalidateOptionsMenu();
    }

    @Override
    public void successGetPhotoDetail(final VkPhotoDetail item) {
        Tools.logE(TAG, "successGetPhotoDetail(" + item.toString() + ")");
        loadPhotoDetail(item);
    }

    @Override
    public void successSendComment(final VkComment item) {
        Tools.logE(TAG, "successSendComment()");
        LoadingDialogFragment.hide(loadingDialogFragment);
        refreshUIafterSendComment();
    }

    @Override
    public void successGetComments(final VkComments items) {
        Tools.logE(TAG, "successGetComments()");
        // A count of -1 means the total is unknown, so the stored total is kept; the page is
        // merged and the data layout shown, which also stops the spinner.
        int count = items.getCount();
        if (count != -1) {
            photo.getComments().setCount(count);
        }
        addComments(items.getComments(), items.getCount());
        updateCommentsCount(items.getCount());
        changeStateData(1);
    }

    @Override
    public void successDeleteComment(final VkComment item) {
        Tools.logE(TAG, "successDeleteComment()");
        if (adapter != null) {
            adapter.removeCommentById(item.getId());
        }

        // The stored total is lowered by one locally, with no new count from the server, and
        // written to the header.
        photo.getComments().setCount((photo.getComments().getCount() - 1));
        updateCommentsCount(photo.getComments().getCount());
    }

    @Override
    public void successUploadCommentPhoto(VkPhoto item) {
        // Wraps the uploaded photo as a PhotoForLikes with string ids, the same form album picks
        // use, so sendComment parses it into a photo attachment.
        LikeObj likeObj = new PhotoForLikes();
        likeObj.setId(String.valueOf(item.getId()))
                .setOwnerId(String.valueOf(item.getOwnerId()))
                .setBigSrc(item.getSrcBig())
                .setThumbSrc(item.getSrcThumb());
        addAttachment(likeObj, 0);
    }

    @Override
    public void successAddLike(LikeObjectRequest item) {
        updateItem(item);
    }

    @Override
    public void successDeleteLike(LikeObjectRequest item) {
        updateItem(item);
    }

    @Override
    public void errorGetPhotoDetail() {
        Tools.logE(TAG, "errorGetPhotoDetail()");
        // A failed reload while data is already shown only stops the spinner; before that the
        // error layout appears.
        if (currentState != 1) {
            changeStateData(2);
        } else {
            currentSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void errorSendComment() {
        Tools.logE(TAG, "errorSendComment()");
        // Only the loading dialog is closed, so the text and attachments stay in place for another
        // try.
        LoadingDialogFragment.hide(loadingDialogFragment);
    }

    @Override
    public void errorGetComments(final LoadCommentsRequest item) {
        Tools.logE(TAG, "errorGetComments()");
        // Retry reloads with the request that failed.
        showError(getString(R.string.error_get_comments), () -> presenter.loadComments(item));
    }

    @Override
    public void errorDeleteComment(VkComment item) {
        Tools.logE(TAG, "errorDeleteComment()");
        showError(getString(R.string.error_delete_comment), () -> PhotoDetailActivity.this.deleteComment(item));
    }

    @Override
    public void errorUploadCommentPhoto() {
        Tools.showToast(getString(R.string.message_error_getting_file), false);
    }

    @Override
    public void errorAddLike(int messageResId, LikeObjectRequest item) {
        showError(getString(messageResId), () -> PhotoDetailActivity.this.addLike(item));
    }

    @Override
    public void errorDeleteLike(int messageResId, LikeObjectRequest item) {
        showError(getString(messageResId), () -> PhotoDetailActivity.this.deleteLike(item));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the dispatcher so a pending camera check from
        // tryTakePhoto can finish.
        PhotoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(PhotoDetailActivity.this, requestCode, grantResults);
    }
}
