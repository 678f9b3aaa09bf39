/*
 * Adds a loading footer to the base list adapter. While loading is on and the list has items, one
 * LoadingItemViewModel is appended at the end and the RecyclerView is told of the insert. Turning
 * loading off takes the footer out again at once. Both paths change the list returned by the base
 * class's getItems().
 */
package code.adapter;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import code.adapter.base.BaseListItemAdapter;
import code.presentation.view.base.ModelView;
import code.utils.Tools;
import code.view.model.LoadingItemViewModel;
import code.view.model.base.BaseAdapterItem;

import java.util.List;

public class ListItemAdapter extends BaseListItemAdapter<BaseAdapterItem> {
    public static final String TAG = "ListItemAdapter";

    /**
     * Holds the last requested state. The posted add reads it, so a setLoading(false) that comes
     * before the post runs cancels the add.
     */
    private boolean loading;
    /**
     * One footer instance per adapter; this is the object that contains, indexOf and remove look
     * for.
     */
    private LoadingItemViewModel loadingItemViewModel = new LoadingItemViewModel();

    public ListItemAdapter(Context context, List<BaseAdapterItem> items,
                           ModelView.Listener listener) {
        super(context, items, listener);
    }

    @Deprecated
    public ListItemAdapter(Context context, List<BaseAdapterItem> items, @LayoutRes int layout,
                           ModelView.Listener listener) {
        super(context, items, layout, listener);
    }

    @Deprecated
    public ListItemAdapter(Context context, List<BaseAdapterItem> items,
                           SparseIntArray layoutsResIds, ModelView.Listener listener) {
        super(context, items, layoutsResIds, listener);
    }

    public void setLoading(RecyclerView recyclerView, boolean loading) {
        this.loading = loading;
        if (loading) {
            // An empty list gets no footer, so the loader never shows on its own.
            if (!getItems().contains(loadingItemViewModel) && !getItems().isEmpty()) {
                // The add and its notify run later on the UI thread, so the check is made again
                // there. Other changes to the list in between stay in order.
                recyclerView.post(() -> {
                    try {
                        if (!this.loading || getItems().contains(loadingItemViewModel)
                                || getItems().isEmpty()) {
                            return;
                        }
                        getItems().add(loadingItemViewModel);
                        recyclerView.getAdapter().notifyItemInserted(getItemCount() - 1);
                    } catch (Throwable ex) {
                        Tools.logCrash(TAG, "ERROR!!! setLoading()", ex);
                    }
                });
            }
        } else {
            if (getItems().contains(loadingItemViewModel)) {
                // The index is read before the remove, because afterwards indexOf would no longer
                // find the footer whose row has to be notified.
                int position = getItems().indexOf(loadingItemViewModel);
                getItems().remove(loadingItemViewModel);
                notifyItemRemoved(position);
            }
        }
    }
}
