/*
 * RecyclerView row holder for a banned-user list item. It binds a card, an avatar image, a button
 * image, a layout and a name text from the row view through ButterKnife annotations, and exposes
 * each view through a getter.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;

public class BannedUserItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are package-private, not private, because the binding class in the same package
     * assigns and clears them directly; rlMain holds a LinearLayout.
     */
    @BindView (R.id.cv_item_banned_user)
    CardView cardView;
    @BindView (R.id.iv_avatar_item_banned_user)
    ImageView ivItemAvatar;
    @BindView (R.id.iv_btn_unbanned_item_banned_user)
    ImageView ivUnBanned;
    @BindView (R.id.ll_item_banned_user)
    LinearLayout rlMain;
    @BindView (R.id.tv_name_item_banned_user)
    TextView tvItemName;

    public BannedUserItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public CardView getCardView() {
        return cardView;
    }

    public ImageView getIvItemAvatar() {
        return ivItemAvatar;
    }

    public ImageView getIvUnBanned() {
        return ivUnBanned;
    }

    public LinearLayout getRlMain() {
        return rlMain;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

}
