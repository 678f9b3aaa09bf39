/*
 * Binding object that ButterKnife.bind returns for ErrorNeedLogoutDialogFragment. The constructor
 * finds the views in the inflated layout, stores them in the fragment's fields and wires the two
 * buttons to clickCancel and clickOk. unbind reverses all of this. The button views are kept here
 * so that their listeners can still be removed after the fragment's fields have been nulled.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class ErrorNeedLogoutDialogFragment_ViewBinding implements Unbinder {
  private ErrorNeedLogoutDialogFragment target;

  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public ErrorNeedLogoutDialogFragment_ViewBinding(final ErrorNeedLogoutDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every bound id.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'clickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted reset runs, so a
    // quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'clickOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorNeedLogoutDialogFragment target = this.target;
    // A second unbind throws. The fragment unbinds once per onDestroyView, and each onCreateView
    // makes a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnOk = null;

    // Listeners are removed through the saved views, because the target fields were already
    // cleared above.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
