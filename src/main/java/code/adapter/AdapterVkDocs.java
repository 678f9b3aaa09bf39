/*
 * Binds document view models to rows that show an extension label, a title and a formatted size,
 * and passes the tapped VkDoc to a Callback. The list given to the constructor is kept and
 * refilled in place by addAllViewModels, which also refreshes the view. clearListItems empties the
 * list without a refresh. Binding and click handling both catch and ignore any throwable.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.VkDoc;
import code.view.holder.VkDocItemViewHolder;
import code.view.model.VkDocItemViewModel;

import java.util.List;

public class AdapterVkDocs <T extends VkDocItemViewModel> extends RecyclerView.Adapter<VkDocItemViewHolder> {

    public static final String TAG = "AdapterVkDocs";

    private List<T> viewModels;
    private final Context context;
    private Callback callback;

    /**
     * Reads the VkDoc that onBindViewHolder stored as the row's tag. A missing tag or callback
     * makes the click do nothing, and a tag of another type is caught and ignored.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                VkDoc item = (VkDoc) view.getTag();
                if (item != null && callback != null) {
                    callback.clickOnDoc(item);
                }
            } catch (Throwable ignore) {
                // do nothing
            }
        }
    };

    public interface Callback {
        void clickOnDoc(VkDoc item);
    }

    public AdapterVkDocs(Context context, List<T> listItems, Callback callback) {
        this.context = context;
        this.viewModels = listItems;
        this.callback = callback;
    }

    /**
     * Empties the held list and copies the new items into it, so the list the constructor received
     * changes as well. notifyDataSetChanged then rebinds all rows. Always returns true.
     */
    public boolean addAllViewModels(List<T> all) {
        viewModels.clear();
        viewModels.addAll(all);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Makes no notify call, unlike addAllViewModels, and returns the adapter so calls can be
     * chained.
     */
    public AdapterVkDocs clearListItems() {
        viewModels.clear(); return this;
    }

    @Override
    public VkDocItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new VkDocItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VkDocItemViewHolder holder, int position) {
        // Any throwable during binding is caught, so a failing model stops binding at that step
        // without crashing the list; fields set before the failure keep their values.
        try {
            VkDocItemViewModel data = viewModels.get(position);
            holder.getTvIcon().setText(data.getExt());
            holder.getTvTitle().setText(data.getDocItem().getTitle());
            holder.getTvSize().setText(data.getSizeString());

            // nav
            holder.getFlItem().setOnClickListener(click);
            holder.getFlItem().setTag(data.getDocItem());
        } catch (Throwable ignore) {
            // do nothing
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so this returns 0 instead of throwing.
        if (viewModels != null && viewModels.size() != 0) {
            return viewModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_vk_doc;
    }

}
