/*
 * Shows a paginated wall of posts for one owner id, passing each load, like, delete and report to
 * the presenter and getting the outcome back through the IWallView callbacks. The arguments from
 * newInstance set the owner id and the mode. initUI builds the stored page request,
 * attachPresenter starts the first load, and loadMore reuses that request for later pages. Row
 * taps reach onModelAction as numeric action codes. These codes choose between sharing, opening
 * details or profiles, liking, deleting and reporting, or, in share-likes mode, returning the
 * chosen post to the calling activity. Page results that arrive between onStop and onStart are
 * dropped.
 */
package code.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import code.R;
import code.activity.GroupProfileActivity;
import code.activity.PostDetailActivity;
import code.activity.UserProfileActivity;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseTypedListFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.fragment.dialog.bottomsheet.ShareBottomSheetDialogFragment;
import code.model.PostForLikes;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkReposts;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.presenter.ProfileWallPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.contract.list.IWallView;
import code.presentation.view.implKtx.PostHeader;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.LoadGroupWallRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.UpdateCallback;
import code.utils.tools.Res;
import code.view.model.base.BaseAdapterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Posts are shown as a typed VkPost list, and the UpdateCallback side lets outside code call
 * update() to rebuild the request and reload.
 */
public class ProfileWallFragment extends BaseTypedListFragment<VkPost> implements IWallView, UpdateCallback {

    public static final String TITLE = "ЗАПИСИ";

    public static final int TYPE_PROFILE = 5;
    public static final int TYPE_SHARE_LIKES = 6;

    private static final String TYPE_POSTS = "TYPE_POSTS";
    private static final String EXTRA_ID = "EXTRA_ID";

    public static final String TAG = ProfileWallFragment.class.getSimpleName();

    private LoadGroupWallRequest request;

    private long id;
    /**
     * Overwritten from the arguments in initUI; TYPE_SHARE_LIKES turns on the post-picking path in
     * onModelAction and the header menu change in successGetList.
     */
    public int type = TYPE_PROFILE;
    /**
     * True from onStop until onStart; while it is set, successGetList returns at once, so a page
     * arriving then is never added to the adapter.
     */
    private boolean isStoped = false;

    /**
     * Left package-visible because ProfileWallFragment_MembersInjector, in the same package,
     * assigns it directly.
     */
    ProfileWallPresenter presenter;

    /**
     * Read only from the arguments under the VkGroup tag, and newInstance never puts it there, so
     * it stays null unless the caller adds it; repost reads it.
     */
    private VkGroup vkGroup;

    /**
     * Stores only the owner id and the mode; initUI reads both back from these arguments.
     */
    public static ProfileWallFragment newInstance(final long id, final int type) {
        Tools.log(TAG, "newInstance()");
        ProfileWallFragment fragment = new ProfileWallFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ID, id);
        bundle.putInt(TYPE_POSTS, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inject(PresenterComponent presenterComponent) {
        presenterComponent.inject(this);
    }

    @Override
    protected void attachPresenter() {
        Tools.log(getTAG(), "attachPresenter()");
        // Attaching before the first load gives the presenter a view to deliver the first page to.
        presenter.onAttach(this);
        loadList(request);
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected void initUI(final View rootView, final Bundle savedInstanceState) {
        // The flag is true only when the stored preference equals 0.
        needAutoPlayGif = Preferences.getNeedAutoPlayGif() == 0;

        super.initUI(rootView, savedInstanceState);

        // With no arguments the id falls back to 0 and the mode to TYPE_PROFILE; with arguments
        // but no mode key, getInt returns 0 rather than TYPE_PROFILE.
        id = getArguments() != null ? getArguments().getLong(EXTRA_ID, 0) : 0;
        type = getArguments() != null ? getArguments().getInt(TYPE_POSTS) : TYPE_PROFILE;
        if (getArguments() != null && getArguments().getParcelable(VkGroup.Static.getTAG()) != null) {
            vkGroup = getArguments().getParcelable(VkGroup.Static.getTAG());
        }

        // This single object is read by attachPresenter, getPaginatedRequest and loadMore, so
        // those calls all page through the same request.
        request = new LoadGroupWallRequest(id, type);
        noData.setEmptyMessageText(getString(R.string.empty_posts_list));
    }

    @Override
    protected void refresh() {
        Tools.log(getTAG(), "refresh()");
        // The reload uses a new request object, and the stored field that loadMore uses is left
        // unchanged.
        loadList(new LoadGroupWallRequest(id, type));
    }

    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return request;
    }

    @Override
    protected void loadMore() {
        Tools.log(getTAG(), "loadMore(page=" + request.getPage() + ")");
        loadList(request);
    }

    private void loadList(LoadGroupWallRequest request) {
        presenter.loadWall(request);
    }

    private void addLike(final LikeObjectRequest likeObjectRequest) {
        presenter.addLikeContent(likeObjectRequest);
    }

    private void deleteLike(final LikeObjectRequest likeObjectRequest) {
        presenter.deleteLikeContent(likeObjectRequest);
    }

    private void deletePost(final DeletePostRequest deletePostRequest) {
        presenter.deletePost(deletePostRequest);
    }

    private void reportNewsfeed(VkReportRequest reportRequest) {
        presenter.reportNewsfeed(reportRequest);
    }

    @Override
    protected void sendAnalytics() {
        // Any throwable, such as one from a null getActivity(), is swallowed here.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.ScreenName.PROFILE_WALL, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.PROFILE_WALL, -1L);
        } catch (Throwable ex) {
            //ignore
        }
    }

