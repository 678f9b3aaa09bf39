/*
 * RecyclerView row holder for a fan list item. It binds fifteen views through ButterKnife
 * annotations: the card, the avatar, a close button, first-name and last-name text, rank text, a
 * rank image and its container, plus a menu layout holding four item layouts. Each view is exposed
 * through a getter for the adapter to fill and attach listeners to. All binding happens once, in
 * the constructor.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class FanItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private so that generated ButterKnife binding code in this package can
     * assign them.
     */
    @BindView (R.id.cv_item_fans)
    CardView cardView;
    @BindView (R.id.iv_btn_close_fans)
    ImageView ivBtnCloseFans;
    @BindView (R.id.iv_item_fans_avatar)
    ImageView ivItemFansAvatar;
    @BindView (R.id.iv_item_fans_rank_prize)
    ImageView ivItemFansRankPrize;
    @BindView (R.id.ll_content_item_fans)
    LinearLayout llContentItemFans;
    /**
     * The four ll_menu_item_* layouts sit inside rl_menu_item_fans in name only; the code binds
     * each one directly by its own id.
     */
    @BindView (R.id.ll_menu_item_delete_fans)
    LinearLayout llMenuItemDeleteFans;
    @BindView (R.id.ll_menu_item_fan_fans)
    LinearLayout llMenuItemFanFans;
    @BindView (R.id.ll_menu_item_profile_fans)
    LinearLayout llMenuItemProfileFans;
    @BindView (R.id.ll_menu_item_statistic_fans)
    LinearLayout llMenuItemStatisticFans;
    @BindView (R.id.ll_name_block_fans)
    LinearLayout llNameBlockFans;
    @BindView (R.id.rl_menu_item_fans)
    RelativeLayout rlMenuItemFans;
    /**
     * The rank block is bound as a RelativeLayout (rlRankTopFans) with its own image and text
     * fields, so an adapter can hide the container without touching its children.
     */
    @BindView (R.id.rl_rank_top_fans)
    RelativeLayout rlRankTopFans;
    /**
     * The first and last names are bound to separate TextViews.
     */
    @BindView (R.id.tv_item_fans_name_first)
    TextView tvItemFansNameFirst;
    @BindView (R.id.tv_item_fans_name_last)
    TextView tvItemFansNameLast;
    @BindView (R.id.tv_item_fans_rank)
    TextView tvItemFansRank;

    /**
     * ButterKnife.bind fills all fifteen annotated fields from the row view. A missing id makes
     * binding fail when the holder is created.
     */
    public FanItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public CardView getCardView() {
        return cardView;
    }

    public ImageView getIvBtnCloseFans() {
        return ivBtnCloseFans;
    }

    public ImageView getIvItemFansAvatar() {
        return ivItemFansAvatar;
    }

    public ImageView getIvItemFansRankPrize() {
        return ivItemFansRankPrize;
    }

    public LinearLayout getLlContentItemFans() {
        return llContentItemFans;
    }

    public LinearLayout getLlMenuItemDeleteFans() {
        return llMenuItemDeleteFans;
    }

    public LinearLayout getLlMenuItemFanFans() {
        return llMenuItemFanFans;
    }

    public LinearLayout getLlMenuItemProfileFans() {
        return llMenuItemProfileFans;
    }

    public LinearLayout getLlMenuItemStatisticFans() {
        return llMenuItemStatisticFans;
    }

    public LinearLayout getLlNameBlockFans() {
        return llNameBlockFans;
    }

    public RelativeLayout getRlMenuItemFans() {
        return rlMenuItemFans;
    }

    public RelativeLayout getRlRankTopFans() {
        return rlRankTopFans;
    }

    public TextView getTvItemFansNameFirst() {
        return tvItemFansNameFirst;
    }

    public TextView getTvItemFansNameLast() {
        return tvItemFansNameLast;
    }

    public TextView getTvItemFansRank() {
        return tvItemFansRank;
    }

}
