/*
 * Connects each view field of a FanItemViewHolder to the matching child of a row layout, and later
 * releases those references. The constructor looks up every id in the source view through
 * Utils.findRequiredViewAsType, which fails at once if a view is missing or has a different class.
 * unbind then sets the same fields back to null. The unbinder keeps its own reference to the
 * target, so a second unbind call can be detected and rejected.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FanItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind. A null value means the bindings are
     * already cleared.
     */
    private FanItemViewHolder target;

    @UiThread
    public FanItemViewHolder_ViewBinding(FanItemViewHolder target, View source) {
        // Stored before any lookup, so unbind can reach the holder. If a lookup throws, though,
        // the fields after it stay unset.
        this.target = target;

        // The quoted text names the field in the exception message raised when the id is absent or
        // the view has a different class.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_fans, "field 'cardView'", CardView.class);
        // The cast goes to LinearLayout, so the layout element under this id must be a
        // LinearLayout for the lookup to succeed.
        target.llContentItemFans = Utils.findRequiredViewAsType(source, R.id.rl_content_item_fans, "field 'llContentItemFans'", LinearLayout.class);
        target.ivItemFansAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_fans_avatar, "field 'ivItemFansAvatar'", ImageView.class);
        target.llNameBlockFans = Utils.findRequiredViewAsType(source, R.id.ll_name_fans, "field 'llNameBlockFans'", LinearLayout.class);
        target.rlRankTopFans = Utils.findRequiredViewAsType(source, R.id.rl_prize_fans, "field 'rlRankTopFans'", RelativeLayout.class);
        target.tvItemFansRank = Utils.findRequiredViewAsType(source, R.id.tv_top_rank_fans, "field 'tvItemFansRank'", TextView.class);
        target.ivItemFansRankPrize = Utils.findRequiredViewAsType(source, R.id.iv_prize_fans, "field 'ivItemFansRankPrize'", ImageView.class);
        target.tvItemFansNameFirst = Utils.findRequiredViewAsType(source, R.id.tv_item_fans_name_first, "field 'tvItemFansNameFirst'", TextView.class);
        target.tvItemFansNameLast = Utils.findRequiredViewAsType(source, R.id.tv_item_fans_name_last, "field 'tvItemFansNameLast'", TextView.class);
        target.rlMenuItemFans = Utils.findRequiredViewAsType(source, R.id.rl_content_menu_item_fans, "field 'rlMenuItemFans'", RelativeLayout.class);
        target.llMenuItemProfileFans = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_profile_fans, "field 'llMenuItemProfileFans'", LinearLayout.class);
        target.llMenuItemFanFans = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_guests_fans, "field 'llMenuItemFanFans'", LinearLayout.class);
        target.llMenuItemStatisticFans = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_statistic_fans, "field 'llMenuItemStatisticFans'", LinearLayout.class);
        target.llMenuItemDeleteFans = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_delete_fans, "field 'llMenuItemDeleteFans'", LinearLayout.class);
        target.ivBtnCloseFans = Utils.findRequiredViewAsType(source, R.id.iv_btn_close_menu_item_fans, "field 'ivBtnCloseFans'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FanItemViewHolder target = this.target;
        // A second call throws instead of doing nothing, so callers must unbind exactly once for
        // each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached first. Then even a partly finished unbind counts as cleared.
        this.target = null;

        // Nulls the same fields the constructor filled, so the holder no longer keeps the row's
        // views alive.
        target.cardView = null;
        target.llContentItemFans = null;
        target.ivItemFansAvatar = null;
        target.llNameBlockFans = null;
        target.rlRankTopFans = null;
        target.tvItemFansRank = null;
        target.ivItemFansRankPrize = null;
        target.tvItemFansNameFirst = null;
        target.tvItemFansNameLast = null;
        target.rlMenuItemFans = null;
        target.llMenuItemProfileFans = null;
        target.llMenuItemFanFans = null;
        target.llMenuItemStatisticFans = null;
        target.llMenuItemDeleteFans = null;
        target.ivBtnCloseFans = null;
    }
}
