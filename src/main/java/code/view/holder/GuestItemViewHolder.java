/*
 * Holds the views of one guest row in a RecyclerView list. The row has a card with avatar, time
 * and two name texts, plus a menu block with profile, guest, statistic and delete entries, a close
 * icon and three dividers. The constructor passes the item view to ButterKnife.bind, which assigns
 * the fifteen @BindView fields through GuestItemViewHolder_ViewBinding. Adapter code then reads
 * them through the getters to fill data and attach listeners. No getter triggers a lookup, so all
 * fields are available only after the constructor's bind call returns.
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

public class GuestItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the binding class can assign and null the field without reflection.
     */
    @BindView(R.id.cv_item_guests)
    CardView cardView;
    /**
     * The binding casts this view to LinearLayout, so the layout element with this id must be a
     * LinearLayout.
     */
    @BindView(R.id.rl_content_item_guests)
    LinearLayout llContentItemGuests;
    @BindView(R.id.iv_item_guests_avatar)
    ImageView ivItemGuestsAvatar;
    @BindView(R.id.tv_item_guests_time)
    TextView tvItemGuestsTime;
    @BindView(R.id.tv_item_guests_name_first)
    TextView tvItemGuestsNameFirst;
    @BindView(R.id.tv_item_guests_name_last)
    TextView tvItemGuestsNameLast;
    @BindView(R.id.rl_content_menu_item_guests)
    RelativeLayout rlMenuItemGuests;
    @BindView(R.id.ll_content_menu_item_profile_guests)
    LinearLayout llMenuItemProfileGuests;
    @BindView(R.id.ll_content_menu_item_guest_guests)
    LinearLayout llMenuItemGuestGuests;
    @BindView(R.id.ll_content_menu_item_statistic_guests)
    LinearLayout llMenuItemStatisticGuests;
    @BindView(R.id.ll_content_menu_item_delete_guests)
    LinearLayout llMenuItemDeleteGuests;
    @BindView(R.id.iv_btn_close_menu_item_guests)
    ImageView ivBtnCloseGuests;
    /**
     * The dividers are typed as plain View because only generic View behaviour is needed from
     * them.
     */
    @BindView(R.id.v_divider_item_menu_guests_1)
    View vDivider1;
    @BindView(R.id.v_divider_item_menu_guests_2)
    View vDivider2;
    @BindView(R.id.v_divider_item_menu_guests_3)
    View vDivider3;

    public GuestItemViewHolder(View view) {
        super(view);
        // Fills every @BindView field. If a required view is missing, this throws and the holder
        // cannot be built.
        ButterKnife.bind(this, view);
    }

    public CardView getCardView() {
        return cardView;
    }

    public LinearLayout getLlContentItemGuests() {
        return llContentItemGuests;
    }

    public ImageView getIvItemGuestsAvatar() {
        return ivItemGuestsAvatar;
    }

    public TextView getTvItemGuestsTime() {
        return tvItemGuestsTime;
    }

    public TextView getTvItemGuestsNameFirst() {
        return tvItemGuestsNameFirst;
    }

    public TextView getTvItemGuestsNameLast() {
        return tvItemGuestsNameLast;
    }

    public RelativeLayout getRlMenuItemGuests() {
        return rlMenuItemGuests;
    }

    public LinearLayout getLlMenuItemProfileGuests() {
        return llMenuItemProfileGuests;
    }

    public LinearLayout getLlMenuItemGuestGuests() {
        return llMenuItemGuestGuests;
    }

    public LinearLayout getLlMenuItemStatisticGuests() {
        return llMenuItemStatisticGuests;
    }

    public LinearLayout getLlMenuItemDeleteGuests() {
        return llMenuItemDeleteGuests;
    }

    public ImageView getIvBtnCloseGuests() {
        return ivBtnCloseGuests;
    }

    /**
     * Returns the same instance bound at construction, or null after the binding has been unbound.
     */
    public View getvDivider1() {
        return vDivider1;
    }

    public View getvDivider2() {
        return vDivider2;
    }

    public View getvDivider3() {
        return vDivider3;
    }
}
