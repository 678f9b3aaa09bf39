/*
 * Connects the trap dialog's layout to its fragment. The constructor looks up each required view
 * by id, stores it in the fragment's field, and attaches click listeners that call btnCancelClick
 * and btnSendClick. unbind reverses all of this and is called from the fragment's onDestroyView.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class PublishTrapDialogFragment_ViewBinding implements Unbinder {
  private PublishTrapDialogFragment target;

  private View viewBtnCancel;

  private View viewBtnSend;

  @UiThread
  public PublishTrapDialogFragment_ViewBinding(final PublishTrapDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout mismatch fails at bind time rather than at first use.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_trap_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_trap_dialog, "field 'tvContent'", TextView.class);
    target.ivTrap = Utils.findRequiredViewAsType(source, R.id.iv_trap_dialog, "field 'ivTrap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_trap_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_trap_dialog, "field 'btnCancel'", TextView.class);
    viewBtnCancel = view;
    // The debouncing listener ignores a repeat click that arrives before its reset runs on the
    // main thread, so a double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_trap_dialog, "field 'btnSend' and method 'btnSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send_trap_dialog, "field 'btnSend'", TextView.class);
    viewBtnSend = view;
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
    PublishTrapDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of repeating the
    // work.
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.ivTrap = null;
    target.btnCancel = null;
    target.btnSend = null;

    // Listeners are removed so a view still referenced elsewhere cannot call into the fragment
    // after its fields are cleared.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
