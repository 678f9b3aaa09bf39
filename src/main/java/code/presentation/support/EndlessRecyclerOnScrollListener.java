/*
 * Scroll listener that asks for more data before the list end comes into view. On each scroll
 * event it checks whether the last visible position is within three screens' worth of items of the
 * end. If so, it calls onLoadMore. This fires on every qualifying scroll event, in either
 * direction, so the callback sees repeated calls.
 */
package code.presentation.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.utils.interfaces.LoadMoreCallback;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int COUNT_SCREEN_FOR_PRELOAD = 3;

    private LinearLayoutManager linearLayoutManager;
    private LoadMoreCallback callback;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager llm, LoadMoreCallback callback) {
        this.linearLayoutManager = llm;
        this.callback = callback;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        // With 10 visible children and 100 items, the threshold is 100 - 10*3 = 70, so lastVisible
        // 70 or more triggers. When the total is at most three screens, the threshold is zero or
        // less and every scroll triggers.
        if (lastVisible >= totalItemCount - (visibleItemCount * COUNT_SCREEN_FOR_PRELOAD)) {
            callback.onLoadMore();
        }
    }
}
