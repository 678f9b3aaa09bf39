/*
 * The constructor finds the view with id tvText in the source view and stores it in the fragment's
 * tvText field. It throws if that view is missing or is not a TextView. unbind clears the field
 * and the stored target, and calling it a second time throws IllegalStateException.
 */
package code.fragment.dialog.startInfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class InfoMessageFragment_ViewBinding implements Unbinder {
  private InfoMessageFragment target;

  @UiThread
  public InfoMessageFragment_ViewBinding(InfoMessageFragment target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
