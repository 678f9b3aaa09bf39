/*
 * Looks up the views that a trap screen's fragment uses in an inflated layout, by resource id, and
 * stores them in that fragment's fields. Later it clears those fields again. The constructor needs
 * the root view of the layout and must run before the fragment reads any of these fields. The
 * fields stay set until unbind() nulls each of them, and unbind() may run only once per instance.
 */
package code.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class TrapFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(). A null value means the bindings
   * were already cleared, and unbind() checks for exactly that.
   */
  private TrapFragment target;

  /**
   * Expects source to be the inflated root that contains every id below. Any lookup fails with an
   * exception if its id is missing from that layout, so every id here must stay in the layout
   * file.
   */
  @UiThread
  public TrapFragment_ViewBinding(TrapFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if the view is missing or has the
    // wrong class, which helps trace a layout mismatch.
    target.swipeRefreshLayoutDate = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_date, "field 'swipeRefreshLayoutDate'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutLoading = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_loading, "field 'swipeRefreshLayoutLoading'", SwipeRefreshLayout.class);
    target.swipeRefreshLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_empty, "field 'swipeRefreshLayoutEmpty'", SwipeRefreshLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_trap, "field 'tvHeader'", TextView.class);
    target.tvCountTrap1 = Utils.findRequiredViewAsType(source, R.id.tv_count_trap_1, "field 'tvCountTrap1'", TextView.class);
    // Lookups like this one use findRequiredView with no class, so this layout element may be any
    // View type. The typed lookups around it need the element to be the named class or a subclass
    // of it.
    target.vCountTrap1 = Utils.findRequiredView(source, R.id.v_count_trap_1, "field 'vCountTrap1'");
    target.tvCountTrap2 = Utils.findRequiredViewAsType(source, R.id.tv_count_trap_2, "field 'tvCountTrap2'", TextView.class);
    target.vCountTrap2 = Utils.findRequiredView(source, R.id.v_count_trap_2, "field 'vCountTrap2'");
    target.tvCountTrap3 = Utils.findRequiredViewAsType(source, R.id.tv_count_trap_3, "field 'tvCountTrap3'", TextView.class);
    target.vCountTrap3 = Utils.findRequiredView(source, R.id.v_count_trap_3, "field 'vCountTrap3'");
    target.tvCountTrap4 = Utils.findRequiredViewAsType(source, R.id.tv_count_trap_4, "field 'tvCountTrap4'", TextView.class);
    target.vCountTrap4 = Utils.findRequiredView(source, R.id.v_count_trap_4, "field 'vCountTrap4'");
    target.tvCountTrap5 = Utils.findRequiredViewAsType(source, R.id.tv_count_trap_5, "field 'tvCountTrap5'", TextView.class);
    target.vCountTrap5 = Utils.findRequiredView(source, R.id.v_count_trap_5, "field 'vCountTrap5'");
    target.ivCountTrap1 = Utils.findRequiredViewAsType(source, R.id.iv_count_trap_1, "field 'ivCountTrap1'", ImageView.class);
    target.ivCountTrap2 = Utils.findRequiredViewAsType(source, R.id.iv_count_trap_2, "field 'ivCountTrap2'", ImageView.class);
    target.ivCountTrap3 = Utils.findRequiredViewAsType(source, R.id.iv_count_trap_3, "field 'ivCountTrap3'", ImageView.class);
    target.ivCountTrap4 = Utils.findRequiredViewAsType(source, R.id.iv_count_trap_4, "field 'ivCountTrap4'", ImageView.class);
    target.ivCountTrap5 = Utils.findRequiredViewAsType(source, R.id.iv_count_trap_5, "field 'ivCountTrap5'", ImageView.class);
    // Six CardView items are bound here, and each layout element must be a CardView or a subclass
    // of it.
    target.cvItemZero = Utils.findRequiredViewAsType(source, R.id.cv_item_zero_trap, "field 'cvItemZero'", CardView.class);
    target.cvItemFirst = Utils.findRequiredViewAsType(source, R.id.cv_item_first_trap, "field 'cvItemFirst'", CardView.class);
    target.cvItemSecond = Utils.findRequiredViewAsType(source, R.id.cv_item_second_trap, "field 'cvItemSecond'", CardView.class);
    target.cvItemCopy = Utils.findRequiredViewAsType(source, R.id.cv_item_copy_trap, "field 'cvItemCopy'", CardView.class);
    target.cvItemThird = Utils.findRequiredViewAsType(source, R.id.cv_item_third_trap, "field 'cvItemThird'", CardView.class);
    target.cvItemSet = Utils.findRequiredViewAsType(source, R.id.cv_item_set_trap, "field 'cvItemSet'", CardView.class);
    target.btnSendTrap = Utils.findRequiredViewAsType(source, R.id.btn_send_trap, "field 'btnSendTrap'", Button.class);
    target.btnSecondTrap = Utils.findRequiredViewAsType(source, R.id.btn_second_trap, "field 'btnSecondTrap'", Button.class);
    target.btnThird = Utils.findRequiredViewAsType(source, R.id.btn_third_trap, "field 'btnThird'", Button.class);
    // The clock text, the status texts and the clock LinearLayout are bound here in the same way
    // as the fields above.
    target.tvClockRespawnTrap = Utils.findRequiredViewAsType(source, R.id.tv_clock_respawn_trap, "field 'tvClockRespawnTrap'", TextView.class);
    target.tvStatusTrap = Utils.findRequiredViewAsType(source, R.id.tv_status_trap, "field 'tvStatusTrap'", TextView.class);
    target.tvStatusTrap3 = Utils.findRequiredViewAsType(source, R.id.tv_status_trap_3, "field 'tvStatusTrap3'", TextView.class);
    target.llClockTrap = Utils.findRequiredViewAsType(source, R.id.ll_clock_trap, "field 'llClockTrap'", LinearLayout.class);
    target.tvItemSecondTrap = Utils.findRequiredViewAsType(source, R.id.tv_item_second_trap, "field 'tvItemSecondTrap'", TextView.class);
    target.tvItemZeroTrap = Utils.findRequiredViewAsType(source, R.id.tv_item_zero_trap, "field 'tvItemZeroTrap'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrapFragment target = this.target;
    // This guard makes a repeated unbind fail loudly rather than silently nulling fields of a
    // fragment that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding object no longer holds
    // on to the fragment after this call.
    this.target = null;

    // Nulling each field releases the fragment's references to the old view hierarchy. A field
    // bound in the constructor but not cleared here would keep that hierarchy reachable after
    // unbind.
    target.swipeRefreshLayoutDate = null;
    target.swipeRefreshLayoutLoading = null;
    target.swipeRefreshLayoutEmpty = null;
    target.tvHeader = null;
    target.tvCountTrap1 = null;
    target.vCountTrap1 = null;
    target.tvCountTrap2 = null;
    target.vCountTrap2 = null;
    target.tvCountTrap3 = null;
    target.vCountTrap3 = null;
    target.tvCountTrap4 = null;
    target.vCountTrap4 = null;
    target.tvCountTrap5 = null;
    target.vCountTrap5 = null;
    target.ivCountTrap1 = null;
    target.ivCountTrap2 = null;
    target.ivCountTrap3 = null;
    target.ivCountTrap4 = null;
    target.ivCountTrap5 = null;
    target.cvItemZero = null;
    target.cvItemFirst = null;
    target.cvItemSecond = null;
    target.cvItemCopy = null;
    target.cvItemThird = null;
    target.cvItemSet = null;
    target.btnSendTrap = null;
    target.btnSecondTrap = null;
    target.btnThird = null;
    target.tvClockRespawnTrap = null;
    target.tvStatusTrap = null;
    target.tvStatusTrap3 = null;
    target.llClockTrap = null;
    target.tvItemSecondTrap = null;
    // This is the last field bound in the constructor. The two lists must stay in step whenever a
    // view field is added or removed.
    target.tvItemZeroTrap = null;
  }
}
