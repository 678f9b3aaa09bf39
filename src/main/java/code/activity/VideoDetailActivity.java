/*
 * Shows a video as the first list row followed by its comments, with a send panel for comments
 * that carry up to two attachments and an emoji panel that stands in for the keyboard. Work is
 * done by services started with intents; their answers come back as broadcasts to a single
 * receiver registered in onStart and unregistered in onStop, which updates countComments, the list
 * and the "more comments" row. Comments are fetched in windows counted from the end: the newest
 * ten on open, older blocks of up to 100 through the more row, and newer ones after the last shown
 * id, with isLoadNew telling addComments whether a batch goes before or after the shown ones.
 * Camera and gallery photos are uploaded first and become attachments when the upload broadcast
 * arrives.
 */
package code.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.base.BaseActivity;
import code.adapter.AdapterAttachmentsAdd;
import code.adapter.AdapterItemWithComments;
import code.fragment.SmilesBaseFragment;
import code.fragment.dialog.AddAttachCommentDialog;
import code.fragment.dialog.ChooseActionToChangePhotoDialog;
import code.fragment.dialog.CommentActionsDialog;
import code.fragment.dialog.LoadingDialogFragment;
import code.fragment.dialog.bottomsheet.ShareBottomSheetDialogFragment;
import code.model.Comment;
import code.model.CommentItem;
import code.model.CommentItemHeader;
import code.model.LikeObj;
import code.model.PhotoForLikes;
import code.model.VideoItemHeader;
import code.model.VkDoc;
import code.model.VkVideo;
import code.model.attachments.BaseAttachment;
import code.model.attachments.impl.DocAttach;
import code.model.attachments.impl.PhotoAttach;
import code.model.attachments.impl.VideoAttach;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;
import code.service.vk.VkLikesService;
import code.service.vk.VkPostService;
import code.service.vk.VkVideosService;
import code.service.vk.request.LoadUsersRequest;
import code.service.vk.task.GetVkGroupInfoTask;
import code.service.vk.task.GetVkUsersTask;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.managers.ManagerAccounts;
import code.utils.tools.Res;
import code.utils.tools.ToolsImage;
import code.view.emoji.EmojiEditText;
import code.view.emoji.model.Emoji;
import code.view.emoji.model.OnEmojiClickListener;
import code.view.swipeToRefreshBottom.CustomSwipeRefreshLayout;
import code.view.swipeToRefreshBottom.CustomSwipeRefreshLayoutDirection;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * Comments of a video, with the video as the list header. Comments come from VkVideosService
 * broadcasts (video.getComments, video.createComment, video.deleteComment); likes from
 * VkLikesService. Same shape as PostDetailActivity.
 */
