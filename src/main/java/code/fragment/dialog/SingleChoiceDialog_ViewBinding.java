/*
 * Binds SingleChoiceDialog's title text view and RecyclerView from its inflated layout in the
 * constructor; unbind nulls both fields and clears its target, throwing IllegalStateException on a
 * second call.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class SingleChoiceDialog_ViewBinding implements Unbinder {
  private SingleChoiceDialog target;

  @UiThread
  public SingleChoiceDialog_ViewBinding(SingleChoiceDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
  }
}
