/*
 * Keeps the views of one interesting-pages row: a card, a container, an avatar image and a title,
 * which ButterKnife.bind fills in the constructor for the adapter to use through the getters.
 */
package code.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class VkInterestingPagesItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cv_item)
    CardView cvItem;
    /**
     * fl_item and tv_title are the same ids that VkDocItemViewHolder binds. The lookup searches
     * only this itemView, so the rows do not conflict.
     */
    @BindView(R.id.fl_item)
    FrameLayout flItem;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public VkInterestingPagesItemViewHolder(View itemView) {
        super(itemView);
        // The fields stay null until this call. It throws if the layout lacks any of these four
        // ids or a view has another type.
        ButterKnife.bind(this, itemView);
    }

    public CardView getCvItem() {
        return cvItem;
    }

    public FrameLayout getFlItem() {
        return flItem;
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
