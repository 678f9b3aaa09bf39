/*
 * Keeps the four views of one document list row (a container, an icon text, a title and a size
 * text), which ButterKnife.bind fills in the constructor for the adapter to read through the
 * getters.
 */
package code.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkDocItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.fl_item)
    FrameLayout flItem;
    /**
     * The icon is a TextView rather than an image, so whatever the adapter shows here is set as
     * text.
     */
    @BindView(R.id.tv_icon)
    TextView tvIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_size)
    TextView tvSize;

    public VkDocItemViewHolder(View itemView) {
        super(itemView);
        // The fields are null until this call, and binding throws if any of the four ids is
        // missing from itemView.
        ButterKnife.bind(this, itemView);
    }

    public FrameLayout getFlItem() {
        return flItem;
    }

    public TextView getTvIcon() {
        return tvIcon;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvSize() {
        return tvSize;
    }
}
