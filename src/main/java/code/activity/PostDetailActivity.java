/*
 * Shows one wall post with its comments and lets the user like, repost, report, reply to, delete
 * and write comments with up to two attachments. Startup reads the post id from the intent.
 * onStart attaches the injected presenter and requests the post, and successGetPostDetail builds a
 * fresh list adapter whose first item is the post detail and whose later items are comments.
 * Comment pages, sends, deletes and likes go out through presenter calls and come back through the
 * IPostDetailView callbacks, which update the shared post, adapter and comment draft fields. Three
 * swipe layouts stand for the loading, data and empty states, and changeStateData makes one of
 * them visible while hiding the other two.
 */
package code.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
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
import code.adapter.AdapterItemWithCommentsNew;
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
import code.model.parceler.entity.remote.VkPostType;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.model.parceler.entity.remoteKtx.VkReposts;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.presenter.PostDetailPresenter;
import code.presentation.view.base.ModelView;
import code.presentation.view.contract.entity.IPostDetailView;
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
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("NonConstantResourceId")
@RuntimePermissions
public class PostDetailActivity extends BasePresenterActivity implements IPostDetailView,
        CustomSwipeRefreshLayout.OnRefreshListener,
        AdapterAttachmentsAdd.Callback,
        OnEmojiClickListener {

    public static final String TAG = "PostDetailActivity";
    private static final int LAYOUT = R.layout.activity_post_detail;

    //region ==================== Variables ===========================
    private static final String EXTRA_POST_ITEM = "EXTRA_POST_ITEM";
    /**
     * Passed to the app settings screen when the user has refused storage and camera access with
     * the never-ask-again option.
     */
    private static final int PERMISSION_STORAGE_CAMERA_REQUEST_CODE = 114;
    /**
     * Request code for the camera capture; its result uploads the file whose path is kept in
     * mCurrentPhotoPath.
     */
    private static final int REQUEST_IMAGE_CAPTURE_FOR_PROFILE = 12;
    /**
     * Request code for the system image picker; its result is copied into app storage before the
     * upload.
     */
    private static final int REQUEST_CHOOSE_IMAGE_PROFILE = 14;

    //region ==================== Fields ===========================
    @Inject PostDetailPresenter presenter;

    /**
     * Kept so that sendComment can hand the previous instance to LoadingDialogFragment.show, and
     * so that both send callbacks hide the same dialog.
     */
    private LoadingDialogFragment loadingDialogFragment;
    /**
     * Rebuilt on every matching post load with the VkPostDetail as its first item; updateItem and
     * updateCommentsCount read position 0 and expect that item there.
     */
    private AdapterItemWithCommentsNew adapter;

    //region ==================== Fields View ===========================
    @BindView(R.id.clMain)                     protected CoordinatorLayout clMain;
    @BindView(R.id.toolbar)                    protected Toolbar toolbar;
    @BindView(R.id.srlLoading)                 protected CustomSwipeRefreshLayout srlLoading;
    @BindView(R.id.srlDate)                    protected CustomSwipeRefreshLayout srlDate;
    @BindView(R.id.srlEmpty)                   protected CustomSwipeRefreshLayout srlEmpty;
    @BindView(R.id.recyclerView)               protected RecyclerView recyclerView;
    @BindView(R.id.llFooterSendComment)        protected LinearLayout llFooterSendComment;
    @BindView(R.id.llSectionSendComment)       protected LinearLayout llSectionSendComment;
    @BindView(R.id.llSectionSmiles)            protected LinearLayout llSectionSmiles;
    @BindView(R.id.llSectionAttachments)       protected LinearLayout llSectionAttachments;
    @BindView(R.id.ivAddMediaComment)          protected ImageView ivAddMediaComment;
    @BindView(R.id.ivAddEmojiComment)          protected ImageView ivAddEmojiComment;
    @BindView(R.id.etComment)                  protected EmojiEditText etComment;
    @BindView(R.id.rvAttachmentsComment)       protected RecyclerView rvAttachmentsComment;
    @BindView(R.id.ivSendComment)              protected ImageView ivSendComment;

    /**
     * Created on the first tap of the add-media button, so it is null until then and each reader
     * checks for null first. addAttachment and clickAddMediaComment both stop at two items.
     */
    private AdapterAttachmentsAdd adapterAttachmentsAdd;
    /**
     * Absolute path of the file the camera writes into. It is set in takePhoto before the capture
     * starts and read again when the result arrives, and it is an empty string when no file could
     * be made.
     */
    private String mCurrentPhotoPath;

    /**
     * Whichever of the three swipe layouts changeStateData made visible last; its spinner is the
     * one stopped on each state change and on a failed reload.
     */
    private CustomSwipeRefreshLayout currentSwipeRefreshLayout;
    /**
     * 0 for loading, 1 for data, 2 for empty, as last passed to changeStateData;
     * errorGetPostDetail reads it to decide whether a failed reload should replace data already on
     * screen.
     */
    private int currentState = 0;

    /**
     * Mirrors the post's canPost flag through showSendCommentPanel, and gates both the load-more
     * action and the fetch of new comments after a send.
     */
    private boolean canCommentPost = false;

    /**
     * Full post id taken from the intent; loadPostDetail also uses it to drop any answer whose
     * full id is different.
     */
    private String postId;
    /**
     * Null until the first matching detail arrives. Menu code checks for null, while the comment
     * paths expect a loaded post.
     */
    private VkPost post;
    /**
     * Comment draft. A reply action fills in the reply target, sendComment adds text and
     * attachments, and a successful send clears it; a failed send leaves it as it is for the next
     * try.
     */
    private VkComment comment;
    /**
     * True only after a bottom pull; addComments reads it to scroll to the end after merging
     * comments.
     */
    private boolean isLoadMore = false;

    /**
     * Last comments request, kept so the retry action on the error snackbar can send it again
     * unchanged.
     */
    private LoadCommentsRequest loadCommentsRequest;
    private SendCommentRequest sendCommentRequest;

    /**
     * Dispatches row clicks by numeric action code. Each branch casts the view argument to the
     * model that code carries and logs any failure instead of letting it crash the screen.
     */
    private ModelView.Listener listener = (action, view) -> {
        try {
            switch (action) {
                case 4: // Кнопка РЕПОСТ
                    try {
                        // With invisibility mode on, the repost only starts after the user
                        // confirms the warning dialog; otherwise it starts at once.
                        if (Preferences.isInvisibilityOn()) {
                            Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), getString(R.string.text_message_additional_repost_post_invisibility_mode_on_dialog), () -> repost(((VkPostDetail) view).getPost()), null);
                        } else {
                            repost(((VkPostDetail) view).getPost());
                        }
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 5: // Кнопка ЛАЙК
                    try {
                        VkPost vkPost = ((VkPostDetail) view).getPost();

                        // One request object serves both directions: the post's current
                        // isUserLikes flag picks delete or add, and the success callback later
                        // flips that flag in the list.
                        LikeObjectRequest likeObjectRequest = new LikeObjectRequest()
                                .setItemType("post")
                                .setOwnerId(vkPost.getOwnerId())
                                .setItemId(vkPost.getId());

                        if (vkPost.getLikes().isUserLikes()) {
                            deleteLike(likeObjectRequest);
                        } else {
                            addLike(likeObjectRequest);
                        }
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 7: // ClickMenuAction COMMENT_ACTION
                    try {
                        VkComment feedBackCommentDto = (VkComment) view;

                        // The comment row carries no post ids, so the post and owner ids are
                        // copied in before the actions dialog receives it.
                        feedBackCommentDto.setContentId(post.getId())
                                .setContentOwnerId(post.getOwnerId());

                        CommentActionsDialog.show(getTransaction(), feedBackCommentDto, "wall", action1 -> {
                            // Only action 3 from the comment actions dialog is handled here, and
                            // it deletes the comment through the presenter.
                            if (action1 == 3) {
                                deleteComment(feedBackCommentDto);
                            }
                        });
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 8: // Клик на пользователя
                    try {
                        // Only entity payloads lead to a profile; any other payload is ignored.
                        if (view instanceof VkEntity) {
                            UserProfileActivity.open(PostDetailActivity.this, new UserSimple().setId(((VkEntity) view).getId()));
                        }
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 9: // Ответить
                    try {
                        VkComment replyToComment = (VkComment) view;

                        // Starts a new draft that replies to this comment and its author,
                        // replacing any earlier draft; the typed text is only added when the
                        // comment is sent.
                        comment = new VkComment()
                                .setId(replyToComment.getId())
                                .setVkEntity(replyToComment.getVkEntity())
                                .setReplyToComment(replyToComment.getId())
                                .setReplyToUser(replyToComment.getVkEntity().getId());

                        String replyName = replyToComment.getVkEntity().getName();
                        // Keeps the author name up to the first space and adds a comma and a
                        // space, so a two-word name becomes its first word followed by ", "; a
                        // name without a space is used whole.
                        int spaceIndex = replyName.indexOf(" ");
                        etComment.setText((spaceIndex >= 0 ? replyName.substring(0, spaceIndex) : replyName) + ", ");
                        // The cursor goes after the prefilled name so typing continues from there.
                        etComment.setSelection(etComment.length());
                        showKeyboard(etComment);
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 10: // Кнопка ЛАЙК для Комментария

                    try {
                        VkComment vkComment = (VkComment) view;
                        // Comment likes are started through VkLikesService with the post owner id
                        // and the comment id, not through the presenter like calls.
                        if (vkComment.getLikes().isUserLikes()) {
                            VkLikesService.startServiceDeleteLike(PostDetailActivity.this, "comment", post.getOwnerId(), vkComment.getId());
                        } else {
                            VkLikesService.startServiceAddLike(PostDetailActivity.this, "comment", post.getOwnerId(), vkComment.getId());
                        }
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 12: // ClickOpenLikeUsers
                    try {
                        VkPost vkPost = (VkPost) view;
                        // Opens the users who liked this post, keyed by the "post" type, owner id
                        // and post id.
                        ContentLikesUsersActivity.open(PostDetailActivity.this, "post", vkPost.getOwnerId(), vkPost.getId());
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
                case 13: // Загрузить ещё коммеентарии
                    try {
                        // The load-more row does nothing while commenting is closed on this post.
                        if (canCommentPost) {
                            int countVisibleComments = adapter.getCountVisibleComments();
                            // Loads the hidden remainder capped at 100: with 250 comments in total
                            // and 20 shown, the load is 100; with 30 in total and 20 shown, it is
                            // 10.
                            int loadCount = post.getComments().getCount() - countVisibleComments < 100 ? post.getComments().getCount() - countVisibleComments : 100;
                            startLoadComments(countVisibleComments, loadCount);
                        }
                    } catch (Throwable e) {
                        Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
                    }
                    break;
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! ModelActions = " + String.valueOf(action), e);
        }
    };
    //endregion Variables

    // region ==================== Methods ===========================

    public static void open(Fragment fragment, String postItemId) {
        // Both openers start the screen for a result with request code 28 and pass only the post
        // id string under EXTRA_POST_ITEM.
        fragment.startActivityForResult(new Intent(fragment.getContext(), PostDetailActivity.class)
                .putExtra(EXTRA_POST_ITEM, postItemId), 28);
    }

    public static void open(Activity activity, final String postItemId) {
        activity.startActivityForResult(new Intent(activity, PostDetailActivity.class)
                .putExtra(EXTRA_POST_ITEM, postItemId), 28);
    }

    @Override protected String getTAG() {return TAG;}

    @Override protected int getLayout() {return LAYOUT;}

    @Override protected void inject(PresenterComponent component) { component.inject(this); }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Tools.log(TAG, "initUI()");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The loading layout cannot be pulled, so a refresh can only start from the data or empty
        // layouts.
        srlLoading.setEnabled(false);
        srlLoading.setRefreshing(false);

        srlDate.setOnRefreshListener(this);
        srlEmpty.setOnRefreshListener(this);
        srlLoading.setOnRefreshListener(this);

        // Must be set before changeStateData runs, because that method first stops the spinner on
        // the current layout.
        currentSwipeRefreshLayout = srlLoading;

        currentSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        srlDate.setColorSchemeResources(R.color.colorAccent);
        srlEmpty.setColorSchemeResources(R.color.colorAccent);
        srlLoading.setColorSchemeResources(R.color.colorAccent);

        // The comment footer stays hidden until a loaded post reports that comments are allowed.
        showSendCommentPanel(false);

        // Sets postId, or closes the screen when the intent has no extras.
        getBundle(getIntent().getExtras());

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        setUpEditText();

        // KeyBoard
        final Window mRootWindow = getWindow();
        // Measures the soft keyboard on each layout pass as root height minus the bottom of the
        // visible window frame. A gap above 150 dp counts as an open keyboard and becomes the
        // smile panel height, so the emoji panel opens at the keyboard's height; smaller gaps keep
        // the last height.
        clMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = clMain.getRootView().getHeight();

                Rect r = new Rect();
                View view = mRootWindow.getDecorView();
                view.getWindowVisibleDisplayFrame(r);

                int heightDifference = rootHeight - r.bottom;
                if (heightDifference > Res.dpToPx(150)) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llSectionSmiles.getLayoutParams();
                    params.height = heightDifference;
                    llSectionSmiles.setLayoutParams(params);
                }
            }
        });

        // The screen starts in the loading state until the presenter answers.
        changeStateData(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is attached before the load request so that its answer can reach this
        // view; the post is reloaded on every start, not just the first one.
        presenter.onAttach(this);
        presenter.loadPostDetail(postId);
        ManagerAccounts.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here stops presenter callbacks while the screen is not visible; onStart
        // attaches again.
        presenter.onDetach();
        ManagerAccounts.onStop(this);
    }

    @Override
    protected void sendAnalytics() {
        // Analytics errors are caught and dropped so they cannot affect the screen.
        try { Tools.trackEvent(getApplication(), this, Analytics.ScreenName.POST_DETAIL, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.POST_DETAIL, -1); } catch (Throwable ignore) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the friend profile menu and hides the profile-only items.
        getMenuInflater().inflate(R.menu.friend_profile, menu);
        menu.findItem(R.id.action_change_user_profile).setVisible(false);
        menu.findItem(R.id.action_guests).setVisible(false);
        menu.findItem(R.id.action_ban_guest).setVisible(false);
        // Report is offered only after a post has loaded, and only when its owner id differs from
        // the signed-in user's id.
        menu.findItem(R.id.action_complain).setVisible(post != null && post.getOwnerId() != Preferences.getUser().getId());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_open_browser:
                try {
                    if (post != null) {
                        // The web address is built from the post's full id. If starting the viewer
                        // throws, for example when no app can handle the link, the link is copied
                        // instead.
                        String url = "https://vk.com/wall" + post.getIdFull();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                } catch (Throwable e) {
                    copyUserLink();
                }
                return true;
            case R.id.action_copy_link:
                copyUserLink();
                return true;
            case R.id.action_complain:
                try {
                    if (post != null) {
                        ArrayList<String> list = new ArrayList<>(Res.getListStringByResIds(this, R.array.report_full));

                        SingleChoiceDialog.show(getTransaction(), list, 5, new SingleChoiceDialog.Callback() {
                            @Override
                            protected void selectItem(int index) {
                                try {
                                    // The picked index is sent as the report reason, except that
                                    // index 7 is sent as 8 for posts whose type is POST.
                                    VkReportRequest reportRequest = new VkReportRequest("wall.reportPost"
                                            , post.getOwnerId()
                                            , post.getId(), index == 7 && post.getPostType().equals(VkPostType.POST) ? 8 : index);

                                    reportPost(reportRequest);
                                } catch (Throwable ex) {
                                    Tools.logCrash(TAG, "ERROR!!! SingleChoiceDialog.show", ex);
                                }
                            }
                        });
                    }
                } catch (Throwable ignore) {}

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*
     * ======================================== Private Methods ==========================================
     */

    private void showSendCommentPanel(boolean canAddComment) {
        // Allowing comments also lets the data layout be pulled from both ends, and a bottom pull
        // is what fetches newer comments in onRefresh.
        canCommentPost = canAddComment;
        srlDate.setDirection(canAddComment ? CustomSwipeRefreshLayoutDirection.BOTH : CustomSwipeRefreshLayoutDirection.TOP);
        llFooterSendComment.setVisibility(canAddComment ? View.VISIBLE : View.GONE);
    }

    private void copyUserLink() {
        if (post != null) {
            // Copies the same address the browser action opens and shows it quoted in front of the
            // success text.
            String msg = "https://vk.com/wall" + post.getIdFull();
            String msgSuccess = "\"" + msg + "\" " + getString(R.string.message_success_text_copy);
            Tools.copyPaste(this, msg, msgSuccess);
        }
    }

    private void setUpEditText() {
        // Keeps the system keyboard and the emoji panel from fighting over the space below the
        // input.
        etComment.addOnSoftKeyboardListener(new EmojiEditText.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboardDisplay() {
                Tools.logE(TAG, "onSoftKeyboardDisplay");
                // With the emoji panel open, text present and the emoji button selected, the
                // system keyboard is hidden again and the window stops resizing; with empty text
                // the button is just deselected. With the panel closed, the window resizes for the
                // keyboard.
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
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    etComment.showSoftKeyboard();
                }
            }

            @Override
            public void onSoftKeyboardHidden() {
                Tools.logE(TAG, "onSoftKeyboardHidden");
                // Hiding the keyboard always clears the emoji selection, and if the panel is open
                // it is closed after a 200 ms pause on the calling thread.
                ivAddEmojiComment.setSelected(false);
                if (isSmileKeyboardVisible()) {
                    hideEmojiKeyboard(200);
                }
            }
        });
    }

    private boolean isValidComment() {
        // Valid when the trimmed text is non-empty or at least one attachment exists. Attachments
        // are read from the attachment adapter.
        return !etComment.getText().toString().trim().isEmpty() || (adapterAttachmentsAdd != null && adapterAttachmentsAdd.getItemCount() > 0);
    }

    /**
     * A missing bundle or a failure while reading it closes the screen; a bundle without the key
     * leaves postId null.
     */
    private void getBundle(Bundle extras) {
        try {
            if (extras != null) {
                postId = extras.getString(EXTRA_POST_ITEM);
            } else {
                Tools.logE(TAG, "bundle == null");
                finish();
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getBundle()", e);
            finish();
        }
    }

    private boolean isSmileKeyboardVisible() {return llSectionSmiles.getVisibility() == View.VISIBLE;}

    private void showEmojiKeyboard() {showSectionSmile(true);}

    /**
     * A positive timeSleep blocks the calling thread for that many milliseconds before the panel
     * closes; the emoji button is deselected in both cases.
     */
    private void hideEmojiKeyboard(int timeSleep) {
        if (timeSleep > 0) {
            try {Thread.sleep(timeSleep);} catch (InterruptedException e) { e.printStackTrace();}
        }
        ivAddEmojiComment.setSelected(false);
        showSectionSmile(false);
    }

    /**
     * Showing places a new smile fragment into container_smiles on each call. Hiding removes
     * whatever fragment is there and allows state loss, so it still works after the activity state
     * has been saved.
     */
    private void showSectionSmile(boolean show) {
        if (show) {
            llSectionSmiles.setVisibility(View.VISIBLE);
            Fragment fragment = SmilesBaseFragment.newInstance(PostDetailActivity.this);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_smiles, fragment).commit();
        } else {
            llSectionSmiles.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentById(R.id.container_smiles) != null) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.container_smiles)).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Does nothing before the attachment strip exists. The limit of two is checked again here
     * because a picker opened earlier can return after the strip has filled.
     */
    private void addAttachment(Object attachmentDto, int attachmentType) {
        if (adapterAttachmentsAdd != null) {

            if (adapterAttachmentsAdd.getItemCount() == 2) {
                Tools.showToast(getString(R.string.label_limit_add_attachment, 2), false);
                return;
            }

            adapterAttachmentsAdd.addItem(attachmentDto);

            // The strip appears with the first attachment; clickDelete and a successful send hide
            // it again.
            if (adapterAttachmentsAdd.getItemCount() > 0 && llSectionAttachments.getVisibility() == View.GONE) {
                llSectionAttachments.setVisibility(View.VISIBLE);
            }
        }
    }

    private void sendComment() {
        // A reply action may already have created the draft. Otherwise an empty one is made to
        // hold the text and attachments.
        if (comment == null) {
            comment = new VkComment();
        }

        if (isValidComment()) {
            // A blocking progress dialog stays up until errorSendComment or successSendComment
            // hides it.
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getSupportFragmentManager().beginTransaction(), null, null);

            // Both the system keyboard and the emoji panel are closed before the request goes out.
            if (etComment.isSoftKeyboardVisible()) {
                etComment.hideSoftKeyboard();
            }

            if (isSmileKeyboardVisible()) {
                hideEmojiKeyboard(0);
            }

            // Converts each picked model to the matching remote attachment by its class. Photos in
            // the LikeObj branch are read as PhotoForLikes, and their string ids are parsed to
            // long. Videos are parsed the same way, docs copy their ids as they are, and any other
            // type is skipped.
            List attachments = new ArrayList<>();
            if (adapterAttachmentsAdd != null && adapterAttachmentsAdd.getItemCount() > 0) {
                for (Object model : adapterAttachmentsAdd.getViewModels()) {
                    if (model instanceof LikeObj) {
                        PhotoForLikes photoForLikes = ((PhotoForLikes) model);
                        attachments.add(new VkPhotoAttachment()
                                .setPhoto(new VkPhoto()
                                        .setOwnerId(Long.parseLong(photoForLikes.getOwnerId()))
                                        .setId(Long.parseLong(photoForLikes.getId()))));
                    } else if (model instanceof VkVideo) {
                        VkVideo video = ((VkVideo) model);
                        attachments.add(new VkVideoAttachment()
                                .setVideo(new code.model.parceler.entity.remoteKtx.VkVideo()
                                        .setOwnerId(Long.parseLong(video.getOwnerId()))
                                        .setId(Long.parseLong(video.getId()))));
                    } else if (model instanceof VkDoc) {
                        VkDoc vkDoc = ((VkDoc) model);
                        attachments.add(new VkDocAttachment().setDoc(new code.model.parceler.entity.remoteKtx.VkDoc()
                                .setOwnerId(vkDoc.getOwnerId())
                                .setId(vkDoc.getId())));
                    }
                }
            }

            // The list is replaced rather than added to, so a retry after a failed send does not
            // double the attachments.
            comment.setAttachments(attachments);

            // The trimmed text is stored in the draft before the request is built against the
            // loaded post's owner and id.
            sendCommentRequest = new SendCommentRequest(post.getOwnerId(), post.getId(), comment.setText(etComment.getText().toString().trim()));
            presenter.sendComment(sendCommentRequest);
        } else {
            Tools.showToast(getString(R.string.message_error_empty_comment_text), false);
        }
    }

    /**
     * Puts a post detail into the list; a missing detail or a detail without a post switches to
     * the empty state.
     */
    private void loadPostDetail(VkPostDetail postDetail) {
        try {

            if (postDetail != null && postDetail.getPost() != null) {

                // Answers for another post are dropped, compared case-insensitively against the
                // full id.
                if (!postId.equalsIgnoreCase(postDetail.getPost().getIdFull())) {
                    return;
                }

                post = postDetail.getPost();

                // Commenting is allowed only when the post has a comments block that reports
                // canPost.
                showSendCommentPanel(post.getComments() != null && post.getComments().canPost());

                List<BaseAdapterTypedItem> list = new ArrayList<>();
                list.add(postDetail);

                boolean autoPlay = (Preferences.getNeedAutoPlayGif() == 0);

                // A new adapter on each load starts with the detail item alone; comments from the
                // same answer are merged in afterwards by addComments.
                adapter = new AdapterItemWithCommentsNew(this, list, autoPlay, listener);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // Checked so that repeated loads do not add another divider decoration each time.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new VerticalColoredItemDecoration(this));
                }
                // swapAdapter with false does not remove and recycle the current views before the
                // new adapter takes over.
                recyclerView.swapAdapter(adapter, false);

                if (postDetail.getComments().getCount() > 0) {
                    addComments(postDetail.getComments().getCommentsWithReplies(), postDetail.getComments().getCount());
                }

                changeStateData(1);

            } else {
                changeStateData(2);
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! loadPostDetail()", e);
        }
    }

    /**
     * Builds a request for older comments, and sends nothing when the offset already reaches the
     * total. A full page of 100 counts its server offset from the end: with 250 in total and 20
     * shown, that is 250 - 20 - 100 = 130. A smaller page uses offset 0.
     */
    private void startLoadComments(int offset, int loadCount) {
        if (post.getComments().getCount() > offset) {
            int offsetComments = 0;
            if (loadCount == 100) {
                offsetComments = post.getComments().getCount() - offset - loadCount;
            }

            loadCommentsRequest = new LoadCommentsRequest(post.getOwnerId(), post.getId(), 0, offsetComments, loadCount);
            presenter.loadComments(loadCommentsRequest);
        }
    }

    /**
     * Asks for comments after the last one in the list. Without a known last id (an empty list or
     * -1) it uses an offset equal to the total count instead, for example 40 when the post has 40
     * comments.
     */
    private void startLoadNewComments(int loadCount) {
        long startCommentId = 0;
        if (adapter != null && adapter.getItemCount() > 0) {
            startCommentId = adapter.getLastCommentId();
            if (startCommentId == -1) {
                startCommentId = 0;
            }
        }

        int offsetComments = 0;
        if (startCommentId == 0) {
            offsetComments = post.getComments().getCount();
        }

        loadCommentsRequest = new LoadCommentsRequest(post.getOwnerId(), post.getId(), startCommentId, offsetComments, loadCount);
        presenter.loadComments(loadCommentsRequest);
    }

    /**
     * Merges comments into the list, then updates the remaining-count header. A null adapter stops
     * everything; an empty list skips straight to the header step.
     */
    private void addComments(List<VkComment> comments, int commentCount) {
        try {
            if (adapter == null) {
                return;
            }

            if (adapter.getItemCount() > 0 &&  comments.size() > 0) {

                List<BaseAdapterTypedItem> list = new ArrayList<>();
                long lastCommentId = adapter.getLastCommentId();

                // Comments already in the adapter are dropped by id, so overlapping pages add
                // nothing twice.
                for (VkComment comment : comments) {
                    if (!adapter.hasComment(comment.getId())) {
                        list.add(comment);
                    }
                }

                if (list.size() == 0) {
                    return;
                }

                // Only the first new comment is compared: if its id is above the current last id,
                // the whole batch counts as newer comments, otherwise as older ones.
                boolean isLoadNewComments = (((VkComment) list.get(0)).getId() > lastCommentId);
                // Rows in front of the first comment: the detail item, plus the count header when
                // one exists.
                int minCountItem = adapter.hasCountComments() ? 2 : 1;

                boolean firstAdd = adapter.getItemCount() == 1;

                // When newer comments arrive and the list has more than nine rows, the adapter
                // first drops as many leading comments as are being added, so the list stays about
                // the same length.
                if (isLoadNewComments && adapter.getItemCount() > minCountItem && adapter.getItemCount() > 9) {
                    adapter.removeFirstComments(list.size(), minCountItem);
                }

                adapter.addMoreComments(list, isLoadNewComments, false);

                // Scrolls to the end for newer comments, except on the first merge after a load,
                // and always after a bottom pull.
                if ((isLoadNewComments && !firstAdd) || isLoadMore) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount());
                }
            }

            // A count of -1 means the answer carried no total, so the header is left alone.
            if (commentCount != -1) {
                boolean hasCountComments = adapter.hasCountComments();
                // Remaining is the total minus the comment rows: a total of 50 with 12 rows and a
                // header gives 50 - (12 - 2) = 40.
                int countRemains = commentCount - (adapter.getItemCount() - (hasCountComments ? 2 : 1));
                // A header with that number is added only when some comments remain and either the
                // list or the post has more than nine; otherwise an existing header is passed to
                // the adapter again with 2 as the position argument.
                if (countRemains > 0 && (adapter.getItemCount() > 9 || post.getComments().getCount() > 9)) {
                    adapter.addCountMoreComments(new CommentItemHeaderNew(countRemains), hasCountComments ? 1 : 0);
                } else {
                    if (hasCountComments) {
                        adapter.addCountMoreComments(new CommentItemHeaderNew(countRemains), 2);
                    }
                }
            }

        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! addComments()", e);
        }
    }

    /**
     * Определяет состояние экрана (Loading, Date, Empty)
     *
     * @param state Текущее состояние
     */
    private void changeStateData(int state) {
        Tools.log(TAG, "changeStateData(" + Integer.toString(state) + ")");

        // Stops the spinner of the layout that was current until now, before another layout may
        // take over.
        currentSwipeRefreshLayout.setRefreshing(false);

        currentState = state;

        switch (state) {
            case 0:
                srlDate.setVisibility(View.GONE);
                srlLoading.setVisibility(View.VISIBLE);
                srlEmpty.setVisibility(View.GONE);
                currentSwipeRefreshLayout = srlLoading;
                break;
            case 2:
                srlLoading.setVisibility(View.GONE);
                srlDate.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlEmpty;
                break;
            // Any state other than 0 and 2 shows the data layout; the callers here pass 1.
            default:
                srlLoading.setVisibility(View.GONE);
                srlEmpty.setVisibility(View.GONE);
                srlDate.setVisibility(View.VISIBLE);
                currentSwipeRefreshLayout = srlDate;
                break;
        }
    }

    private void showError(String error, RepeatCallback callback) {
        Tools.log(TAG, "showError(" + error + ")");

        // The retry action on the long snackbar runs the given callback, which each caller sets to
        // repeat its failed request.
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> callback.repeat())
                .show();
    }

    /**
     * Drops the draft. If commenting is open, it also clears the attachments and text, then asks
     * for up to 10 comments newer than the last one shown.
     */
    private void refreshUIafterSendComment() {
        comment = null;
        if (canCommentPost) {
            if (llSectionAttachments.getVisibility() == View.VISIBLE) {
                adapterAttachmentsAdd.clear();
                llSectionAttachments.setVisibility(View.GONE);
            }
            etComment.setText("");
            startLoadNewComments(10);
        }
    }

    /**
     * Writes the total into the detail item at position 0 and redraws only that row, passing the
     * item as the change payload.
     */
    private void updateCommentsCount(int commentCount) {
        if (adapter != null && adapter.getItemCount() > 0) {
            Object item = adapter.getViewModels().get(0);
            if (item instanceof VkPostDetail) {
                VkPostDetail vkPostDetail = ((VkPostDetail) item);
                vkPostDetail.getComments().setCount(commentCount);
                adapter.notifyItemChanged(0, item);
            }
        }
    }

    /**
     * Applies a finished like change to the post row. The count comes from the request, userLikes
     * is inverted, and canLike becomes 1 if it was false and 0 if it was true. Requests for a
     * different item id are ignored.
     */
    private void updateItem(LikeObjectRequest likeObjectRequest) {
        if (adapter != null && adapter.getItemCount() != 0) {

            Object item = adapter.getViewModels().get(0);

            if (item instanceof VkPostDetail) {

                VkPostDetail vkPostDetail = ((VkPostDetail) item);

                if (likeObjectRequest.getItemId() != vkPostDetail.getPost().getId()) {
                    return;
                }

                if (vkPostDetail.getPost().getLikes() != null) {
                    vkPostDetail.getPost().getLikes()
                            .setCount(likeObjectRequest.getCountLikes())
                            .setUserLikes(!vkPostDetail.getPost().getLikes().isUserLikes())
                            .setCanLike(!vkPostDetail.getPost().getLikes().canLike() ? 1 : 0);

                    // Only likes started by a repost carry repost data, and that data then updates
                    // the repost count and flag as well.
                    if (likeObjectRequest.getReposts() != null) {
                        vkPostDetail.getPost().getReposts()
                                .setCount(likeObjectRequest.getReposts().getCount())
                                .setUserReposted(likeObjectRequest.getReposts().isUserReposted() ? 1 : 0);
                    }

                    adapter.notifyItemChanged(0, vkPostDetail);
                }
            }
        }
    }

    /**
     * ======================================== Presenter Methods ==========================================
     */

    private void reportPost(VkReportRequest reportRequest) {
        presenter.reportPost(reportRequest);
    }

    private void addLike(LikeObjectRequest likeObjectRequest) {
        presenter.addLikeContent(likeObjectRequest);
    }

    private void deleteLike(LikeObjectRequest likeObjectRequest) {
        presenter.deleteLikeContent(likeObjectRequest);
    }

    private void repost(VkPost vkPost) {
        // The share sheet gets the post plus the negated closed flag of its header. When the sheet
        // returns a post the user has not liked yet, a like request that carries its repost
        // figures is sent, so like and repost counts on the row update together.
        ShareBottomSheetDialogFragment.show(getTransaction(), vkPost, !vkPost.getPostHeader().isClosed(), something -> {
            if (something != null) {
                if (something instanceof VkPost) {
                    if (!((VkPost) something).isLikeMe()) {
                        LikeObjectRequest likeObjectRequest = new LikeObjectRequest()
                                .setItemType("post")
                                .setOwnerId(((VkPost) something).getOwnerId())
                                .setItemId(((VkPost) something).getId())
                                .setReposts(new VkReposts().setCount(((VkPost) something).getRepostCount())
                                        .setUserReposted(((VkPost) something).isRepostMe() ? 1 : 0));
                        addLike(likeObjectRequest);
                    }
                }
            }
        });
    }

    private void deleteComment(VkComment comment) {presenter.deleteComment(comment);}


    /**
     * ======================================== Callback Methods ==========================================
     */

    @Override
    public void successReport(VkReportRequest reportRequest) {Tools.showToast(getString(R.string.success_report), true);}

    @Override
    public void errorGetPostDetail() {
        Tools.logE(TAG, "errorGetPostDetail()");

        // A failed reload while data is on screen keeps the data and only stops the spinner; in
        // any other state the empty layout is shown.
        if (currentState != 1) {
            changeStateData(2);
        } else {
            currentSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void successGetPostDetail(VkPostDetail postDetail) {
        Tools.logE(TAG, "successGetPostDetail(" + postDetail.toString() + ")");
        loadPostDetail(postDetail);
    }

    @Override
    public void enableControls(boolean enable, int notifyId) {
        // Rebuilding the options menu lets the report item reflect the post loaded since the menu
        // was last built.
        hideKeyboard();
        invalidateOptionsMenu();
    }

    @Override
    public void failureReport(int errorCode, VkReportRequest reportRequest) { showError(getString(errorCode), () -> reportPost(reportRequest)); }


    @Override
    public void errorGetComments() {
        Tools.logE(TAG, "errorGetComments()");
        // The retry sends the last stored comments request again unchanged.
        showError(getString(R.string.error_get_comments), () -> presenter.loadComments(loadCommentsRequest));
    }

    @Override
    public void successGetComments(VkComments vkComments) {
        Tools.logE(TAG, "successGetComments()");
        // A total of -1 means the answer did not carry one, so the stored total is kept.
        int commentsCount = vkComments.getCount();
        if (commentsCount != -1) {
            post.getComments().setCount(commentsCount);
        }


        addComments(vkComments.getCommentsWithReplies(), vkComments.getCount());
        // The count on the detail row is refreshed after the merge, then the data layout is shown.
        updateCommentsCount(post.getComments().getCount());
        changeStateData(1);
    }

    @Override
    public void errorDeleteComment(VkComment vkComment) {
        Tools.logE(TAG, "errorDeleteComment()");
        showError(getString(R.string.error_delete_comment), () -> deleteComment(vkComment));
    }

    @Override
    public void successDeleteComment(VkComment vkComment) {
        Tools.logE(TAG, "successDeleteComment()");
        if (adapter != null) {
            // The row is removed by id, and the total is decremented locally without asking the
            // server again.
            adapter.removeCommentById(vkComment.getId());
        }
        post.getComments().setCount(post.getComments().getCount() -1);
        updateCommentsCount(post.getComments().getCount());
    }

    @Override
    public void errorSendComment() {
        Tools.logE(TAG, "errorSendComment()");
        // The draft is not cleared, so pressing send again reuses its reply target, text and
        // attachments.
        LoadingDialogFragment.hide(loadingDialogFragment);
    }

    @Override
    public void successSendComment(VkComment sendComment) {
        Tools.logE(TAG, "successSendComment()");
        LoadingDialogFragment.hide(loadingDialogFragment);
        // Hides the progress dialog first, then clears the input and fetches the new comment into
        // the list.
        refreshUIafterSendComment();
    }

    @Override
    public void errorAddLike(int errorCode, LikeObjectRequest likeObjectRequest) {
        // Both like error handlers retry the same request object through the snackbar.
        showError(getString(errorCode), () -> addLike(likeObjectRequest));
    }

    @Override
    public void successAddLike(LikeObjectRequest likeObjectRequest) {
        // Add and delete share updateItem, because that method inverts the stored flag instead of
        // setting it from the request.
        updateItem(likeObjectRequest);
    }

    @Override
    public void errorDeleteLike(int errorCode, LikeObjectRequest likeObjectRequest) {
        showError(getString(errorCode), () -> deleteLike(likeObjectRequest));
    }

    @Override
    public void successDeleteLike(LikeObjectRequest likeObjectRequest) {
        updateItem(likeObjectRequest);
    }

    @Override
    public void onRefresh(CustomSwipeRefreshLayoutDirection direction) {
        // A top pull reloads the whole detail and clears isLoadMore; a bottom pull, possible only
        // while comments are allowed, fetches up to 100 newer comments and scrolls to them.
        if (direction == CustomSwipeRefreshLayoutDirection.TOP) {
            isLoadMore = false;
            presenter.loadPostDetail(postId);
        } else {
            isLoadMore = true;
            startLoadNewComments(100);
        }
    }

    /*
     * ======================================== Ask Permission Overrides Methods ==========================================
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which then calls the annotated granted, denied or
        // never-ask methods below.
        PostDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*
     * ======================================== Ask Permission Methods ==========================================
     */

    @SuppressLint("CheckResult")
    private void tryTakePhoto() { PostDetailActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(this);}

    /**
     * ======================================== Ask Permission ==========================================
     */

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotoPermission() {takePhoto();}

    /**
     * A plain refusal only shows a short snackbar; the camera is not opened.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showDeniedForTakePhoto() {
        showSbPermissionNotGranted(R.string.permission_storage_camera_not_granted);
    }

    /**
     * After never-ask-again, the snackbar offers a settings button that opens the app settings
     * with PERMISSION_STORAGE_CAMERA_REQUEST_CODE.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showNeverAskTakePhoto() {showSbRelationPermission(R.string.permission_storage_camera_rationale, PERMISSION_STORAGE_CAMERA_REQUEST_CODE);}

    /*
     * ======================================== Activity Methods ==========================================
     */

    private void dispatchTakeCameraIntent(int requestCode, Intent takeCameraIntent) {
        // Checks again that some app can take the intent, and turns both a missing handler and a
        // launch exception into the same toast.
        try {
            if (takeCameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(takeCameraIntent, requestCode);
            } else {
                Tools.showToast(getString(R.string.message_error_open_camera), true);
            }
        } catch (Exception ex) {
            Tools.showToast(getString(R.string.message_error_open_camera), true);
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tools.log(TAG, "requestCode=" + Integer.toString(requestCode) + "; resultCode=" + Integer.toString(resultCode));
        // Codes 0, 7 and 21 return a picked photo, video or document and add it at once. Codes 12
        // and 14 upload a new image first, and successUploadCommentPhoto adds it after the upload.
        switch (requestCode) {
            case 0: // SELECT_PHOTO
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Only the photo branch shows a toast when nothing is returned; the video
                        // and document branches stay silent on a cancel.
                        addAttachment((LikeObj) data.getParcelableExtra("EXTRA_SELECTED_PHOTO"), 0);
                    } else {
                        Tools.showToast(getString(R.string.message_error_getting_file), false);
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(Constants.ActivityRequestCode.SELECT_PHOTO)", e);
                }
                break;
            case 7: // SELECT_VIDEO
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        VkVideo video = data.getParcelableExtra("EXTRA_SELECTED_VIDEO");
                        addAttachment(video, 1);
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! onActivityResult(Constants.ActivityRequestCode.SELECT_VIDEO)", e);
                    }
                }
                break;
            case 21: // VK_DOCS
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        VkDoc document = data.getParcelableExtra("EXTRA_SELECTED_DOC");
                        addAttachment(document, 2);
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! onActivityResult(Constants.ActivityRequestCode.VK_DOCS)", e);
                    }
                }
                break;
            case REQUEST_IMAGE_CAPTURE_FOR_PROFILE: // camera
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // A finished capture is registered with the media scanner and then
                        // uploaded from its file path; a cancelled capture deletes the file made
                        // for it.
                        MediaScannerConnection.scanFile(this, new String[]{mCurrentPhotoPath}, null, null);
                        presenter.uploadCommentPhoto(new UploadPhotoRequest()
                                .setItemType("TYPE_COMMENT_PHOTO_CAMERA")
                                .setPhotoUri(Uri.fromFile(new File(mCurrentPhotoPath)).getPath()));
                    } else {
                        new File(mCurrentPhotoPath).delete();
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_IMAGE_CAPTURE_FOR_PROFILE)", e);
                }
                break;
            case REQUEST_CHOOSE_IMAGE_PROFILE: // gallery
                try {
                    if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                        Tools.showToast(getString(R.string.message_error_getting_file), false);
                        return;
                    }
                    // The picked image is copied into one fixed file in app storage, which each
                    // pick overwrites, and is uploaded from the path resolved for that file; an
                    // empty or missing path deletes the copy.
                    File imageFile = new File(getFilesDir(), "temp_photo.jpg");
                    try {
                        imageFile.createNewFile();
                        Tools.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), new FileOutputStream(imageFile));
                        String imagePath = ToolsImage.getPath(this, Uri.fromFile(imageFile));
                        if (imagePath != null && !imagePath.isEmpty()) {
                            presenter.uploadCommentPhoto(new UploadPhotoRequest()
                                    .setItemType("TYPE_COMMENT_PHOTO_GALLERY")
                                    .setPhotoUri(imagePath));
                        } else {
                            Tools.showToast(getString(R.string.message_error_getting_file), false);
                            imageFile.delete();
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_IMAGE_CAPTURE_FOR_PROFILE)", e);
                        Tools.showToast(getString(R.string.message_error_getting_file), false);
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! onActivityResult(REQUEST_CHOOSE_IMAGE_PROFILE)", e);
                }
                break;
            default:
                // Any other request code goes to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the system keyboard, then the emoji panel, and only then leaves the
        // screen.
        if (etComment.isSoftKeyboardVisible()){
            etComment.hideSoftKeyboard();
        } else if (isSmileKeyboardVisible()) {
            hideEmojiKeyboard(0);
        } else {
            super.onBackPressed();
        }
    }

    private void takePhoto() {
        Tools.logI(TAG, "takePhoto()");

        Intent takeCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takeCameraIntent.resolveActivity(getPackageManager()) != null) {

            // The photo file is made before launch so the camera has a target and onActivityResult
            // knows the path.
            File photoFile = ToolsImage.getPhotoFile();

            mCurrentPhotoPath = photoFile != null ? photoFile.getAbsolutePath() : "";

            // The camera writes to the file's URI and is given write permission on it.
            takeCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ToolsImage.getPhotoFileUri(this, photoFile));
            takeCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            dispatchTakeCameraIntent(REQUEST_IMAGE_CAPTURE_FOR_PROFILE, takeCameraIntent);

        } else {
            Tools.logE(TAG, "takePhoto() takeCameraIntent.resolveActivity() == null");
            Tools.showToast(getString(R.string.message_error_open_camera), true);
        }
    }

    /**
     * Attachments RecyclerView Event Handler
     */

    public void clickAttachment(BaseAttachment attachment) {
        try {
            // Each attachment handles its own click with this activity as context; failures are
            // logged instead of crashing.
            attachment.onClick(this);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! clickAttachment()", e);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.ivAddMediaComment) public void clickAddMediaComment() {
        // Builds the horizontal attachment strip on first use, with this activity as its delete
        // callback.
        if (adapterAttachmentsAdd == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvAttachmentsComment.setLayoutManager(layoutManager);

            adapterAttachmentsAdd = new AdapterAttachmentsAdd(this, new ArrayList<>(), this);
            rvAttachmentsComment.setHasFixedSize(true);
            rvAttachmentsComment.setItemAnimator(new DefaultItemAnimator());
            rvAttachmentsComment.setAdapter(adapterAttachmentsAdd);
        }

        if (adapterAttachmentsAdd.getItemCount() == 2) {
            Tools.showToast(getString(R.string.label_limit_add_attachment, 2), false);
            return;
        }

        // The first dialog picks the kind: 0 opens a second dialog with an album picker (0), the
        // system gallery (1) or the camera (2), while 1 and 2 open the video and document pickers
        // for the signed-in user. Chosen items come back through onActivityResult.
        AddAttachCommentDialog.show(getTransaction(), action -> {
            switch (action) {
                case 0:
                    ChooseActionToChangePhotoDialog.show(getTransaction(), false, action1 -> {
                        switch (action1) {
                            case 0:
                                VkPhotoAlbumsActivity.open(PostDetailActivity.this, 2);
                                break;
                            case 1:
                                startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), "Select Picture"), REQUEST_CHOOSE_IMAGE_PROFILE);
                                break;
                            case 2:
                                tryTakePhoto();
                                break;
                        }
                    });
                    break;
                case 1:
                    VkVideoAlbumsActivity.open(PostDetailActivity.this, 2, Preferences.getUser().getId());
                    break;
                case 2:
                    // The last argument is a callback that logs the account out.
                    VkDocsActivity.open(PostDetailActivity.this, Preferences.getUser().getId(), 1, getTransaction(), () -> ManagerAccounts.logout(PostDetailActivity.this));
                    break;
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.ivAddEmojiComment) public void clickAddEmojiComment() {
        // A selected emoji button means the emoji panel was asked for. Tapping it again brings
        // back the system keyboard, and when text is present it also clears the selection.
        if (ivAddEmojiComment.isSelected()) {
            if (etComment.length() > 0) {
                ivAddEmojiComment.setSelected(false);
            }
            etComment.showSoftKeyboard();
        } else {
            // With the panel open, a showing system keyboard is hidden and the button selected;
            // otherwise the panel closes. With the panel closed, the window stops resizing, the
            // panel opens and the system keyboard is hidden.
            if (isSmileKeyboardVisible()) {
                if (etComment.isSoftKeyboardVisible()) {
                    etComment.hideSoftKeyboard();
                    ivAddEmojiComment.setSelected(true);
                } else {
                    hideEmojiKeyboard(0);
                }
            } else {
                // Hide keyBoard
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                showEmojiKeyboard();
                etComment.hideSoftKeyboard();
                ivAddEmojiComment.setSelected(true);
            }
        }
    }

    @Override public void clickDelete(int position) {
        if (adapterAttachmentsAdd == null || adapterAttachmentsAdd.getItemCount() <= 0) {
            return;
        }

        // When removeItem reports 0, the strip is hidden again.
        if (adapterAttachmentsAdd.removeItem(position) == 0) {
            llSectionAttachments.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivSendComment) public void clickSendComment() {
        sendComment();
    }

    @Override
    public void errorUploadCommentPhoto() {
        Tools.showToast(getString(R.string.message_error_getting_file), false);
    }

    @Override
    public void successUploadCommentPhoto(VkPhoto vkPhoto) {
        // Wraps the uploaded photo in the same photo model the album picker returns, with ids as
        // strings, so sendComment converts both the same way.
        PhotoForLikes likeObj = new PhotoForLikes();
        likeObj.setId(String.valueOf(vkPhoto.getId()))
                .setOwnerId(String.valueOf(vkPhoto.getOwnerId()))
                .setBigSrc(vkPhoto.getSrcBig())
                .setThumbSrc(vkPhoto.getSrcThumb());
        addAttachment(likeObj, 0);
    }


    /*
     * ======================================== Emoji Methods ==========================================
     */

    @Override public void backspace() {
        // Sends a delete key press through the input view, so the backspace key on the emoji panel
        // removes text the same way the soft keyboard does.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        etComment.dispatchKeyEvent(event);
    }

    @Override
    public void onEmojiClicked(Emoji emoji) {
        // With a selection, the emoji replaces it from the smaller to the larger end; a negative
        // start means there is no cursor, so the emoji is appended at the end.
        final int start = etComment.getSelectionStart();
        final int end = etComment.getSelectionEnd();
        if (start < 0) {
            etComment.append(emoji.getEmoji());
        } else {
            etComment.getText().replace(Math.min(start, end), Math.max(start, end), emoji.getEmoji(), 0, emoji.getEmoji().length());
        }
    }

    /*
     * ======================================== Permissions Methods ==========================================
     */

    private void showSbRelationPermission(int resId, int requestCode) {Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).setAction(R.string.settings, view -> Tools.openApplicationSettings(PostDetailActivity.this, requestCode)).show();}

    /**
     * A short snackbar with no action, used when a permission was refused once.
     */
    private void showSbPermissionNotGranted(int resId) {Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT).show();}



// endregion
}
