/*
 * Works like the plain item adapter but for BaseAdapterWithStickyIndexItem models, and adds one
 * adapter-wide flag. Each item's getModelLayout value is both its view type and, by default, the
 * layout inflated for it. Created views must implement ModelView and receive the shared listener.
 * Before each bind, the current hasStickyIndex flag is written into the item, and then the item
 * becomes the view's model, so a flag change reaches rows as they are next bound.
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
import code.view.model.base.BaseAdapterWithStickyIndexItem;

import java.util.List;

public class BaseListItemWithStickyIndexAdapter<T extends BaseAdapterWithStickyIndexItem> extends RecyclerView.Adapter<BaseListItemWithStickyIndexAdapter.ViewHolder> {
    private final List<T> items;
    private final Context context;
    private ModelView.Listener listener;
    /**
     * False until setHasStickyIndex is called; it is read on every bind, not at construction.
     */
    private boolean hasStickyIndex = false;

    /**
     * Используется layout ID в качестве типа элемента списка.
     * Можно реализовать поиск типа в дочернем наследнике.
     */
    protected int findLayoutForViewType(int viewType) {
        return viewType;
    }

    public BaseListItemWithStickyIndexAdapter(Context context, List<T> items, ModelView.Listener listener) {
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
        if (view instanceof ModelView) {
            ((ModelView) view).setActionListener(listener);
        } else {
            // Binding casts the view to ModelView, so any other root type is rejected as soon as
            // it is inflated.
            throw new IllegalArgumentException("Adapter needs ModelView");
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseAdapterWithStickyIndexItem item = items.get(position);
        // The flag is written into the model object, not the view, so any other holder of this
        // item sees the value from its latest bind.
        item.setHasStickyIndex(hasStickyIndex);
        ((ModelView) holder.view).setModel(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Yields null for a null list or for a position at or beyond the size, e.g. 5 on a
        // five-item list.
        return items != null && position < items.size()
                ? items.get(position)
                : null;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getModelLayout();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public BaseListItemWithStickyIndexAdapter<T> setHasStickyIndex(boolean hasStickyIndex) {
        this.hasStickyIndex = hasStickyIndex;
        return this;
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
    public BaseListItemWithStickyIndexAdapter(Context context, List<T> items, @LayoutRes int layout, ModelView.Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Deprecated()
    public BaseListItemWithStickyIndexAdapter(Context context, List<T> items, SparseIntArray layouts, ModelView.Listener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }
}
