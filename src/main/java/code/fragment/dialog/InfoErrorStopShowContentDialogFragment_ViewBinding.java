/*
 * Binds only the OK button of the stop-show-content dialog. The constructor routes its debounced
 * clicks to btnSendClick, and unbind detaches that listener.
 */
package code.fragment.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class InfoErrorStopShowContentDialogFragment_ViewBinding implements Unbinder {
  private InfoErrorStopShowContentDialogFragment target;

  private View viewBtnOk;

  @UiThread
  public InfoErrorStopShowContentDialogFragment_ViewBinding(
      final InfoErrorStopShowContentDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_ok_dialog. The view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_ok_dialog, "method 'btnSendClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
