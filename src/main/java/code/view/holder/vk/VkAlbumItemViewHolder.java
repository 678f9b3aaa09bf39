/*
 * Holds the views of one album tile in a staggered grid and, when given a width, sizes the tile as
 * it is built. After ButterKnife fills the fields, the constructor adds a side margin to the outer
 * layout and makes the card square. Both steps use the same list-margin dimension. The getters
 * expose the bound views.
 */
package code.view.holder.vk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.utils.Tools;
import code.utils.tools.Res;

public class VkAlbumItemViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "VkAlbumItemViewHolder";

    @BindView(R.id.rl_main_item_profile)
    RelativeLayout rlMain;
    @BindView(R.id.cv_item_vk_album)
    CardView cardView;
    @BindView(R.id.iv_item_vk_album)
    ImageView ivItemImage;
    @BindView(R.id.iv_icon_private_vk_album)
    ImageView ivIconPrivate;
    @BindView(R.id.tv_item_name_vk_album)
    TextView tvItemName;
    @BindView(R.id.tv_item_count_vk_album)
    TextView tvItemCount;

    /**
     * An itemWidth of -1 skips all sizing and keeps the layout's own dimensions. leftItem selects
     * which side receives the margin.
     */
    public VkAlbumItemViewHolder(View itemView, int itemWidth, boolean leftItem) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (itemWidth == -1) {
            return;
        }
        try {
            int offset = Res.getDimensionPixel(R.dimen.margins_list);

            // The cast needs the row to carry StaggeredGridLayoutManager params. Any other params
            // type throws, and the catch below logs it.
            ViewGroup.MarginLayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) rlMain.getLayoutParams();
            // Only one side is set. The opposite margin keeps whatever value the layout gave it.
            if (leftItem) {
                layoutParams.leftMargin = offset;
            } else {
                layoutParams.rightMargin = offset;
            }
            rlMain.setLayoutParams(layoutParams);

            // The width left after three offsets is halved and used for both sides of the card.
            // With itemWidth 1080 and offset 24: (1080 - 72) / 2 = 504, giving a 504 by 504 card.
            // Integer division drops any leftover pixel.
            int cardSizeWithMargins = (itemWidth - offset*3) / 2;
            RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            cardLayoutParams.width = cardSizeWithMargins;
            cardLayoutParams.height = cardSizeWithMargins;
            cardView.setLayoutParams(cardLayoutParams);
        } catch (Throwable e) {
            // Failures are logged and swallowed, so the holder keeps any sizes applied before the
            // error.
            Tools.logCrash(TAG, "ERROR!!! VkAlbumItemViewHolder()", e);
        }
    }

    public CardView getCardView() {
        return cardView;
    }

    public ImageView getIvIconPrivate() {
        return ivIconPrivate;
    }

    public ImageView getIvItemImage() {
        return ivItemImage;
    }

    public RelativeLayout getRlMain() {
        return rlMain;
    }

    public TextView getTvItemCount() {
        return tvItemCount;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }
}
