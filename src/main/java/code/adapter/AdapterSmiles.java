/*
 * Shows a mixed list in a staggered grid: a SmileData item becomes a centered 24sp smile cell, and
 * any other item becomes a full-width title row showing its String.valueOf text. getItemViewType
 * picks the type for each position, onCreateViewHolder shapes a bare TextView for that type, and
 * onBindViewHolder fills it and sets or clears its click listener. The list is copied both in the
 * constructor and in changeAllViewModels, so later edits to the caller's list are not seen.
 * changeAllViewModels does not notify the RecyclerView itself.
 */
package code.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import code.model.SmileData;
import code.utils.tools.Res;
import code.view.emoji.EmojiconHandler;
import code.view.emoji.model.Emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The smiles grid: a String item is a section title across the whole row, a SmileData item one smile; a tap on a
 * smile goes to the callback.
 */
public class AdapterSmiles extends RecyclerView.Adapter<AdapterSmiles.SmileViewHolder> {
    public static final String TAG = "AdapterSmiles";
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_SMILE = 1;

    private final Context context;
    private final Callback callback;
    private List<Object> viewModels = new ArrayList<>();

    public AdapterSmiles(Context context, List<Object> viewModels, Callback callback) {
        this.context = context;
        this.callback = callback;
        changeAllViewModels(viewModels);
    }

    public void changeAllViewModels(List<Object> viewModels) {
        // Copies the caller's list; a null argument throws NullPointerException from the ArrayList
        // constructor.
        this.viewModels = new ArrayList<>(viewModels);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not SmileData, null included, counts as a title.
        return viewModels.get(position) instanceof SmileData ? TYPE_SMILE : TYPE_TITLE;
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    @NonNull
    @Override
    public SmileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Every cell fills the width of its column, and titles also set full span so they cross
        // all columns.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = Res.dpToPx(8);
        view.setPadding(padding, padding, padding, padding);
        if (viewType == TYPE_TITLE) {
            params.setFullSpan(true);
        } else {
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        view.setLayoutParams(params);
        return new SmileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SmileViewHolder holder, int position) {
        Object item = viewModels.get(position);
        if (item instanceof SmileData) {
            SmileData smile = (SmileData) item;
            // The emoji string is wrapped in a SpannableString and passed with the cell's text
            // size in pixels, which for smile cells comes from the 24sp set in onCreateViewHolder.
            holder.tvItem.setText(EmojiconHandler.getTextWithEmoji(context, TAG,
                    new SpannableString(smile.getEmoji().getEmoji()), (int) holder.tvItem.getTextSize()));
            // The lambda captures this position's smile, so a rebind replaces it with a listener
            // for the new item.
            holder.tvItem.setOnClickListener(v -> callback.clickSmile(smile.getEmoji()));
        } else {
            holder.tvItem.setText(String.valueOf(item));
            // A title row must not keep a click listener, so it is cleared here.
            holder.tvItem.setOnClickListener(null);
        }
    }

    /**
     * Receives the Emoji of the smile that was tapped.
     */
    public interface Callback {
        void clickSmile(Emoji emoji);
    }

    static class SmileViewHolder extends RecyclerView.ViewHolder {
        final TextView tvItem;

        SmileViewHolder(TextView itemView) {
            super(itemView);
            tvItem = itemView;
        }
    }
}
