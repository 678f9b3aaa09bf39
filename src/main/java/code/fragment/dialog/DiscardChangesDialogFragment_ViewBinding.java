/*
 * Connects DiscardChangesDialogFragment's annotated fields and click methods to views in the
 * inflated layout, and undoes that on unbind. The constructor fills the four view fields, fails if
 * a required view is missing or has the wrong type, and attaches debounced click listeners to the
 * yes and cancel buttons. unbind clears the fields and listeners and may run only once.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class DiscardChangesDialogFragment_ViewBinding implements Unbinder {

  private DiscardChangesDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's fields are nulled.
   */
  private View btnYesView;
  private View btnCancelView;

  @UiThread
  public DiscardChangesDialogFragment_ViewBinding(final DiscardChangesDialogFragment target,
          View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text_dialog, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'clickYes'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    btnYesView = view;
    // The debouncing listener drops a click that comes right after another, so a quick second tap
    // does not call clickYes again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscardChangesDialogFragment target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvText = null;
    target.btnYes = null;
    target.btnCancel = null;

    btnYesView.setOnClickListener(null);
    btnYesView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
