/*
 * The constructor looks up the RecyclerView (R.id.recycler_view) and the Toolbar (R.id.toolbar) in
 * the source view and stores them in the fragment's fields. Either lookup throws if its view is
 * missing or has another type. unbind nulls both fields and the target.
 */
package code.fragment.section;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FragmentSectionFAQ_ViewBinding implements Unbinder {
  private FragmentSectionFAQ target;

  @UiThread
  public FragmentSectionFAQ_ViewBinding(FragmentSectionFAQ target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSectionFAQ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above instead of touching the
    // fragment again.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
