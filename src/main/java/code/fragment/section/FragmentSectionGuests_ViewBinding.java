/*
 * ButterKnife binding that fills the five view fields of FragmentSectionGuests from the inflated
 * layout and sets them back to null in unbind; the fragment keeps it as its Unbinder and calls
 * unbind from onDestroyView.
 */
package code.fragment.section;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FragmentSectionGuests_ViewBinding implements Unbinder {
  private FragmentSectionGuests target;

  /**
   * Each lookup throws if the id is absent or the view has another type, naming the field in the
   * message.
   */
  @UiThread
  public FragmentSectionGuests_ViewBinding(FragmentSectionGuests target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llGuestsTabs = Utils.findRequiredViewAsType(source, R.id.ll_guests_tabs, "field 'llGuestsTabs'", LinearLayout.class);
    target.rlTabGuest = Utils.findRequiredViewAsType(source, R.id.rl_tab_guest, "field 'rlTabGuest'", RelativeLayout.class);
    target.rlTabTrap = Utils.findRequiredViewAsType(source, R.id.rl_tab_trap, "field 'rlTabTrap'", RelativeLayout.class);
    target.rlTabProfile = Utils.findRequiredViewAsType(source, R.id.rl_tab_statistic, "field 'rlTabProfile'", RelativeLayout.class);
  }

  /**
   * this.target is cleared first, so a second call throws IllegalStateException instead of
   * clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentSectionGuests target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llGuestsTabs = null;
    target.rlTabGuest = null;
    target.rlTabTrap = null;
    target.rlTabProfile = null;
  }
}
