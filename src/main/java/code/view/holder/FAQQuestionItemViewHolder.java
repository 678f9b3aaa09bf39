/*
 * RecyclerView row holder for an FAQ question item. It binds an icon, a title and a layout through
 * ButterKnife annotations and returns them through getters.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class FAQQuestionItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * bind runs after construction, so the annotated fields below are filled even though they are
     * declared after the constructor.
     */
    public FAQQuestionItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @BindView (R.id.iv_icon)
    ImageView ivIcon;
    @BindView (R.id.tv_title)
    TextView tvTitle;
    @BindView (R.id.ll_item)
    LinearLayout llItem;

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public LinearLayout getLlItem() {
        return llItem;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

}
