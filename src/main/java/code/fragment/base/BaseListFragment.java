/*
 * Base for paged list screens: a RecyclerView fed by a ListItemAdapter, a SwipeRefreshLayout for
 * pull-to-refresh and a NoListDataView for empty states. Each page arrives through appendItems
 * together with a total. An EndlessRecyclerOnScrollListener calls onLoadMore, which advances the
 * PaginatedRequest page and asks the subclass to loadMore. refreshMode, set by onRefresh, makes
 * the next appendItems replace the list instead of extending it and reset the page to 1. On an
 * error, notifyError rolls the page back and offers retry and cancel actions through showSnack.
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
import code.adapter.ListItemAdapter;
import code.presentation.support.EndlessRecyclerOnScrollListener;
import code.presentation.view.base.ItemListState;
import code.presentation.view.base.ItemListView;
import code.presentation.view.base.ModelView;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Tools;
import code.utils.interfaces.LoadMoreCallback;
import code.view.model.base.BaseAdapterItem;
import code.view.widget.NoListDataView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListFragment<Item extends BaseAdapterItem> extends BasePresenterFragment implements CounterSource, SwipeRefreshLayout.OnRefreshListener, LoadMoreCallback, ItemListView<Item>, ModelView.Listener {
    /**
     * Argument key holding a string resource id for the empty-list message; getEmptyText reads it.
     */
    protected static final String EXTRA_EMPTY_RES = "EXTRA_EMPTY_RES";
    private static final int LAYOUT = R.layout.fragment_list;
    /**
     * Created in initUI; it holds every item appended so far.
     */
    protected ListItemAdapter adapter;
    @BindView(R.id.fragment_list_noData)
    protected NoListDataView noData;
    /**
     * Built in initUI only when hasPaging is true, and attached to the list only while more pages
     * may be loaded.
     */
    private EndlessRecyclerOnScrollListener onScrollListener;
    @BindView(R.id.fragment_list_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.fragment_list_swipe)
    protected SwipeRefreshLayout swipe;
    /**
     * Total from the latest appendItems call, returned by getItemCount; it is not the adapter's
     * size.
     */
    private int total;
    /**
     * Set by onRefresh and cleared only by appendItems or cancelRetry. It decides replace versus
     * append, and whether a retry refreshes or loads the next page.
     */
    private boolean refreshMode = false;
    /**
     * Mirrors what noData shows; it stays LOADING until the first checkState.
     */
    private ItemListState state = ItemListState.LOADING;
    /**
     * Must be set before initUI runs, because the scroll listener is created there only when this
     * is true.
     */
    protected boolean hasPaging = true;

    protected abstract PaginatedRequest getPaginatedRequest();

    protected abstract void loadMore();

    /**
     * Ignores the action code and shows the value's toString as a message.
     */
    private void showItemMessage(int action, Object value) {
        showMessage(value.toString(), true);
    }

    private static void stopRefreshing(SwipeRefreshLayout it) {
        it.setRefreshing(false);
    }

    /**
     * Repeats the request that failed: a refresh if refreshMode is still set, otherwise the next
     * page.
     */
    private void retryLoading() {
        if (refreshMode) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }

    /**
     * Dismissing the retry keeps the current items and re-arms scrolling so the user can trigger
     * load-more again.
     */
    private void cancelRetry() {
        refreshMode = false;
        enableLoadMore(true);
    }

    /**
     * Removes the listener before optionally re-adding it, so it is never registered twice. It
     * does nothing without paging, or once unbind has set recyclerView to null.
     */
    private void enableLoadMore(boolean load) {
        if (hasPaging) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(this.onScrollListener);
                if (load) {
                    this.recyclerView.addOnScrollListener(this.onScrollListener);
                }
            }
        }
    }

    private void setState(ItemListState state) {
        this.state = state;
        this.noData.setState(state);
        // EMPTY and ALL_READY enable pull-to-refresh, LOADING disables it, and any other state
        // leaves the swipe as it was.
        switch (state) {
            case EMPTY:
            case ALL_READY:
                this.swipe.setEnabled(true);
                break;
            case LOADING:
                this.swipe.setEnabled(false);
                break;
            default:
                break;
        }
    }

    public void appendItems(Collection<Item> items, int total) {
        this.total = total;
        // A refresh replaces the list: old items are dropped and the request is reset to page 1,
        // so the next onLoadMore asks for page 2.
        if (this.refreshMode) {
            this.adapter.getItems().clear();
            if (this.hasPaging) {
                getPaginatedRequest().setPage(1);
            }
            this.refreshMode = false;
        }
        this.adapter.getItems().addAll(items);
        this.adapter.notifyDataSetChanged();
        // An empty page is taken as the end of the list and stops load-more; a non-empty page
        // re-arms it.
        if (items.isEmpty()) {
            enableLoadMore(false);
        } else {
            enableLoadMore(true);
        }
        checkState();
    }

    /**
     * For example, a first page of 0 items leaves the adapter empty, so the empty message is
     * shown.
     */
    public void checkState() {
        setState(this.adapter.getItemCount() == 0 ? ItemListState.EMPTY : ItemListState.ALL_READY);
    }

    /**
     * Alternative listener that routes item events to showItemMessage; initUI passes the fragment
     * itself to the adapter instead.
     */
    protected ModelView.Listener createAdapterListener() {
        return (action, value) -> showItemMessage(action, value);
    }

    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * When enable is false the adapter is marked as loading. When it is true, loading is cleared
     * and stopping the swipe spinner is posted to the swipe's queue.
     */
    public void enableControls(boolean enable, int responseCode) {
        try {
            ListItemAdapter listItemAdapter = this.adapter;
            RecyclerView recyclerView = this.recyclerView;
            boolean loading = true;
            if (enable) {
                loading = false;
            }
            listItemAdapter.setLoading(recyclerView, loading);
            if (enable) {
                // The lambda reads this.swipe again when it runs, because onDestroyView may have
                // nulled the field by then.
                this.swipe.post(() -> Tools.doIfNotNull(this.swipe, BaseListFragment::stopRefreshing));
            }
        } catch (Throwable th) {
            // Failures, such as a null adapter before initUI, are logged together with both
            // arguments rather than thrown.
            Tools.logCrash(getTAG(), "enableControls(" + enable + ", " + responseCode + ")", th);
        }
    }

    protected String getEmptyText() {
        // Falls back to text_list_empty when there are no arguments or the key is absent.
        return getString(getArguments() != null ? getArguments().getInt(EXTRA_EMPTY_RES, R.string.text_list_empty) : R.string.text_list_empty);
    }

    public int getItemCount() {
        return this.total;
    }

    protected int getLayout() {
        return LAYOUT;
    }

    public NoListDataView getNoDataView() {
        return this.noData;
    }

    public ItemListState getState() {
        return this.state;
    }

    @CallSuper
    protected void initUI(View view, Bundle savedInstanceState) {
        Tools.log(getTAG(), "initUI()");
        this.adapter = new ListItemAdapter(getActivityCompat(), new ArrayList(), this);
        this.swipe.setColorSchemeResources(R.color.colorAccent);
        this.swipe.setOnRefreshListener(this);
        this.recyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager linearLayoutManager = createLayoutManager();
        this.recyclerView.setLayoutManager(linearLayoutManager);
        if (this.hasPaging) {
            this.onScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, this);
            // Load-more stays off until appendItems delivers a non-empty page.
            enableLoadMore(false);
        }
        this.recyclerView.setAdapter(this.adapter);
        getNoDataView().setEmptyMessageText(getEmptyText());
    }

    public void notifyError(CharSequence response) {
        Tools.log(getTAG(), "notifyError()");
        // Undoes the increment from onLoadMore so a retry asks for the same page. For example,
        // page 3 becomes 4 in onLoadMore, returns to 3 here, and becomes 4 again on retry. A
        // failed refresh leaves the page alone.
        if (!this.refreshMode && this.hasPaging) {
            getPaginatedRequest().decreasePage();
        }
        checkState();
        showSnack(response, getString(R.string.retry), () -> retryLoading(), () -> cancelRetry());
    }

    /**
     * Called by the scroll listener. It detaches itself first, so reaching the end of the list
     * cannot start a second load while this one is pending.
     */
    public void onLoadMore() {
        Tools.log(getTAG(), "onLoadMore()");
        if (this.hasPaging) {
            getPaginatedRequest().increasePage();
        }
        enableLoadMore(false);
        loadMore();
    }

    @Override
    public final void onRefresh() {
        Tools.log(getTAG(), "onRefresh()");
        this.refreshMode = true;
        if (this.hasPaging) {
            enableLoadMore(false);
        }
        refresh();
    }

    /**
     * Starts the actual reload. refreshMode stays set until appendItems receives the result or the
     * user cancels the retry.
     */
    protected abstract void refresh();
}
