/*
 * Binds a list of BaseAdapterItem models to RecyclerView rows whose root views implement
 * ModelView. getItemViewType returns each item's getModelLayout value, and findLayoutForViewType
 * maps it back to a layout, which is the same value by default. onCreateViewHolder inflates that
 * layout and gives the view the shared listener, and onBindViewHolder hands the item at that
 * position to the view as its model. The list is stored by reference, so count and binding read
 * the caller's current contents.
 */
package code.adapter.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import code.presentation.view.base.ModelView;
import code.view.model.base.BaseAdapterItem;

import java.util.List;

public class BaseListItemAdapter<T extends BaseAdapterItem> extends RecyclerView.Adapter<BaseListItemAdapter.ViewHolder> {
    private final List<T> items;
    private final Context context;
    private ModelView.Listener listener;

    /**
     * Используется layout ID в качестве типа элемента списка.
     * Можно реализовать поиск типа в дочернем наследнике.
     */
    protected int findLayoutForViewType(int viewType) {
        return viewType;
    }

    public BaseListItemAdapter(Context context, List<T> items, ModelView.Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = findLayoutForViewType(viewType);
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // A layout whose root is not a ModelView fails here, when the view is created, because
        // binding later casts the view to ModelView.
        if (view instanceof ModelView) {
            ((ModelView) view).setActionListener(listener);
        } else {
            throw new IllegalArgumentException("Adapter needs ModelView");
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ModelView) holder.view).setModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past the
     * end, e.g. position 3 on a three-item list.
     */
    public T getItem(int position) {
        return items != null && position < items.size()
                ? items.get(position)
                : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout int doubles as the view type, so rows that share a layout reuse each other's
        // holders.
        return items.get(position).getModelLayout();
    }

    public List<T> getItems() {
        return items;
    }

    public class ViewHolder<ViewType extends View & ModelView<?>> extends RecyclerView.ViewHolder {
        public final ViewType view;

        public ViewHolder(ViewType viewType) {
            super(viewType);
            view = viewType;
        }

        public ViewType getItemView() {
            return view;
        }
    }

    @Deprecated()
    public BaseListItemAdapter(Context context, List<T> items, @LayoutRes int layout, ModelView.Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Deprecated()
    public BaseListItemAdapter(Context context, List<T> items, SparseIntArray layouts, ModelView.Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }
}