@SuppressLint("NonConstantResourceId")
public class VideoDetailActivity extends BaseActivity implements
        CustomSwipeRefreshLayout.OnRefreshListener,
        AdapterAttachmentsAdd.Callback,
        AdapterItemWithComments.Callback,
        OnEmojiClickListener {

    /**
     * Used as the log tag and returned by getTAG.
     */
    public static final String TAG = "VideoDetailActivity";
    private static final int LAYOUT = R.layout.activity_video_detail;
    private static final String EXTRA_VIDEO = "EXTRA_VIDEO";
    /**
     * Request code handed to the app settings screen from the camera never-ask-again snackbar.
     */
    private static final int PERMISSION_STORAGE_CAMERA_REQUEST_CODE = 114;
    /**
     * Result code of the camera capture; onActivityResult scans and uploads the file, or deletes
     * it when cancelled.
     */
    private static final int REQUEST_IMAGE_CAPTURE_FOR_PROFILE = 12;
    /**
     * Result code of the gallery pick; the picked image is copied and uploaded in
     * onActivityResult.
     */
    private static final int REQUEST_CHOOSE_IMAGE_PROFILE = 14;
    /**
     * Comments asked for on open and after a top pull: the newest ones.
     */
    private static final int COUNT_FIRST_COMMENTS = 10;

    @BindView(R.id.cl_main)                              protected View clMain;
    @BindView(R.id.toolbar)                              protected Toolbar toolbar;
    @BindView(R.id.swipe_refresh_layout_data)            protected CustomSwipeRefreshLayout srlDate;
    @BindView(R.id.swipe_refresh_layout_empty)           protected CustomSwipeRefreshLayout srlEmpty;
    @BindView(R.id.swipe_refresh_layout_loading)         protected CustomSwipeRefreshLayout srlLoading;
    @BindView(R.id.rv_content_video_detail)              protected RecyclerView recyclerView;
    @BindView(R.id.et_text_comment_video_detail)         protected EmojiEditText etComment;
    @BindView(R.id.iv_add_media_comment_video_detail)    protected ImageView ivAddMediaComment;
    @BindView(R.id.iv_add_emoji_comment_video_detail)    protected ImageView ivAddEmojiComment;
    @BindView(R.id.iv_send_comment_video_detail)         protected ImageView ivSendComment;
    @BindView(R.id.ll_section_attachments_comment)       protected LinearLayout llSectionAttachments;
    @BindView(R.id.ll_section_smiles_comment)            protected LinearLayout llSectionSmiles;
    @BindView(R.id.ll_send_comment_panel)                protected LinearLayout llSectionSendComment;
    @BindView(R.id.rv_attachments_comment)               protected RecyclerView rvAttachmentsComment;

    /**
     * Read from the intent in readBundle; initUI closes the screen when it is null. Its like flag
     * decides whether the panel adds or removes a like.
     */
    private VkVideo video;
    private AdapterItemWithComments adapter;
    private AdapterAttachmentsAdd adapterAttachmentsAdd;
    /**
     * Shown while a comment is being sent and hidden when the create-comment broadcast arrives.
     */
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Path of the camera output file, set before the camera starts.
     */
    private String mCurrentPhotoPath;
    /**
     * The reply being written, or null.
     */
    private Comment replyTo;
    /**
     * Total comments of the video, from the last answer.
     */
    private int countComments = 0;
    /**
     * True while the request in flight asks for newer comments (to be put at the end).
     */
    private boolean isLoadNew = false;

    /**
     * Retry of a failed action; GroupProfileActivity shares it.
     */
    public interface RepeatCallback {
        /**
         * Run by the Retry action of an error snackbar.
         */
        void repeat();
    }

    public static void open(Activity activity, VkVideo video) {
        // Started for a result under the VIDEO_DETAIL request code.
        activity.startActivityForResult(new Intent(activity, VideoDetailActivity.class)
                .putExtra(EXTRA_VIDEO, video), Constants.ActivityRequestCode.VIDEO_DETAIL);
    }

    @Override protected String getTAG() {return TAG;}

    @Override protected int getLayout() {return LAYOUT;}

    @Override protected Toolbar initToolbar() {return toolbar;}

    @Override
    protected void readBundle(Bundle bundle) {
        // Yields null when the extra is missing; initUI then closes the screen.
        video = bundle.getParcelable(EXTRA_VIDEO);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        if (video == null) {
            finish();
            return;
        }
        // The toolbar shows the video's title.
        toolbar.setTitle(video.getTitle());
        // All three layouts send pulls to onRefresh, though only the data layout is left visible
        // below.
        srlDate.setOnRefreshListener(this);
        srlEmpty.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);
        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);
        // The bottom pull loads newer comments only where commenting is allowed.
        srlDate.setDirection(video.getCanComment() ? CustomSwipeRefreshLayoutDirection.BOTH : CustomSwipeRefreshLayoutDirection.TOP);
        // Without the right to comment, the send panel is hidden and replies are refused in
        // clickReplayComment.
        llSectionSendComment.setVisibility(video.getCanComment() ? View.VISIBLE : View.GONE);
        srlLoading.setVisibility(View.GONE);
        srlEmpty.setVisibility(View.GONE);
        srlDate.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        List<Object> items = new ArrayList<>();
        // The video header is always row 0; loadOwner redraws that row by index.
        items.add(new VideoItemHeader(video));
        adapter = new AdapterItemWithComments(this, items, this, panelListener);
        recyclerView.setAdapter(adapter);
        // Seeded from the video, narrowed to int, so the first window of comments can be computed
        // before any answer arrives.
        countComments = (int) video.getComments();
        setUpEditText();

        // The smiles panel takes the height of the soft keyboard, as on the post screen.
        clMain.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Whatever the visible frame leaves under the root view is taken as keyboard height: a
            // 2000 px root with the frame ending at 1200 gives 800.
            int heightDifference = clMain.getRootView().getHeight() - r.bottom;
            // Only differences over 150 dp count as a keyboard; smaller ones leave the panel
            // height unchanged.
            if (heightDifference > Res.dpToPx(150)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSectionSmiles.getLayoutParams();
                params.height = heightDifference;
                llSectionSmiles.setLayoutParams(params);
            }
        });

        // The owner and the comments are fetched side by side and arrive independently.
        loadOwner();
        loadLastComments();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Covers comment loads, creation and deletion, like results and photo uploads for
        // attachments; the upload action is given as a literal string.
        IntentFilter filter = new IntentFilter(Constants.BROADCAST_GET_VIDEO_COMMENTS);
        filter.addAction(Constants.BROADCAST_CREATE_COMMENT_VIDEO);
        filter.addAction(Constants.BROADCAST_DELETE_COMMENT_VIDEO);
        filter.addAction(Constants.BROADCAST_GET_USER_ADD_LIKE);
        filter.addAction(Constants.BROADCAST_GET_USER_DELETE_LIKE);
        filter.addAction("ru.pluspages.guests.BROADCAST_UPLOAD_ATTACHMENT_COMMENT_PHOTO");
        // Not exported, so other apps cannot send broadcasts to this receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ManagerAccounts.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart; broadcasts sent while the screen is stopped are
        // not received.
        unregisterReceiver(receiver);
        ManagerAccounts.onStop(this);
    }

    @Override
    protected void sendAnalytics() {
        Tools.trackEvent(getApplication(), this, Analytics.ScreenName.VIDEO_DETAIL, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.VIDEO_DETAIL, -1);
    }

    /*
     * ======================================== Loading ==========================================
     */

    /**
     * The video comes without its owner: the user (users.get) or community (groups.getById) gives
     * the author row its name and avatar.
     */
    private void loadOwner() {
        // A positive owner id is a user and a negative one a community, so -123 looks up community
        // 123.
        long ownerId = video.getOwnerIdLong();
        // Runs on a background pool; the result is applied on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                // The user lookup returns a list of one for the single id asked for, hence get(0).
                VkEntity owner = ownerId > 0 ? new GetVkUsersTask(null).execute(new LoadUsersRequest(Collections.singletonList(ownerId))).get(0)
                        : new GetVkGroupInfoTask(null).execute(-ownerId);
                runOnUiThread(() -> {
                    video.setGroupName(owner.getName()).setGroupAvatarUrl(owner.getAvatar());
                    // Row 0 is the video header, which shows the owner's name and avatar.
                    adapter.notifyItemChanged(0);
                });
            } catch (Throwable e) {
                // Failures are only logged and the header stays without an owner.
                Tools.logCrash(TAG, "ERROR!!! loadOwner()", e);
            }
        });
    }

    private void loadLastComments() {
        isLoadNew = false;
        // Asks for the last ten: with 35 comments the offset is 25 and comments 25 to 34 come
        // back; with 4 the offset is clamped to 0.
        VkVideosService.startServiceGetComments(this, video.getOwnerIdLong(), video.getIdLong(), 0,
                Math.max(countComments - COUNT_FIRST_COMMENTS, 0), COUNT_FIRST_COMMENTS);
    }

    /**
     * Comments after the last one shown; the answer may repeat it, duplicates are dropped.
     */
    private void loadNewComments() {
        isLoadNew = true;
        long lastId = adapter.getLastCommentId();
        // -1 means no comment is shown yet, so the newest window is loaded instead; that call sets
        // isLoadNew back to false.
        if (lastId == -1) {
            loadLastComments();
        } else {
            // Up to 100 comments starting at the last shown id, with an offset of 0.
            VkVideosService.startServiceGetComments(this, video.getOwnerIdLong(), video.getIdLong(), lastId, 0, 100);
        }
    }

    /**
     * Counts comment rows only, leaving out the video header and the more row.
     */
    private int getCountShownComments() {
        int count = 0;
        for (Object item : adapter.getViewModels()) {
            if (item instanceof CommentItem) count++;
        }
        return count;
    }

    /**
     * A linear scan over the rows, run once per incoming comment by addComments.
     */
    private boolean hasComment(long id) {
        for (Object item : adapter.getViewModels()) {
            if (item instanceof CommentItem && ((CommentItem) item).getComment().getId() == id) return true;
        }
        return false;
    }

    private void addComments(List<Comment> comments) {
        List<Object> list = new ArrayList<>();
        for (Comment comment : comments) {
            // Comments already in the list are dropped, such as the last shown comment repeated by
            // loadNewComments.
            if (!hasComment(comment.getId())) list.add(new CommentItem(comment));
        }
        if (!list.isEmpty()) {
            // isLoadNew puts the batch after the shown comments, otherwise before them; onRefresh
            // passes true as the third argument when it rebuilds the list, this call passes false.
            adapter.addMoreComments(list, isLoadNew, false);
            // A batch of newer comments scrolls the list to the bottom.
            if (isLoadNew) recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
        // Runs even when every comment was a duplicate, so a changed total still reaches the more
        // row.
        updateCountHeader();
    }

    /**
     * The "more comments" row sits under the video and counts the older comments not shown.
     */
    private void updateCountHeader() {
        // With 35 comments and 10 shown, the row reads 25; it is added or changed, and removed
        // once nothing older remains.
        int remains = countComments - getCountShownComments();
        if (remains > 0) {
            adapter.addCountMoreComments(new CommentItemHeader(remains), adapter.hasCountComments()
                    ? AdapterItemWithComments.HEADER_COMMENTS_CHANGE : AdapterItemWithComments.HEADER_COMMENTS_ADD);
        } else if (adapter.hasCountComments()) {
            adapter.addCountMoreComments(null, AdapterItemWithComments.HEADER_COMMENTS_REMOVE);
        }
        // Passes the total on to the adapter.
        adapter.updateCommentsCount(countComments);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A result code of 1 means success; a missing extra counts as failure.
                boolean success = intent.getIntExtra("EXTRA_RESULT_CODE", 0) == 1;
                String action = intent.getAction();
                // Every broadcast ends a pull-to-refresh spinner, whichever request it answers.
                srlDate.setRefreshing(false);
                if (Constants.BROADCAST_GET_VIDEO_COMMENTS.equals(action)) {
                    if (success) {
                        // The total from the answer replaces the stored one; without the extra the
                        // old value stays.
                        countComments = intent.getIntExtra("EXTRA_COUNT_COMMENTS", countComments);
                        ArrayList<Comment> comments = intent.getParcelableArrayListExtra("EXTRA_RESULT_ARRAY_COMMENTS");
                        addComments(comments != null ? comments : new ArrayList<>());
                    } else {
                        // Retry reloads the same direction that failed, judged by isLoadNew when
                        // the error arrives.
                        showError(getString(R.string.error_get_comments), isLoadNew ? VideoDetailActivity.this::loadNewComments : VideoDetailActivity.this::loadLastComments);
                    }
                } else if (Constants.BROADCAST_CREATE_COMMENT_VIDEO.equals(action)) {
                    LoadingDialogFragment.hide(loadingDialogFragment);
                    if (success) {
                        // The draft is cleared and the new comment shows with the newer ones.
                        replyTo = null;
                        etComment.setText("");
                        if (adapterAttachmentsAdd != null) adapterAttachmentsAdd.clear();
                        llSectionAttachments.setVisibility(View.GONE);
                        // The new comment is fetched with the newer ones after the last shown id.
                        loadNewComments();
                    } else {
                        // Retry sends again from the current text and attachments, which were left
                        // in place on failure.
                        showError(getString(R.string.error_send_comment), VideoDetailActivity.this::sendComment);
                    }
                } else if (Constants.BROADCAST_DELETE_COMMENT_VIDEO.equals(action)) {
                    // The deleted comment's id, used both to remove its row and for a retry.
                    long commentId = intent.getLongExtra("EXTRA_COMMENT_ID", 0);
                    if (success) {
                        adapter.removeCommentById(commentId);
                        // The total drops by one before the more row is recomputed.
                        countComments--;
                        updateCountHeader();
                    } else {
                        showError(getString(R.string.error_delete_comment), () -> VkVideosService.startServiceDeleteComment(VideoDetailActivity.this, video.getOwnerIdLong(), commentId));
                    }
                } else if (Constants.BROADCAST_GET_USER_ADD_LIKE.equals(action) || Constants.BROADCAST_GET_USER_DELETE_LIKE.equals(action)) {
                    if (success) {
                        // Like results carry the item id and new count; the adding flag comes from
                        // which of the two actions arrived.
                        adapter.updateItemAfterLike(intent.getLongExtra("EXTRA_VK_ITEM_ID", 0), intent.getIntExtra("EXTRA_COUNT_LIKES", 0),
                                Constants.BROADCAST_GET_USER_ADD_LIKE.equals(action));
                    }
                } else {
                    // Any other action is the photo upload, whose photo is read as a Serializable
                    // extra.
                    VkPhoto vkPhoto = (VkPhoto) intent.getSerializableExtra(VkPostService.EXTRA_VK_API_PHOTO);
                    if (success && vkPhoto != null) {
                        // The uploaded photo is stored with string ids and its big and thumbnail
                        // sizes; sendComment parses those ids back to numbers.
                        PhotoForLikes likeObj = new PhotoForLikes();
                        likeObj.setId(String.valueOf(vkPhoto.getId()))
                                .setOwnerId(String.valueOf(vkPhoto.getOwnerId()))
                                .setBigSrc(vkPhoto.getSrcBig())
                                .setThumbSrc(vkPhoto.getSrcThumb());
                        addAttachment(likeObj);
                    } else {
                        Tools.showToast(getString(R.string.message_error_getting_file), false);
                    }
                }
            } catch (Throwable e) {
                // Any error while handling a broadcast is only logged.
                Tools.logCrash(TAG, "ERROR!!! receiver", e);
            }
        }
    };

    @Override
    public void onRefresh(CustomSwipeRefreshLayoutDirection direction) {
        // A top pull clears the comments back to the header and fetches the newest ten; a bottom
        // pull fetches comments after the last one shown.
        if (direction == CustomSwipeRefreshLayoutDirection.TOP) {
            // A top pull starts again from the newest comments.
            List<Object> items = new ArrayList<>();
            items.add(new VideoItemHeader(video));
            // Replaces the list with the header-only list before the new window arrives.
            adapter.addMoreComments(items, true, true);
            adapter.notifyDataSetChanged();
            loadLastComments();
        } else {
            loadNewComments();
        }
    }

    private void showError(String error, RepeatCallback callback) {
        // Anchored to the content view; the Retry action runs the given callback.
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> callback.repeat())
                .show();
    }

    /*
     * ======================================== List Actions ==========================================
     */

    /**
     * Actions of the video's panel: 4 share, 5 like.
     */
    private final ModelView.Listener panelListener = (action, model) -> {
        try {
            // Action 5 toggles the like by the video's like flag; the result returns through the
            // like broadcasts.
            if (action == 5) {
                if (video.getUserLikes()) {
                    VkLikesService.startServiceDeleteLike(this, "video", video.getOwnerIdLong(), video.getIdLong());
                } else {
                    VkLikesService.startServiceAddLike(this, "video", video.getOwnerIdLong(), video.getIdLong());
                }
            } else if (action == 4) {
                // With invisibility mode on, a warning dialog comes first and only its confirm
                // action shares the video.
                if (Preferences.isInvisibilityOn()) {
                    Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), getString(R.string.text_message_additional_repost_video_invisibility_mode_on_dialog), this::repost, null);
                } else {
                    repost();
                }
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! onModelAction(" + action + ")", e);
        }
    };

    private void repost() {
        ShareBottomSheetDialogFragment.show(getTransaction(), video, true, object -> {
            if (object instanceof VkVideo) {
                VkVideo shared = (VkVideo) object;
                // The header row gets the repost count of the shared video returned by the dialog.
                adapter.updateItemAfterRepost(video.getIdLong(), video.getCountLikes(), shared.getCountReposts());
                // A shared video is liked as well, as on the player screen.
                if (!video.getUserLikes()) {
                    // Only added when the video is not liked yet, so a share never removes a like.
                    VkLikesService.startServiceAddLike(this, "video", video.getOwnerIdLong(), video.getIdLong());
                }
            }
        });
    }

    private void openEntity(UserSimple user) {
        // A positive id opens a user profile; any other opens the community with the id negated.
        if (user.getId() > 0) {
            UserProfileActivity.open(this, user);
        } else {
            GroupProfileActivity.open(this, (VkGroup) new VkGroup().setId(-user.getId()));
        }
    }

    @Override public void clickAuthorVideo(UserSimple user) {openEntity(user);}

    @Override
    public void clickContent(VkVideo video) {
        // Opens the player for this video with its access key and adult flag; the first argument
        // is left empty.
        PlayVideoHTMLActivity.open(this, "", video.getOwnerIdLong(), video.getIdLong(), video.getAccessKey(), video.getIsAdultContent());
    }

    @Override
    public void clickSectionUserLikes(VkVideo video) {
        // Lists the users who liked this video.
        ContentLikesUsersActivity.open(this, "video", video.getOwnerIdLong(), video.getIdLong());
    }

    /**
     * Loads the block of up to 100 older comments just before the shown ones.
     */
    @Override
    public void clickShowMoreComments(int position) {
        // With 250 comments and the newest 10 shown, 100 are loaded from offset 140, that is
        // comments 140 to 239, just before the shown 240 to 249.
        int shown = getCountShownComments();
        int loadCount = Math.min(countComments - shown, 100);
        // Nothing is asked for when every comment is already shown.
        if (loadCount > 0) {
            isLoadNew = false;
            VkVideosService.startServiceGetComments(this, video.getOwnerIdLong(), video.getIdLong(), 0, countComments - shown - loadCount, loadCount);
        }
    }

    @Override public void clickCommentUser(UserSimple user) {openEntity(user);}

    /**
     * The adapter calls this with the flag as it was before the tap.
     */
    @Override
    public void clickCommentLike(Comment comment) {
        // Likes on a comment use the type "video_comment" with the video owner's id and the
        // comment id.
        if (comment.isUserLike()) {
            VkLikesService.startServiceDeleteLike(this, "video_comment", video.getOwnerIdLong(), comment.getId());
        } else {
            VkLikesService.startServiceAddLike(this, "video_comment", video.getOwnerIdLong(), comment.getId());
        }
    }

    @Override
    public void clickReplayComment(Comment comment) {
        // Replies are refused where commenting is not allowed.
        if (!video.getCanComment()) return;
        replyTo = comment;
        String name = comment.getProfile().getFirstName();
        // The text starts with the author's first name and a comma; sendComment keeps the reply
        // only while that prefix is still there.
        etComment.setText(name + ", ");
        etComment.setSelection(etComment.length());
        showKeyboard(etComment);
    }

    @Override
    public void clickCommentItem(Comment comment) {
        // Stamps the video's ids on the comment so the actions dialog knows where it belongs.
        comment.setVideoId(video.getIdLong()).setVideoOwnerId(video.getOwnerIdLong());
        CommentActionsDialog.show(getTransaction(), comment, CommentActionsDialog.TypeComment.VIDEO, action -> {
            // Only DELETE is handled here; the result arrives as the delete-comment broadcast.
            if (action == CommentActionsDialog.TypeAction.DELETE) {
                VkVideosService.startServiceDeleteComment(this, video.getOwnerIdLong(), comment.getId());
            }
        });
    }

    @Override
    public void clickAttachment(BaseAttachment attachment) {
        try {
            // Each attachment opens itself; errors are only logged.
            attachment.onClick(this);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", e);
        }
    }

    /*
     * ======================================== Sending ==========================================
     */

    @OnClick(R.id.iv_send_comment_video_detail)
    public void clickSendComment() {
        sendComment();
    }

    private void sendComment() {
        // Surrounding spaces are trimmed, so text made only of spaces counts as empty.
        String text = etComment.getText().toString().trim();
        ArrayList<BaseAttachment> attachments = new ArrayList<>();
        if (adapterAttachmentsAdd != null) {
            // Photos, videos and documents become attachments by owner and id; photo ids are
            // stored as strings and parsed back to numbers here.
            for (Object model : adapterAttachmentsAdd.getViewModels()) {
                if (model instanceof LikeObj) {
                    LikeObj photo = (LikeObj) model;
                    attachments.add(new PhotoAttach().setOwnerId(Long.parseLong(photo.getOwnerId())).setId(Long.parseLong(photo.getId())));
                } else if (model instanceof VkVideo) {
                    VkVideo attachVideo = (VkVideo) model;
                    attachments.add(new VideoAttach().setOwnerId(attachVideo.getOwnerIdLong()).setId(attachVideo.getIdLong()));
                } else if (model instanceof VkDoc) {
                    VkDoc doc = (VkDoc) model;
                    attachments.add(new DocAttach().setOwnerId(doc.getOwnerId()).setId(doc.getId()));
                }
            }
        }
        // A comment needs text or at least one attachment; otherwise a toast is shown and nothing
        // is sent.
        if (text.isEmpty() && attachments.isEmpty()) {
            Tools.showToast(getString(R.string.message_error_empty_comment_text), false);
            return;
        }
        // Both keyboards are closed before sending.
        if (etComment.isSoftKeyboardVisible()) etComment.hideSoftKeyboard();
        if (isSmileKeyboardVisible()) hideEmojiKeyboard(0);

        Comment comment = new Comment().setText(text).setAttachments(attachments);
        // A reply keeps the target and its author, so the name becomes a mention.
        if (replyTo != null && text.startsWith(replyTo.getProfile().getFirstName() + ",")) {
            // The reply points at the target comment and its author, and carries the author's
            // profile.
            comment.setReplyToComment(replyTo.getId()).setReplyToUser(replyTo.getFromId()).setProfile(replyTo.getProfile());
        }
        // The dialog stays until the create-comment broadcast hides it.
        loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransaction(), null, null);
        // The comment is posted under the video's owner and id.
        VkVideosService.startServiceCreateComment(this, video.getOwnerIdLong(), video.getIdLong(), comment);
    }

    @OnClick(R.id.iv_add_media_comment_video_detail)
    public void clickAddMediaComment() {
        // The attachment list is built on first use only.
        if (adapterAttachmentsAdd == null) {
            rvAttachmentsComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapterAttachmentsAdd = new AdapterAttachmentsAdd(this, new ArrayList<>(), this);
            rvAttachmentsComment.setAdapter(adapterAttachmentsAdd);
        }
        // At most two attachments per comment; a third tap only shows the limit.
        if (adapterAttachmentsAdd.getItemCount() == 2) {
            Tools.showToast(getString(R.string.label_limit_add_attachment, 2), false);
            return;
        }
        // 0 photo (album, gallery or camera), 1 video, 2 document.
        AddAttachCommentDialog.show(getTransaction(), action -> {
            switch (action) {
                case 0:
                    ChooseActionToChangePhotoDialog.show(getTransaction(), false, action1 -> {
                        switch (action1) {
                            case 0:
                                // Photo albums open for choosing a photo, whose result arrives as
                                // SELECT_PHOTO.
                                VkPhotoAlbumsActivity.open(VideoDetailActivity.this, 2);
                                break;
                            case 1:
                                // The gallery result is handled under REQUEST_CHOOSE_IMAGE_PROFILE
                                // in onActivityResult.
                                startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), "Select Picture"), REQUEST_CHOOSE_IMAGE_PROFILE);
                                break;
                            case 2:
                                // The camera starts only after the camera and storage permissions
                                // are checked.
                                VideoDetailActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(VideoDetailActivity.this);
                                break;
                        }
                    });
                    break;
                case 1:
                    VkVideoAlbumsActivity.open(VideoDetailActivity.this, 2, Preferences.getUser().getId());
                    break;
                case 2:
                    // Documents are picked from the user's own; the callback logs the account out.
                    VkDocsActivity.open(VideoDetailActivity.this, Preferences.getUser().getId(), 1, getTransaction(), () -> ManagerAccounts.logout(VideoDetailActivity.this));
                    break;
            }
        });
    }

    private void addAttachment(Object attachment) {
        // Nothing is added before the attachment list exists.
        if (adapterAttachmentsAdd == null) return;
        if (adapterAttachmentsAdd.getItemCount() == 2) {
            Tools.showToast(getString(R.string.label_limit_add_attachment, 2), false);
            return;
        }
        adapterAttachmentsAdd.addItem(attachment);
        llSectionAttachments.setVisibility(View.VISIBLE);
    }

    @Override
    public void clickDelete(int position) {
        // The section hides once removeItem reports no attachments left.
        if (adapterAttachmentsAdd != null && adapterAttachmentsAdd.getItemCount() > 0 && adapterAttachmentsAdd.removeItem(position) == 0) {
            llSectionAttachments.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled capture leaves an unused target file, which is deleted.
            if (requestCode == REQUEST_IMAGE_CAPTURE_FOR_PROFILE && mCurrentPhotoPath != null) {
                new File(mCurrentPhotoPath).delete();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            switch (requestCode) {
                case Constants.ActivityRequestCode.SELECT_PHOTO:
                    // Each picker returns its choice as a Parcelable extra, added as an
                    // attachment.
                    addAttachment(data.getParcelableExtra("EXTRA_SELECTED_PHOTO"));
                    break;
                case Constants.ActivityRequestCode.SELECT_VIDEO:
                    addAttachment(data.getParcelableExtra(Constants.EXTRA_SELECTED_VIDEO));
                    break;
                case Constants.ActivityRequestCode.VK_DOCS:
                    addAttachment(data.getParcelableExtra("EXTRA_SELECTED_DOC"));
                    break;
                case REQUEST_IMAGE_CAPTURE_FOR_PROFILE:
                    // The new photo is made known to the media scanner and uploaded; it becomes an
                    // attachment when the upload broadcast arrives.
                    MediaScannerConnection.scanFile(this, new String[]{mCurrentPhotoPath}, null, null);
                    VkPostService.startServiceUploadAttachmentCommentPhoto(this, mCurrentPhotoPath);
                    break;
                case REQUEST_CHOOSE_IMAGE_PROFILE:
                    // The picked image is copied into app storage, then uploaded from there.
                    File imageFile = new File(getFilesDir(), "temp_photo.jpg");
                    // The copy always uses the same file name, so each pick replaces the last one.
                    imageFile.createNewFile();
                    Tools.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), new FileOutputStream(imageFile));
                    VkPostService.startServiceUploadAttachmentCommentPhoto(this, ToolsImage.getPath(this, Uri.fromFile(imageFile)));
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            // Any failure, such as an unreadable picked image, is logged and shown as a file
            // error.
            Tools.logCrash(TAG, "ERROR!!! onActivityResult(" + requestCode + ")", e);
            Tools.showToast(getString(R.string.message_error_getting_file), false);
        }
    }

    /*
     * ======================================== Permissions ==========================================
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which runs takePhotoPermission or the denied or
        // never-ask handler.
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhotoPermission() {
        Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can take pictures, a toast is shown and nothing starts.
        if (takeCameraIntent.resolveActivity(getPackageManager()) == null) {
            Tools.showToast(getString(R.string.message_error_open_camera), true);
            return;
        }
        File photoFile = ToolsImage.getPhotoFile();
        // When no file could be made, the path is set to an empty string.
        mCurrentPhotoPath = photoFile != null ? photoFile.getAbsolutePath() : "";
        takeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ToolsImage.getPhotoFileUri(this, photoFile));
        // The camera app is given write access to the output URI.
        takeCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takeCameraIntent, REQUEST_IMAGE_CAPTURE_FOR_PROFILE);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForTakePhoto() {
        // Shown when the user refuses the camera or storage permission.
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_storage_camera_not_granted, Snackbar.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskTakePhoto() {
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_storage_camera_rationale, Snackbar.LENGTH_LONG)
                .setAction(R.string.settings, view -> Tools.openApplicationSettings(VideoDetailActivity.this, PERMISSION_STORAGE_CAMERA_REQUEST_CODE)).show();
    }

    /*
     * ======================================== Emoji ==========================================
     */

    @OnClick(R.id.iv_add_emoji_comment_video_detail)
    public void clickAddEmojiComment() {
        // Same toggling as on the post screen: the panel stands in for the keyboard.
        if (ivAddEmojiComment.isSelected()) {
            // A selected icon means the emoji panel stands in for the keyboard; a tap brings the
            // keyboard back, and the icon is cleared only when the field has text.
            if (etComment.length() > 0) ivAddEmojiComment.setSelected(false);
            etComment.showSoftKeyboard();
        } else if (isSmileKeyboardVisible()) {
            if (etComment.isSoftKeyboardVisible()) {
                etComment.hideSoftKeyboard();
                ivAddEmojiComment.setSelected(true);
            } else {
                hideEmojiKeyboard(0);
            }
        } else {
            // The window must not resize while the panel takes the keyboard's place at the
            // keyboard's height.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            showSectionSmile(true);
            etComment.hideSoftKeyboard();
            ivAddEmojiComment.setSelected(true);
        }
    }

    private void setUpEditText() {
        etComment.addOnSoftKeyboardListener(new EmojiEditText.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardDisplay() {
                // The keyboard appeared while the panel is open: with text and a selected icon it
                // is hidden again; with an empty field the icon is cleared.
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
                    // With no panel open, the window resizes for the keyboard as usual.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    etComment.showSoftKeyboard();
                }
            }

            @Override
            public void onSoftKeyboardHidden() {
                ivAddEmojiComment.setSelected(false);
                // After the keyboard goes, an open panel is closed after a 200 ms pause.
                if (isSmileKeyboardVisible()) hideEmojiKeyboard(200);
            }
        });
    }

    private boolean isSmileKeyboardVisible() {return llSectionSmiles.getVisibility() == View.VISIBLE;}

    private void hideEmojiKeyboard(int timeSleep) {
        if (timeSleep > 0) {
            // Blocks the calling thread for the given number of milliseconds before hiding.
            try {Thread.sleep(timeSleep);} catch (InterruptedException e) {e.printStackTrace();}
        }
        ivAddEmojiComment.setSelected(false);
        showSectionSmile(false);
    }

    private void showSectionSmile(boolean show) {
        llSectionSmiles.setVisibility(show ? View.VISIBLE : View.GONE);
        // Looked up before the change so it can be removed when hiding.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_smiles);
        if (show) {
            // Each show puts in a new smiles fragment with this screen as its emoji listener.
            getSupportFragmentManager().beginTransaction().replace(R.id.container_smiles, SmilesBaseFragment.newInstance(this)).commit();
        } else if (fragment != null) {
            // Allowing state loss lets the panel close even after the activity's state has been
            // saved.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard first, then the emoji panel, and only then the screen.
        if (etComment.isSoftKeyboardVisible()) {
            etComment.hideSoftKeyboard();
        } else if (isSmileKeyboardVisible()) {
            hideEmojiKeyboard(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void backspace() {
        // A delete key press is sent to the field so the emoji panel's backspace acts like the
        // keyboard's.
        etComment.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    @Override
    public void onEmojiClicked(Emoji emoji) {
        int start = etComment.getSelectionStart();
        int end = etComment.getSelectionEnd();
        // Without a cursor the emoji is appended; otherwise it replaces the selection, so
        // selecting 3 to 7 swaps those characters for the emoji.
        if (start < 0) {
            etComment.append(emoji.getEmoji());
        } else {
            etComment.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getEmoji(), 0, emoji.getEmoji().length());
        }
    }
}
