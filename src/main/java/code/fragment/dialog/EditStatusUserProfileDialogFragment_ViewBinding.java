/*
 * Connects EditStatusUserProfileDialogFragment's view fields and click methods to the inflated
 * layout. The constructor looks up the title, the edit field and both buttons, failing when a
 * required view is absent or of the wrong type. It routes btn_ok to clickSave and btn_cancel to
 * clickCancel through debounced listeners. unbind nulls the fields, removes the listeners and
 * throws if called a second time.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class EditStatusUserProfileDialogFragment_ViewBinding implements Unbinder {

  private EditStatusUserProfileDialogFragment target;

  /**
   * Remembered so unbind can detach the listeners after the fragment's fields are cleared.
   */
  private View btnOkView;
  private View btnCancelView;

  @UiThread
  public EditStatusUserProfileDialogFragment_ViewBinding(
          final EditStatusUserProfileDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvHeader'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickSave'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick second
    // tap does not call clickSave again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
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
    EditStatusUserProfileDialogFragment target = this.target;
    // The first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.etText = null;
    target.btnOk = null;
    target.btnCancel = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
