/*
 * Looks up eight views of BuyLikesActivity by resource id and writes them into the activity's
 * fields, then clears those fields again on unbind. The one-argument constructor searches from the
 * window's decor view, while the two-argument one accepts any root view. No click listeners are
 * attached here, so unbind only has field references to release.
 */
package code.activity.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class BuyLikesActivity_ViewBinding implements Unbinder {

    private BuyLikesActivity target;

    @UiThread
    public BuyLikesActivity_ViewBinding(BuyLikesActivity target) {
        // Searches from the window's decor view, so setContentView must already have run or every
        // lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyLikesActivity_ViewBinding(BuyLikesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the stated
        // class; the quoted text names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlDate = Utils.findRequiredViewAsType(source, R.id.srl_date_pay_likes, "field 'srlDate'", SwipeRefreshLayout.class);
        target.srlLoading = Utils.findRequiredViewAsType(source, R.id.srl_loading_pay_likes, "field 'srlLoading'", SwipeRefreshLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info_pay_likes, "field 'tvInfo'", TextView.class);
        target.cvEmptyListOffers = Utils.findRequiredViewAsType(source, R.id.cv_empty_list_offers_pay_likes, "field 'cvEmptyListOffers'", CardView.class);
        target.tvEmptyListOffers = Utils.findRequiredViewAsType(source, R.id.tv_empty_list_offers_pay_likes, "field 'tvEmptyListOffers'", TextView.class);
        target.cvListOffers = Utils.findRequiredViewAsType(source, R.id.cv_list_offers_pay_likes, "field 'cvListOffers'", CardView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_pay_likes, "field 'mLinearLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyLikesActivity target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.srlDate = null;
        target.srlLoading = null;
        target.tvInfo = null;
        target.cvEmptyListOffers = null;
        target.tvEmptyListOffers = null;
        target.cvListOffers = null;
        target.mLinearLayout = null;
    }
}
