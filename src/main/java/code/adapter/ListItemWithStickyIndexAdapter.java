/*
 * Gives the sticky-index list adapter a loading footer. setLoading(true) appends one
 * LoadingItemViewModel behind the last item through a post to the RecyclerView. setLoading(false)
 * removes it straight away and sends a removal notice at its old index. The items are reached
 * through the base class's getItems().
 */
package code.adapter;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import code.adapter.base.BaseListItemWithStickyIndexAdapter;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.view.model.LoadingItemViewModel;
import code.view.model.base.BaseAdapterWithStickyIndexItem;

import java.util.List;

public class ListItemWithStickyIndexAdapter extends BaseListItemWithStickyIndexAdapter<BaseAdapterWithStickyIndexItem> {
    public static final String TAG = "ListItemAdapter";

    /**
     * Holds the newest request, which the posted add checks before it inserts.
     */
    private boolean loading;
    private LoadingItemViewModel loadingItemViewModel = new LoadingItemViewModel();

    public ListItemWithStickyIndexAdapter(Context context, List<BaseAdapterWithStickyIndexItem> items, ModelView.Listener listener) {
        super(context, items, listener);
    }

    @Deprecated
    public ListItemWithStickyIndexAdapter(Context context, List<BaseAdapterWithStickyIndexItem> items, @LayoutRes int layout,
                                          ModelView.Listener listener) {
        super(context, items, layout, listener);
    }

    @Deprecated
    public ListItemWithStickyIndexAdapter(Context context, List<BaseAdapterWithStickyIndexItem> items,
                                          SparseIntArray layoutsResIds, ModelView.Listener listener) {
        super(context, items, layoutsResIds, listener);
    }

    public void setLoading(RecyclerView recyclerView, boolean loading) {
        this.loading = loading;
        if (loading) {
            // Nothing is posted when the footer is already there or the list is empty; with 0
            // items, for example, the call only stores the flag.
            if (!getItems().contains(loadingItemViewModel) && !getItems().isEmpty()) {
                // The add is posted, so the checks are repeated when it runs. A failure inside it is
                // logged instead of thrown.
                recyclerView.post(() -> {
                    try {
                        if (this.loading && !getItems().contains(loadingItemViewModel) && !getItems().isEmpty()) {
                            getItems().add(loadingItemViewModel);
                            // The row notified is getItemCount() - 1, taken as the footer just
                            // appended. The notice goes through recyclerView.getAdapter(), the
                            // adapter that view is showing.
                            recyclerView.getAdapter().notifyItemInserted(getItemCount() - 1);
                        }
                    } catch (Throwable ex) {
                        Tools.logCrash(TAG, "ERROR!!! setLoading()", ex);
                    }
                });
            }
        } else {
            if (getItems().contains(loadingItemViewModel)) {
                // The position is taken before the remove, so the notice names the row the footer
                // held.
                int position = getItems().indexOf(loadingItemViewModel);
                getItems().remove(loadingItemViewModel);
                notifyItemRemoved(position);
            }
        }
    }
}
