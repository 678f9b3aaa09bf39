/*
 * Connects a PublishDurationVkDialogFragment to its inflated layout. The constructor looks up five
 * views by id, stores them in the fragment's fields, and routes clicks on the cancel and send
 * views to btnCancelClick and btnSendClick. unbind reverses this exactly once: it nulls the fields
 * and detaches both listeners, so the views stop referencing the fragment.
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

public class PublishDurationVkDialogFragment_ViewBinding implements Unbinder {
  private PublishDurationVkDialogFragment target;

  /**
   * Kept separately so unbind can still reach the view after it has nulled the fragment's
   * btnCancel field.
   */
  private View btnCancelView;

  private View btnSendView;

  @UiThread
  public PublishDurationVkDialogFragment_ViewBinding(final PublishDurationVkDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_duration_vk_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_duration_vk_dialog, "field 'tvContent'", TextView.class);
    target.ivDurationVk = Utils.findRequiredViewAsType(source, R.id.iv_duration_vk_dialog, "field 'ivDurationVk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_duration_vk_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_duration_vk_dialog, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so one tap calls btnCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_duration_vk_dialog, "field 'btnSend' and method 'btnSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send_duration_vk_dialog, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDurationVkDialogFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of acting on views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.ivDurationVk = null;
    target.btnCancel = null;
    target.btnSend = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
