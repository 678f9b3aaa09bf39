/*
 * Shows FAQ sections with a title and an icon, all using one layout. On a tap it looks up the
 * tagged position in the current list and reports that section to the listener.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.FAQSectionItem;
import code.view.holder.FAQSectionItemViewHolder;
import code.view.model.FAQSectionItemViewModel;

import java.util.List;

public class AdapterFAQSections<T extends FAQSectionItemViewModel> extends RecyclerView.Adapter<FAQSectionItemViewHolder> {
    public static final String TAG = "AdapterFAQSections";
    private final Context context;
    private List<T> viewModels;
    private AdapterFAQSectionsClickListener listener;

    public AdapterFAQSections(Context context, List<T> viewModels, AdapterFAQSections.AdapterFAQSectionsClickListener listener) {
        this.context = context;
        this.viewModels = viewModels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder inflates it
        // directly.
        return R.layout.item_faq_section;
    }


    @Override
    public void onBindViewHolder(final FAQSectionItemViewHolder holder, final int position) {
        try {
            FAQSectionItem item = viewModels.get(position).getFAQSectionItem();
            holder.getTvTitle().setText(item.getTitle());
            // getIcon supplies a drawable resource id, because setImageResource takes a resource
            // id.
            holder.getIvIcon().setImageResource(item.getIcon());
            // Only the position is tagged, and the click reads the item from the list at click
            // time. The position must therefore still be valid in the list when the row is tapped.
            holder.getCvItem().setTag(position);
            holder.getCvItem().setOnClickListener(click);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public FAQSectionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        FAQSectionItemViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(viewType, parent, false);
        vh = new FAQSectionItemViewHolder(v);
        return vh;
    }


    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A missing tag or an out-of-range position is caught and ignored, so the click
                // does nothing.
                int itemPosition = (int) v.getTag();
                if (listener != null) {
                    listener.clickFAQSections(viewModels.get(itemPosition).getFAQSectionItem());
                }
            } catch (Throwable ignore) {
            }
        }
    };


    public interface AdapterFAQSectionsClickListener {
        void clickFAQSections(FAQSectionItem item);
    }

}
