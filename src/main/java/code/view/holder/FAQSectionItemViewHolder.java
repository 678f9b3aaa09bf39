/*
 * RecyclerView row holder for an FAQ section item. It binds a card, an icon, a title and two
 * relative layouts through ButterKnife annotations, and exposes each through a getter.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class FAQSectionItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so the binding class in this package can set and clear these fields
     * directly.
     */
    @BindView (R.id.cv_item)
    CardView cvItem;
    @BindView (R.id.iv_icon)
    ImageView ivIcon;
    @BindView (R.id.rl_content)
    RelativeLayout rlContent;
    @BindView (R.id.rl_item)
    RelativeLayout rlItem;
    @BindView (R.id.tv_title)
    TextView tvTitle;

    /**
     * Binding happens once here; the getters then return this row's views.
     */
    public FAQSectionItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public CardView getCvItem() {
        return cvItem;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public RelativeLayout getRlContent() {
        return rlContent;
    }

    public RelativeLayout getRlItem() {
        return rlItem;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

}
