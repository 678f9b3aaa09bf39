package code.view.modelview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

/**
 * Assigns HeaderSectionItemView's tvTitle from the TextView with that id, looking inside the view
 * itself when given only the target; unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
public class HeaderSectionItemView_ViewBinding implements Unbinder {
  private HeaderSectionItemView target;

  @UiThread
  public HeaderSectionItemView_ViewBinding(HeaderSectionItemView target) {
    this(target, target);
  }

  @UiThread
  public HeaderSectionItemView_ViewBinding(HeaderSectionItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HeaderSectionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
