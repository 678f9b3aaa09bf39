/*
 * Paged-list machinery with a StickyIndex view beside the list, built from one character per item.
 * Items arrive through appendItems with a total. In refresh mode the list is replaced and the page
 * reset to 1. After every append, the list length and hasStickyIndex decide whether the index is
 * shown; if it is, the index is rebuilt from all adapter items. onLoadMore, called by an
 * EndlessRecyclerOnScrollListener, advances the PaginatedRequest and calls loadMore, and
 * notifyError rolls the page back and offers retry or cancel through showSnack. hasPaging and
 * hasStickyIndex must be set before initUI.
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
import code.adapter.ListItemWithStickyIndexAdapter;
import code.presentation.support.EndlessRecyclerOnScrollListener;
import code.presentation.view.base.ItemListState;
import code.presentation.view.base.ItemListView;
import code.presentation.view.base.ModelView;
import code.service.vk.request.base.PaginatedRequest;
import code.utils.Tools;
import code.utils.interfaces.LoadMoreCallback;
import code.view.model.base.BaseAdapterWithStickyIndexItem;
import code.view.stickyIndex.StickyIndex;
import code.view.widget.NoListDataView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListWithStickyIndexFragment<Item extends BaseAdapterWithStickyIndexItem> extends BasePresenterFragment implements CounterSource, SwipeRefreshLayout.OnRefreshListener, LoadMoreCallback, ItemListView<Item>, ModelView.Listener {
    protected static final String EXTRA_EMPTY_RES = "EXTRA_EMPTY_RES";
    private static final int LAYOUT = R.layout.fragment_list;
    /**
     * Created in initUI; holds every item appended so far and whether sticky index handling is on.
     */
    protected ListItemWithStickyIndexAdapter adapter;
    @BindView(R.id.sticky_index_container)
    protected StickyIndex indexContainer;
    @BindView(R.id.fragment_list_noData)
    protected NoListDataView noData;
    /**
     * Built in initUI only when hasPaging is true, and attached only while more pages may load.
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
    private ItemListState state = ItemListState.LOADING;
    /**
     * Must be set before initUI, because the scroll listener is created there only when this is
     * true.
     */
    protected boolean hasPaging = true;
    /**
     * Read by initUI and on every appendItems; false hides the index however long the list is.
     */
    protected boolean hasStickyIndex = true;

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
        if (this.refreshMode) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }

    /**
     * Keeps the current items and re-arms scrolling so the user can trigger load-more again.
     */
    private void cancelRetry() {
        this.refreshMode = false;
        enableLoadMore(true);
    }

    /**
     * Returns this for chaining. Call it before initUI so the adapter starts with the right
     * setting; appendItems rechecks the flag each time.
     */
    public BaseListWithStickyIndexFragment setHasStickyIndex(boolean hasStickyIndex) {
        this.hasStickyIndex = hasStickyIndex;
        return this;
    }

    protected abstract PaginatedRequest getPaginatedRequest();

    protected abstract void loadMore();

    /**
     * The listener is removed first and added back only when load is true, so it is never
     * registered twice. This is skipped without paging or after unbind.
     */
    private void enableLoadMore(boolean load) {
        if (this.hasPaging && this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this.onScrollListener);
            if (load) {
                this.recyclerView.addOnScrollListener(this.onScrollListener);
            }
        }
    }

    /**
     * One upper-cased char per item, in adapter order, with duplicates kept. For example, items
     * indexed 'a', 'b', 'B' give ['A','B','B'].
     */
    private char[] getIndexList(List<Item> items) {
        char[] index = new char[items.size()];
        for (int i = 0; i < items.size(); i++) {
            index[i] = Character.toUpperCase(((BaseAdapterWithStickyIndexItem) items.get(i)).getStickyIndex());
        }
        return index;
    }

    private void setState(ItemListState state) {
        this.state = state;
        this.noData.setState(state);
        // EMPTY and ALL_READY enable pull-to-refresh, LOADING disables it, and other states leave
        // the swipe unchanged.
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
        // A refresh drops old items and resets the request to page 1, so the next onLoadMore asks
        // for page 2.
        if (this.refreshMode) {
            this.adapter.getItems().clear();
            if (this.hasPaging) {
                getPaginatedRequest().setPage(1);
            }
            this.refreshMode = false;
        }
        this.adapter.getItems().addAll(items);
        // Unbind nulls this field, so index handling is skipped once the view is gone.
        if (this.indexContainer != null) {
            // The sticky index is shown only for lists longer than 40 items
            if (this.adapter.getItemCount() <= 40 || !this.hasStickyIndex) {
                this.indexContainer.setVisibility(8);
                this.adapter.setHasStickyIndex(false);
            } else {
                // Rebuilt from the whole adapter list, not only the new page; the double cast
                // turns the adapter's item list into List<Item>. For example, 41 items give a
                // 41-char index.
                this.indexContainer.setDataSet(getIndexList((List<Item>) (List) this.adapter.getItems()));
                this.indexContainer.setVisibility(0);
                this.adapter.setHasStickyIndex(true);
            }
        }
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
     * EMPTY when the adapter holds no items, otherwise ALL_READY.
     */
    public void checkState() {
        setState(this.adapter.getItemCount() == 0 ? ItemListState.EMPTY : ItemListState.ALL_READY);
    }

    protected ModelView.Listener createAdapterListener() {
        return (action, value) -> showItemMessage(action, value);
    }

    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * When enable is false the adapter is marked as loading. When it is true, loading is cleared
     * and stopping the swipe spinner is posted.
     */
    public void enableControls(boolean enable, int responseCode) {
        try {
            ListItemWithStickyIndexAdapter listItemWithStickyIndexAdapter = this.adapter;
            RecyclerView recyclerView = this.recyclerView;
            boolean loading = true;
            if (enable) {
                loading = false;
            }
            listItemWithStickyIndexAdapter.setLoading(recyclerView, loading);
            if (enable) {
                // Reads this.swipe again when it runs, since onDestroyView may have nulled it.
                this.swipe.post(() -> Tools.doIfNotNull(this.swipe, BaseListWithStickyIndexFragment::stopRefreshing));
            }
        } catch (Throwable th) {
            // Failures, such as a null adapter before initUI, are logged with both arguments
            // rather than thrown.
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
        this.adapter = new ListItemWithStickyIndexAdapter(getActivityCompat(), new ArrayList(), this);
        // Initial setting only; appendItems turns the index off again while the list has 40 items
        // or fewer.
        this.adapter.setHasStickyIndex(this.hasStickyIndex);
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
        this.indexContainer.setOnScrollListener(this.recyclerView);
        getNoDataView().setEmptyMessageText(getEmptyText());
    }

    public void notifyError(CharSequence response) {
        Tools.log(getTAG(), "notifyError()");
        // Undoes the increment from onLoadMore so a retry asks for the same page. For example,
        // page 3 becomes 4, returns to 3 here, and becomes 4 again on retry. A failed refresh
        // leaves the page alone.
        if (!this.refreshMode && this.hasPaging) {
            getPaginatedRequest().decreasePage();
        }
        checkState();
        showSnack(response, getString(R.string.retry), () -> retryLoading(), () -> cancelRetry());
    }

    public void onLoadMore() {
        Tools.log(getTAG(), "onLoadMore()");
        // Skips the page increment when the subclass returns no request, but loadMore still runs.
        if (this.hasPaging && getPaginatedRequest() != null) {
            getPaginatedRequest().increasePage();
        }
        // Detaches the scroll listener so a second load cannot start while this one is pending.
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
     * Starts the reload. refreshMode stays set until appendItems receives the result or the user
     * cancels the retry.
     */
    protected abstract void refresh();
}
