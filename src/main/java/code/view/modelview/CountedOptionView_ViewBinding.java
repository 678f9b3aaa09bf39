package code.view.modelview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Binds CountedOptionView's counter and title TextViews from its layout, searching the view itself
 * when only the target is given; unbind releases both fields and refuses to run a second time.
 */
public class CountedOptionView_ViewBinding implements Unbinder {
  private CountedOptionView target;

  @UiThread
  public CountedOptionView_ViewBinding(CountedOptionView target) {
    this(target, target);
  }

  @UiThread
  public CountedOptionView_ViewBinding(CountedOptionView target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes this throw.
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CountedOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counter = null;
    target.title = null;
  }
}
