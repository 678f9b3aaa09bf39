/*
 * Binding object that ButterKnife.bind returns for ErrorRetryDialogFragment. The constructor finds
 * the header, content and button views in the inflated layout, stores them in the fragment and
 * routes the two buttons to btnCancelClick and btnSendClick. unbind nulls those fields and
 * detaches the listeners.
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

public class ErrorRetryDialogFragment_ViewBinding implements Unbinder {
  private ErrorRetryDialogFragment target;

  private View btnCancelView;
  private View btnOkView;

  @UiThread
  public ErrorRetryDialogFragment_ViewBinding(final ErrorRetryDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // define all four ids.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_error_receive_likes_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_error_receive_likes_dialog, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted reset runs, so a
    // double tap on OK calls clickRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorRetryDialogFragment target = this.target;
    // A second unbind throws; the fragment calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnOk = null;

    // The saved views are used because the target fields were already nulled above.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