    @Override
    public void onModelAction(int action, Object data) {
        switch (action) {
            case 4: // share post
                try {
                    // With invisibility on, the repost waits behind a confirmation dialog whose
                    // positive action calls repost; otherwise it runs at once.
                    if (Preferences.isInvisibilityOn()) {
                        Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), ProfileWallFragment.this.getString(R.string.text_message_additional_repost_post_invisibility_mode_on_dialog), () -> ProfileWallFragment.this.repost((VkPost) data), null);
                    } else {
                        repost((VkPost) data);
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                }
                break;
            case 6: // open post details
                try {
                    PostDetailActivity.open(this, ((VkPost) data).getIdFull());
                } catch (Throwable ex) {
                    Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                }
                break;
            case 5: // like / unlike post
                try {
                    final VkPost likePost = (VkPost) data;
                    final LikeObjectRequest likeObjectRequest = new LikeObjectRequest()
                            .setItemType("post")
                            .setOwnerId(likePost.getOwnerId())
                            .setItemId(likePost.getId());

                    // The same request shape serves both directions: a post the user already likes
                    // is unliked, any other post is liked, and both success callbacks pass it to
                    // updateItem.
                    if (likePost.getLikes().isUserLikes()) {
                        deleteLike(likeObjectRequest);
                    } else {
                        addLike(likeObjectRequest);
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                }
                break;
            case 18: // remove post
                try {
                    // The request pairs the fragment's owner id with the header's post id, not
                    // with an owner taken from the post.
                    deletePost(new DeletePostRequest(id, ((PostHeader) data).getPostId()));
                } catch (Throwable ex) {
                    Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                }
                break;
            case 14: // open author profile
                try {
                    if (data instanceof UserSimple) {
                        UserProfileActivity.open(this, (UserSimple) data);
                    } else if (data instanceof VkGroup) {
                        GroupProfileActivity.open(this, (VkGroup) data);
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                }
                break;
            case 22: // report post
                try {
                    final PostHeader postHeader = (PostHeader) data;
                    // Header type 1 loads the full reason list; every other type loads the short
                    // one.
                    final ArrayList<String> reasonsArrayList = new ArrayList<>(Res.getListStringByResIds(getContext(), postHeader.getType() == 1 ? R.array.report_full : R.array.report_short));

                    SingleChoiceDialog.show(getTransaction(), reasonsArrayList, 5, new SingleChoiceDialog.Callback() {
                        @Override
                        protected void selectItem(int which) {
                            final VkReportRequest wallReason;
                            // The chosen index is sent as the reason, and only index 7 on a type-1
                            // header is changed, to 8. For example, 7 with type 1 sends 8, while 7
                            // with type 2 sends 7.
                            wallReason = new VkReportRequest("wall.reportPost", id, postHeader.getPostId(), (which == 7) && (postHeader.getType() == 1) ? 8 : which);
                            reportNewsfeed(wallReason);
                        }
                    });
                } catch (Throwable ex) {
                    Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                }
                break;
            case 24: // select post for likes sharing
                // In any other mode this action does nothing.
                if (type == TYPE_SHARE_LIKES) {
                    VkPost vkPost;
                    PostForLikes postForLikes;
                    try {
                        final PostHeader postHeader = (PostHeader) data;

                        VkPost vkGroupPost = null;
                        // A linear scan over the adapter takes the first item whose id equals the
                        // header's post id.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getId() == postHeader.getPostId()) {
                                vkGroupPost = adapter.getItem(i);
                                break;
                            }
                        }
                        // This break leaves the whole switch, so no result is set and the activity
                        // stays open.
                        if (vkGroupPost == null) {
                            break;
                        }
                        vkPost = vkGroupPost;
                        postForLikes = new PostForLikes();
                    } catch (Throwable ex) {
                        Tools.logCrash(getTAG(), "ERROR!!! onModelAction(" + action + ")", ex);
                        break;
                    }

                    try {
                        int countPhotos = 0;
                        int countVideos = 0;
                        int countAudios = 0;
                        // Attachment types other than audio, photo and video are not counted.
                        for (VkAttachment a : vkPost.getAttachments()) {
                            if (a.getType().equals(VkAttachmentType.AUDIO)) {
                                countAudios++;
                            } else if (a.getType().equals(VkAttachmentType.PHOTO)) {
                                countPhotos++;
                            } else if (a.getType().equals(VkAttachmentType.VIDEO)) {
                                countVideos++;
                            }
                        }

                        // The ternary yields either the Integer or "", so three photos give "3"
                        // and none gives "".
                        postForLikes.setCountAudio(String.valueOf(countAudios > 0 ? countAudios : ""))
                                .setCountPhoto(String.valueOf(countPhotos > 0 ? countPhotos : ""))
                                .setCountVideo(String.valueOf(countVideos > 0 ? countVideos : ""))
                                .setText(vkPost.getText())
                                .setOwnerId(String.valueOf(vkPost.getOwnerId()))
                                .setId(String.valueOf(vkPost.getId()));

                        // The chosen post goes back to the calling activity under
                        // "EXTRA_SELECTED_POST", and then that activity finishes.
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_SELECTED_POST", postForLikes));
                        getActivity().finish();
                    } catch (Throwable ex) {
                        Tools.logCrash(TAG, "!!ERROR onModelAction(ModelActions.SELECT_POST_SHARE_LIKES)", ex);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void repost(final VkPost post) {
        // Reposting is allowed by default, which covers every positive owner id.
        boolean repostIt = true;

        // For an id of zero or below, reposting is allowed only when the post's fromId equals the
        // id and vkGroup is set and not closed. For example, id -10 with fromId -10 and an open
        // group allows it, while fromId 7 forbids it.
        if (id <= 0) {
            if (id == post.getFromId()) {
                repostIt = vkGroup != null && !vkGroup.isClosed();
            } else {
                repostIt = false;
            }
        }

        ShareBottomSheetDialogFragment.show(getTransaction(), post, repostIt, parcelable -> {

            // Only a returned VkPost triggers the follow-up; null or any other parcelable is
            // ignored.
            if (parcelable != null) {
                if (parcelable instanceof VkPost) {

                    VkPost sharedPost = (VkPost) parcelable;
                    // After sharing, a like request is sent carrying the repost count and a 1/0
                    // reposted flag; the owner falls back to sourceIdCustom when ownerId is 0.
                    addLike(new LikeObjectRequest()
                            .setItemType("post")
                            .setOwnerId(sharedPost.getOwnerId() == 0 ? sharedPost.getSourceIdCustom() : sharedPost.getOwnerId())
                            .setItemId(sharedPost.getId())
                            .setReposts(new VkReposts()
                                    .setCount(sharedPost.getRepostCount())
                                    .setUserReposted(sharedPost.isRepostMe() ? 1 : 0)));

                }
            }
        });
    }

    @Override
    public void successGetList(LoadGroupWallRequest request, Collection<BaseAdapterItem> items, int totalCount) {
        if (isStoped) return;

        // Page 1 replaces the list, and later pages are appended to it.
        if (request.getPage() == 1) adapter.clear();

        // The raw-typed copy treats every incoming item as a VkPost.
        ArrayList<VkPost> list = new ArrayList(items);
        if (type == TYPE_SHARE_LIKES)
            updatePostHeaderMenu(list, 2);
        appendItems(list, totalCount);
    }

    private void updatePostHeaderMenu(List<VkPost> list, int typeMenuMenu) {
        for (VkPost v : list) {
            v.getPostHeader().setTypeMenuCustom(typeMenuMenu);
        }
    }

    @Override
    public void successAddLike(LikeObjectRequest request) {
        updateItem(request);
    }

    @Override
    public void successDeleteLike(LikeObjectRequest request) {
        updateItem(request);
    }

    @Override
    public void successDeletePost(final long postID) {
        deletePostAndNotify(postID);
    }

    @Override
    public void successReport(VkReportRequest reportRequest) {
        Tools.showToast(getString(R.string.success_report), true);
    }

    @Override
    public void update() {
        Tools.log(getTAG(), "update()");
        // The stored request is replaced, so any loadMore after this pages from the new one.
        request = new LoadGroupWallRequest(id, type);
        loadList(request);
    }

    @Override
    public void failureAddLike(int reason, final LikeObjectRequest likeObjectRequest) {
        // Each failure handler shows the reason string with a retry action that resends the same
        // request object.
        showError(getActivityCompat().getString(reason), () -> {
            addLike(likeObjectRequest);
        });
    }

    @Override
    public void failureDeleteLike(int reason, final LikeObjectRequest likeObjectRequest) {
        showError(getActivityCompat().getString(reason), () -> {
            deleteLike(likeObjectRequest);
        });
    }

    @Override
    public void failureDeletePost(int reason, final DeletePostRequest deletePostRequest) {
        showError(getActivityCompat().getString(reason), () -> {
            deletePost(deletePostRequest);
        });
    }

    @Override
    public void failureReport(int reason, VkReportRequest reportRequest) {
        showError(getActivityCompat().getString(reason), () -> {
            reportNewsfeed(reportRequest);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        isStoped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStoped = true;
    }
}
