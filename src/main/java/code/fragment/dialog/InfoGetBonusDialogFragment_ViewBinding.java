/*
 * Binds the dialog's header, content and OK button from the inflated layout into the fragment's
 * fields. OK clicks are routed to btnSendClick through a debouncing listener. The fragment keeps
 * this object as its Unbinder and calls unbind() from onDestroyView. That call clears the fields
 * and the listener and may run only once.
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

public class InfoGetBonusDialogFragment_ViewBinding implements Unbinder {
  private InfoGetBonusDialogFragment target;

  private View btnOkView;

  @UiThread
  public InfoGetBonusDialogFragment_ViewBinding(final InfoGetBonusDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes these lookups throw, naming the
    // field in the message.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok_dialog, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok_dialog, "field 'btnOk'", TextView.class);
    // The button is held separately so unbind() can detach its listener after the fragment's field
    // is cleared.
    btnOkView = view;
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
    InfoGetBonusDialogFragment target = this.target;
    // Setting target to null afterwards makes a second unbind() fail here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
