/*
 * Connects the photo-limit dialog to its inflated layout. The constructor fills the fragment's
 * three view fields and routes OK clicks to btnSendClick, and unbind undoes both.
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

public class InfoErrorLimitPhotosDialogFragment_ViewBinding implements Unbinder {
  private InfoErrorLimitPhotosDialogFragment target;

  private View viewBtnOk;

  @UiThread
  public InfoErrorLimitPhotosDialogFragment_ViewBinding(final InfoErrorLimitPhotosDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so a layout mismatch
    // fails as soon as binding runs.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok_dialog, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok_dialog, "field 'btnOk'", TextView.class);
    viewBtnOk = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls btnSendClick only once.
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
    InfoErrorLimitPhotosDialogFragment target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
