/*
 * Shows the news feed as a paginated list, loading pages through a NewsfeedPresenter and handling
 * like, repost, report, ban and delete actions on posts. One GetNewsfeedRequest created in initUI
 * is shared by loadMore, getPaginatedRequest and setSetting, and each successful page writes the
 * next cursor back into it. Loads triggered by the user go through tryLoadList, which asks for
 * confirmation while invisibility mode is on. Each presenter call has a success callback that
 * updates the list and a failure callback that shows an error with a retry resending the same
 * request.
 */
package code.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import code.R;
import code.activity.PostDetailActivity;
import code.activity.settings.FilterNewsfeedActivity;
import code.di.component.PresenterComponent;
import code.fragment.base.BaseTypedListFragment;
import code.fragment.dialog.SingleChoiceDialog;
import code.fragment.dialog.bottomsheet.ShareBottomSheetDialogFragment;
import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkReposts;
import code.model.responseKtx.AdsItemListStruct;
import code.presentation.presenter.NewsfeedPresenter;
import code.presentation.presenter.base.LivePresenter;
import code.presentation.view.base.ItemListState;
import code.presentation.view.contract.entity.INewsfeedView;
import code.presentation.view.implKtx.PostHeader;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.request.GetNewsfeedRequest;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.requestKtx.VkReportRequest;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.Res;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedListFragment extends BaseTypedListFragment<BaseVkNewsfeed> implements INewsfeedView {

    NewsfeedPresenter presenter;

    private AdsItemListStruct myTargetAds;
    private boolean hasAds = false;

    /**
     * Holds the feed filter and the startFrom cursor. An empty cursor marks the first page, and a
     * null cursor stops loading.
     */
    private GetNewsfeedRequest request;

    /**
     * Registered in onStart and unregistered in onStop, so it only hears broadcasts while the
     * fragment is started; it only logs.
     */
    private BroadcastReceiver receiverChangeAdsIsOn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(getTAG(), "receiverChangeAdsIsOn");
        }
    };

    /**
     * The empty-list text is reset first because the invisibility-mode paths replace it. A null
     * request or a null cursor sends nothing; this is how paging ends once the feed returns no
     * next cursor.
     */
    private void loadList(GetNewsfeedRequest request) {
        noData.setEmptyMessageText(getString(R.string.text_list_news_empty));

        if (request != null && request.getStartFrom() != null) {
            Tools.logE(getTAG(), "loadList(" + request.getStartFrom() + ")");
            presenter.loadNewsfeed(request);
        }
    }

    private void repost(VkPost post) {
        // Reposting is allowed only when the current user is not the post's source and the post
        // header is not closed.
        boolean canRepost = (Preferences.getUser().getId() != post.getSourceIdCustom()) && !post.getPostHeader().isClosed();

        ShareBottomSheetDialogFragment.show(getTransaction(), post, canRepost, item -> {
            if (item != null && item instanceof VkPost) {
                VkPost repost = (VkPost) item;
                long ownerId;
                // An owner id of 0 falls back to the custom source id, so a post without an owner
                // is still liked under its source.
                if (repost.getOwnerId() == 0) {
                    ownerId = repost.getSourceIdCustom();
                } else {
                    ownerId = repost.getOwnerId();
                }
                addLike(new LikeObjectRequest()
                    .setItemType("post")
                    .setOwnerId(ownerId)
                    .setItemId(repost.getId())
                    .setReposts(new VkReposts()
                        .setCount(repost.getRepostCount())
                        .setUserReposted(repost.isRepostMe() ? 1 : 0)));
            }
        });
    }

    private void addBanNewsSource(NewsfeedBanRequest request) {
        presenter.addBanNewsfeed(request);
    }

    private void deletePost(DeletePostRequest request) {
        presenter.deletePost(request);
    }

    private void addLike(LikeObjectRequest request) {
        presenter.addLikeContent(request);
    }

    private void deleteLike(LikeObjectRequest request) {
        presenter.deleteLikeContent(request);
    }

    public static NewsfeedListFragment newInstance() {
        return new NewsfeedListFragment();
    }

    private void reportNewsfeed(VkReportRequest request) {
        presenter.reportNewsfeed(request);
    }

    /**
     * With invisibility mode on, the load waits for a dialog. Confirming loads as usual. Declining
     * shows the invisible-mode message, re-enables the controls and re-checks the list state so
     * the screen does not stay in loading.
     */
    private void tryLoadList(GetNewsfeedRequest request) {
        if (Preferences.isInvisibilityOn()) {
            Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), getString(R.string.text_message_additional_news_invisibility_mode_on_dialog), () -> {
                loadList(request);
            }, () -> {
                noData.setEmptyMessageText(getString(R.string.text_list_news_invisible_mode_on));
                showMessage(getString(R.string.text_list_news_invisible_mode_on), true);
                enableControls(true, 0);
                checkState();
            });
        } else {
            loadList(request);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void successGetListNews(GetNewsfeedRequest request, VkNewsfeedItems data) {
        // An empty cursor means this was a first page (initial load, refresh or new filter), so
        // existing rows are cleared before appending.
        if (request.getStartFrom() != null && request.getStartFrom().isEmpty()) {
            adapter.clear();
        }

        // Writes to the field, not to the request passed in, so even a refresh's fresh request
        // advances the shared cursor. If nextFrom is null, the next loadMore sends nothing.
        this.request.setStartFrom(data.getNextFrom());

        appendItems(data.getItems(), data.getCount());
    }

    @Override
    public void successAddLike(LikeObjectRequest request) {
        updateItem(request);
    }

    @Override
    public void failureAddLike(int error, LikeObjectRequest request) {
        // The retry sends the same LikeObjectRequest again. The other failure handlers below retry
        // in the same way.
        showError(getActivityCompat().getString(error), () -> addLike(request));
    }

    @Override
    public void successDeleteLike(LikeObjectRequest request) {
        updateItem(request);
    }

    @Override
    public void failureDeleteLike(int error, LikeObjectRequest request) {
        showError(getActivityCompat().getString(error), () -> deleteLike(request));
    }

    @Override
    public void successReport(VkReportRequest request) {
        Tools.showToast(getString(R.string.success_report), true);
    }

    @Override
    public void failureReport(int error, VkReportRequest request) {
        showError(getActivityCompat().getString(error), () -> reportNewsfeed(request));
    }

    @Override
    public void successAddBanNewsfeed(NewsfeedBanRequest request) {
        // Reloads first so posts from the banned source disappear. The snackbar action then leads
        // to the feed filter settings.
        refresh();

        showSnack(getString(R.string.success_add_ban), getString(R.string.label_snack_bar_settings), () -> {
            FilterNewsfeedActivity.open(this);
        });
    }

    @Override
    public void failureAddBanNewsfeed(int error, NewsfeedBanRequest request) {
        showError(getActivityCompat().getString(error), () -> addBanNewsSource(request));
    }

    @Override
    public void successDeletePost(long postId) {
        deletePostAndNotify(postId);
    }

    @Override
    public void failureDeletePost(int error, DeletePostRequest request) {
        showError(getActivityCompat().getString(error), () -> deletePost(request));
    }

    @Override
    protected void sendAnalytics() {
    }

    @Override
    protected void initUI(View view, Bundle savedInstanceState) {
        // A new request for each UI setup means the cursor starts over whenever the view is
        // rebuilt.
        request = new GetNewsfeedRequest();

        // Autoplay is on only when the stored preference is 0.
        needAutoPlayGif = Preferences.getNeedAutoPlayGif() == 0;

        super.initUI(view, savedInstanceState);

        noData.setEmptyMessageText(getString(R.string.text_list_news_empty));

        // Shown as loading until attachPresenter's first load or the invisibility-mode message
        // changes the state.
        setState(ItemListState.LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        Tools.registerReceiver(getContext(), receiverChangeAdsIsOn, "ru.pluspages.guests.broadcast.BROADCAST_CHANGE_ADS_IS_ON");
    }

    @Override
    public void onStop() {
        super.onStop();

        Tools.unregisterReceiver(getContext(), receiverChangeAdsIsOn);
    }

    @Override
    protected LivePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    protected void attachPresenter() {
        presenter.onAttach(this);

        if (Preferences.isInvisibilityOn()) {
            // When the default section is 7, the message is shown directly without a dialog. Any
            // other section goes through the confirmation dialog in tryLoadList.
            if (Preferences.getDefaultSection() == 7) {
                noData.setEmptyMessageText(getString(R.string.text_list_news_invisible_mode_on));
                showMessage(getString(R.string.text_list_news_invisible_mode_on), true);
                enableControls(true, 0);
                checkState();
            } else {
                tryLoadList(request);
            }
        } else {
            // Same as what tryLoadList does with invisibility off.
            loadList(request);
        }
    }

    @Override
    protected PaginatedRequest getPaginatedRequest() {
        return request;
    }

    @Override
    protected void loadMore() {
        Tools.log(getTAG(), "loadMore(startFrom=" + request.getStartFrom() + ")");

        tryLoadList(request);
    }

    @Override
    protected void refresh() {
        Tools.log(getTAG(), "refresh()");

        // Keeps only the current filter item and leaves the cursor to the new request's default.
        // The shared request is not reset here; successGetListNews updates it.
        tryLoadList(new GetNewsfeedRequest().setNewsfeedItem(request.getNewsfeedItem()));
    }

    @Override
    protected void inject(PresenterComponent component) {
        component.inject(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onModelAction(int action, Object item) {
        switch (action) {
            case 4: {

                // Action 4 reposts. In invisibility mode it asks first, and declining does nothing
                // because no decline callback is given.
                if (Preferences.isInvisibilityOn()) {
                    Tools.showInvisibleModeOnDialog(getTransaction(), getTAG(), getString(R.string.text_message_additional_repost_post_invisibility_mode_on_dialog), () -> {
                        repost((VkPost) item);
                    }, null);
                } else {
                    repost((VkPost) item);
                }
                break;
            }
            case 5: {
                VkPost post = (VkPost) item;

                LikeObjectRequest likeObjectRequest = new LikeObjectRequest()
                    .setItemType("post")
                    .setOwnerId(post.getSourceIdCustom())
                    .setItemId(post.getId());

                // Action 5 toggles the like. It is deleted if the user already likes the post and
                // added otherwise, with the post's custom source id as owner.
                if (post.getLikes().isUserLikes()) {
                    deleteLike(likeObjectRequest);
                } else {
                    addLike(likeObjectRequest);
                }
                break;
            }
            case 6: {
                PostDetailActivity.open(this, ((VkPost) item).getIdFull());

                break;
            }
            case 22: {
                PostHeader postHeader = (PostHeader) item;
                // Headers of type 1 use the full report list; every other type uses the short one.
                ArrayList<String> reportList = new ArrayList<>(Res.getListStringByResIds(getContext(), postHeader.getType() == 1 ? R.array.report_full : R.array.report_short));

                SingleChoiceDialog.show(getTransaction(), reportList, 5, new SingleChoiceDialog.Callback() {
                    @Override
                    protected void selectItem(int position) {
                        try {
                            NewsfeedListFragment.this.reportNewsfeed(new VkReportRequest(
                                "wall.reportPost",
                                postHeader.getId(),
                                postHeader.getPostId(),
                                (position == 7 && postHeader.getType() == 1) ? 8 : position
                            ));
                        } catch (Throwable ex) {
                            // Failures while building or sending the report are logged, not
                            // rethrown, so the dialog callback does not crash the screen.
                            Tools.logCrash(NewsfeedListFragment.this.getTAG(), "ERROR!!! SingleChoiceDialog.show", ex);
                        }
                    }
                });

                break;
            }
            case 21: {
                PostHeader postHeader = (PostHeader) item;

                List<Long> ids = new ArrayList<>();
                // Action 21 bans only the header's single source id.
                ids.add(postHeader.getId());

                addBanNewsSource(new NewsfeedBanRequest(ids));

                break;
            }
            case 18: {
                PostHeader postHeader = (PostHeader) item;
                // Action 18 deletes by header id and post id. On success, successDeletePost
                // removes the row by its post id.
                deletePost(new DeletePostRequest(postHeader.getId(), postHeader.getPostId()));
                break;
            }
        }
    }

    public void setSetting(VkNewsfeedItemMenu vkNewsfeedItemMenu) {
        // Sets the new filter and an empty cursor on the shared request so the next success is
        // treated as a first page. The list is cleared and shown as loading before onRefresh
        // reloads.
        request.setNewsfeedItem(vkNewsfeedItemMenu).setStartFrom("");
        clearList();
        setState(ItemListState.LOADING);
        onRefresh();
    }
}
