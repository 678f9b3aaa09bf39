/*
 * Binds the list fragment's RecyclerView, SwipeRefreshLayout and NoListDataView fields from a
 * source view and clears them again on unbind. The constructor looks each view up by id and
 * expected type and throws if one is missing or of the wrong type. unbind nulls the three fields
 * and the stored target, so calling it a second time throws IllegalStateException.
 */
package code.fragment.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;
import code.view.widget.NoListDataView;

public class BaseTypedListFragment_ViewBinding implements Unbinder {

  private BaseTypedListFragment target;

  @UiThread
  public BaseTypedListFragment_ViewBinding(BaseTypedListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_list_list, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.fragment_list_swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.fragment_list_noData, "field 'noData'", NoListDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTypedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a repeated unbind be detected.
    this.target = null;

    // After this, fragment code that touches these fields later, such as posted tasks, must check
    // them for null.
    target.recyclerView = null;
    target.swipe = null;
    target.noData = null;
  }
}
