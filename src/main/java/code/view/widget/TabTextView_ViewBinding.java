package code.view.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Gives TabTextView its text and counter TextViews from its own layout or a given source, and
 * clears both in unbind, which throws if called once the target is already null.
 */
public class TabTextView_ViewBinding implements Unbinder {
  private TabTextView target;

  @UiThread
  public TabTextView_ViewBinding(TabTextView target) {
    this(target, target);
  }

  @UiThread
  public TabTextView_ViewBinding(TabTextView target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'text'", TextView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'counter'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TabTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.counter = null;
  }
}
