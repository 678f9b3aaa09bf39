/*
 * Assigns the option text view and remove button of a PollOptionView from a source view by id, and
 * clears both on unbind; a second unbind throws IllegalStateException.
 */
package code.view.modelview.attachment.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class PollOptionView_ViewBinding implements Unbinder {
  private PollOptionView target;

  @UiThread
  public PollOptionView_ViewBinding(PollOptionView target) {
    this(target, target);
  }

  @UiThread
  public PollOptionView_ViewBinding(PollOptionView target, View source) {
    this.target = target;

    // Lookup fails at bind time if either id is missing or not of the expected widget type, with
    // the field name in the error message.
    target.option = Utils.findRequiredViewAsType(source,R.id.view_pollOption_title, "field 'option'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.view_pollOption_remove, "field 'close'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PollOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option = null;
    target.close = null;
  }
}
