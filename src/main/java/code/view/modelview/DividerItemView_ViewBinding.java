/*
 * Binds DividerItemView's divider field to the child with id v_divider, accepting any View type;
 * unbind clears that field together with the target, and a second unbind throws
 * IllegalStateException.
 */
package code.view.modelview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class DividerItemView_ViewBinding implements Unbinder {
  private DividerItemView target;

  /**
   * Uses the view itself as the root to search for the divider.
   */
  @UiThread
  public DividerItemView_ViewBinding(DividerItemView target) {
    this(target, target);
  }

  @UiThread
  public DividerItemView_ViewBinding(DividerItemView target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.v_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DividerItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
