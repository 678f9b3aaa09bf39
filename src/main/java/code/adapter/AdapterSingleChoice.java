/*
 * Shows a list of strings as single-text rows and reports the index of a tapped row to Callback.
 * Binding stores each row's position as its TextView tag, and one shared click listener reads it
 * back.
 */
package code.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import code.R;

import java.util.List;

public class AdapterSingleChoice extends RecyclerView.Adapter<AdapterSingleChoice.ItemViewHolder> {

    public static final String TAG = "AdapterSingleChoice";

    private List<String> viewModels;
    private Callback callback;

    /**
     * If reading or casting the tag fails, the exception is swallowed and the click does nothing;
     * a null callback is also ignored.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                if (callback != null) {
                    callback.selectItem(position);
                }
            } catch (Throwable t) {
            }
        }
    };

    public AdapterSingleChoice(List<String> viewModels, Callback callback) {
        this.viewModels = viewModels;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.text.setText(viewModels.get(position));
        holder.text.setOnClickListener(click);
        // The tag is reset on every bind because holders are recycled; a stale tag would report
        // another row's index.
        holder.text.setTag(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice_dialog, parent, false);
        return new ItemViewHolder(view);
    }

    public interface Callback {
        void selectItem(int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        protected TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_item_text);
        }

    }

}
