package code.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Binds NoListDataView's loading view, taken as a plain View of any type, and its empty TextView;
 * unbind clears both and throws when the bindings are already gone.
 */
public class NoListDataView_ViewBinding implements Unbinder {
  private NoListDataView target;

  @UiThread
  public NoListDataView_ViewBinding(NoListDataView target) {
    this(target, target);
  }

  @UiThread
  public NoListDataView_ViewBinding(NoListDataView target, View source) {
    this.target = target;

    // findRequiredView only checks that the view exists, without a type check.
    target.loading = Utils.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NoListDataView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.empty = null;
  }
}
