/*
 * Base fragment for a swipe-to-refresh, endlessly paginated list of typed items fed by a
 * presenter. initUI builds the adapter and layout manager and keeps the endless scroll listener
 * detached until appendItems delivers a non-empty page. onLoadMore advances the page of the
 * request from getPaginatedRequest and calls loadMore, while onRefresh sets refreshMode and calls
 * refresh. Results come back through appendItems, which in refreshMode clears the list and resets
 * the page to 1; errors come through notifyError, which undoes the page advance and offers a retry
 * snack. The state field and the no-data view follow EMPTY, LOADING or ALL_READY, and swiping is
 * disabled while loading.
 */
package code.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import code.R;
import code.adapter.ListTypedItemAdapter;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.presentation.support.EndlessRecyclerOnScrollListener;
import code.presentation.view.base.ItemListState;
import code.presentation.view.base.ItemListView;
import code.presentation.view.base.ModelView;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.utils.Tools;
import code.utils.interfaces.LoadMoreCallback;
import code.utils.interfaces.RepeatCallback;
import code.view.model.base.BaseAdapterTypedItem;
import code.view.widget.NoListDataView;

import java.util.Collection;

public abstract class BaseTypedListFragment<Item extends BaseAdapterTypedItem>
        extends BasePresenterFragment
        implements SwipeRefreshLayout.OnRefreshListener,
                ItemListView<Item>,
                CounterSource,
                LoadMoreCallback,
                ModelView.Listener {

    private static final int LAYOUT = R.layout.fragment_list;

    @BindView(R.id.fragment_list_list) protected RecyclerView recyclerView;
    @BindView(R.id.fragment_list_swipe) protected SwipeRefreshLayout swipe;
    @BindView(R.id.fragment_list_noData) protected NoListDataView noData;

    /**
     * Created in initUI and null before it, which is why clearList and updateItem check for null.
     */
    protected ListTypedItemAdapter<Item> adapter;

    private EndlessRecyclerOnScrollListener onScrollListener;

    /**
     * Last totalCount passed to appendItems, reported by getItemCount; this can differ from the
     * number of items held by the adapter.
     */
    private int total;
    private boolean refreshMode = false;
    private ItemListState state = ItemListState.LOADING;

    /**
     * Read only when initUI creates the adapter, so subclasses must set it before then.
     */
    protected boolean needAutoPlayGif = false;

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    @CallSuper
    @Override
    protected void initUI(View v, Bundle savedInstanceState) {
        Tools.log(getTAG(), "initUI()");
        adapter = new ListTypedItemAdapter<>(getActivityCompat(), needAutoPlayGif, this);
        swipe.setColorSchemeResources(R.color.colorAccent);
        swipe.setOnRefreshListener(this);
        recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        onScrollListener = new EndlessRecyclerOnScrollListener(layoutManager, this);
        // Pagination stays off until the first page arrives, so scrolling cannot request a page
        // before any data exists.
        enableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    protected abstract void refresh();
    protected abstract void loadMore();

    protected abstract PaginatedRequest getPaginatedRequest();

    /**
     * Overridable so a subclass can supply another LinearLayoutManager; the same instance drives
     * the endless scroll listener.
     */
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public void checkState() {
        // Decided by the items held in the adapter, not by total.
        setState(adapter.getItemCount() == 0 ?
                ItemListState.EMPTY :
                ItemListState.ALL_READY);
    }

    @Override
    public void enableControls(boolean enabled, int requestID) {
        Tools.log(getTAG(), "enableControls(" + enabled + ", " + requestID + ")");
        try {
            // The adapter shows its loading indicator while controls are disabled.
            adapter.setLoading(recyclerView, !enabled);
            if (enabled) {
                // The refresh spinner is stopped in a posted task; swipe can be set to null by
                // unbind before it runs, hence the check.
                swipe.post(() -> {
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                });
            }
        } catch (Throwable e) {
            Tools.logCrash(getTAG(), "enableControls(" + enabled + ", " + requestID + ")", e);
        }
    }

    @Override
    public void appendItems(Collection<Item> items, int totalCount) {
        Tools.log(getTAG(), "appendItems()");
        total = totalCount;
        // The old list stays visible during a refresh and is replaced only when the first new page
        // arrives, with the request page reset to 1.
        if (refreshMode) {
            adapter.clear();
            getPaginatedRequest().setPage(1);
            refreshMode = false;
        }
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        // An empty page means the end of the data, so scrolling stops asking for more.
        if (items.isEmpty()) {
            enableLoadMore(false);
        } else {
            enableLoadMore(true);
        }
        checkState();
    }

    private void enableLoadMore(boolean enabled) {
        if(recyclerView != null) {
            // Removing before adding keeps the listener from being registered twice.
            recyclerView.removeOnScrollListener(onScrollListener);
            if (enabled) {
                recyclerView.addOnScrollListener(onScrollListener);
            }
        }
    }

    public void clearList() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyError(CharSequence msg) {
        Tools.log(getTAG(), "notifyError()");
        // onLoadMore already advanced the page, so stepping back lets a retry ask for the same
        // page: page 3 fails, goes back to 2, and the retry advances it to 3 again.
        if (!refreshMode) {
            getPaginatedRequest().decreasePage();
        }
        checkState();
        // Retry repeats whichever action failed; dismissing without retry leaves refresh mode and
        // turns pagination back on.
        showSnack(msg, getString(R.string.retry), () -> {
            if (refreshMode) {
                onRefresh();
            } else {
                onLoadMore();
            }
        }, () -> {
            refreshMode = false;
            enableLoadMore(true);
        });
    }

    @Override
    public int getItemCount() {
        return total;
    }

    @Override
    public void onLoadMore() {
        Tools.log(getTAG(), "onLoadMore()");
        // The page is advanced before loadMore so the subclass request reads the new page, and
        // scrolling is paused until the result or error arrives.
        getPaginatedRequest().increasePage();
        enableLoadMore(false);
        loadMore();
    }

    /**
     * Final so every refresh sets refreshMode before the subclass starts loading.
     */
    @Override
    public final void onRefresh() {
        Tools.log(getTAG(), "onRefresh()");
        refreshMode = true;
        enableLoadMore(false);
        refresh();
    }

    /**
     * Удаление поста.
     * @param id - post_id.
     */
    public void deletePostAndNotify(long id){
        try {
            // Only the first VkPost with the matching id is removed.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i) instanceof VkPost) {
                    if (id == ((VkPost) adapter.getItem(i)).getId()) {
                        adapter.remove(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(getTAG(), "ERROR !!! deletePostAndNotify(" + id + ")", e);
        }
    }

    public void setState(ItemListState state) {
        this.state = state;
        // Needs the view bound, since noData and swipe are view fields.
        noData.setState(state);
        switch (state) {
            case EMPTY:
                swipe.setEnabled(true);
                break;
            case LOADING:
                swipe.setEnabled(false);
                break;
            case ALL_READY:
                swipe.setEnabled(true);
                break;
        }
    }

    public ItemListState getState() {
        return state;
    }

    /**
     * Only the first VkPost whose id matches is touched; the like count is copied from the request
     * while the user-liked and can-like flags are flipped, and reposts are updated only if the
     * request carries them.
     */
    public void updateItem(LikeObjectRequest modifierRequest) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Item itemPost = adapter.getItem(i);
            if (itemPost instanceof VkPost) {
                if (modifierRequest.getItemId() == ((VkPost) itemPost).getId()) {
                    if (((VkPost) itemPost).getLikes() != null) {
                        ((VkPost) itemPost).getLikes().setCount(modifierRequest.getCountLikes())
                                .setUserLikes(!((VkPost) itemPost).getLikes().isUserLikes())
                                .setCanLike(!((VkPost) itemPost).getLikes().canLike() ? 1 : 0);
                        if (modifierRequest.getReposts() != null) {
                            ((VkPost) itemPost).getReposts().setUserReposted(modifierRequest.getReposts().isUserReposted() ? 1 : 0)
                                    .setCount(modifierRequest.getReposts().getCount());
                        }
                        // Passing the post as payload lets the adapter rebind the row partially
                        // instead of redrawing it.
                        adapter.notifyItemChanged(i, itemPost);
                    }
                    // The loop stops at the matching id even when the post has no likes object and
                    // nothing was changed.
                    break;
                }
            }
        }
    }

    /**
     * Replaces the first adapter item whose id equals that of the given item and redraws only that
     * row.
     */
    public void updateItem(Item item) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Item itemPost = adapter.getItem(i);
            if (item.getId() == itemPost.getId()) {
                adapter.setItem(i, item);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void showError(String error, RepeatCallback repeatCallback) {
        Tools.log(getTAG(), "showError(" + error +")");
        // The retry action calls back through the given callback, and no dismiss callback is
        // registered.
        showSnack(error, getString(R.string.retry), () -> repeatCallback.repeat());
    }
}
