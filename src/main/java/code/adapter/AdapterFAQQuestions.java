/*
 * Lists FAQ questions from the caller's view models with one row layout for all items. The tapped
 * row's FAQQuestionItem is stored as its tag and reported to the Callback.
 */
package code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import code.R;
import code.model.FAQQuestionItem;
import code.view.holder.FAQQuestionItemViewHolder;
import code.view.model.FAQQuestionItemViewModel;

import java.util.List;

public class AdapterFAQQuestions<T extends FAQQuestionItemViewModel> extends RecyclerView.Adapter<FAQQuestionItemViewHolder> {
    public static final String TAG = "AdapterFAQQuestions";
    private final Context context;
    private List<T> viewModels;
    private Callback callback;

    public AdapterFAQQuestions(Context context, List<T> viewModels, Callback callback) {
        this.context = context;
        this.viewModels = viewModels;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of throwing.
        return (null != viewModels && 0 != viewModels.size() ? viewModels.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder inflates the view
        // type directly.
        return R.layout.item_faq_question;
    }


    @Override
    public void onBindViewHolder(final FAQQuestionItemViewHolder holder, final int position) {
        // Binding failures, such as a null question item, are swallowed and leave the reused row
        // showing its previous content.
        try {
            FAQQuestionItem item = viewModels.get(position).getFAQQuestionItem();
            holder.getTvTitle().setText(item.getQuestion());
            holder.getLlItem().setOnClickListener(click);
            // Tagging the item itself means the click reports exactly the bound question without
            // looking anything up by index.
            holder.getLlItem().setTag(item);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public FAQQuestionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        FAQQuestionItemViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        v = inflater.inflate(viewType, parent, false);
        vh = new FAQQuestionItemViewHolder(v);
        return vh;
    }


    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                FAQQuestionItem faqQuestionItem = (FAQQuestionItem) v.getTag();
                if (faqQuestionItem != null && callback != null) {
                    callback.clickOnQuestion(faqQuestionItem);
                }
            } catch (Throwable ignore) {
            }
        }
    };


    public interface Callback {
        void clickOnQuestion(FAQQuestionItem faqQuestionItem);
    }


}
