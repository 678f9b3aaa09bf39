/*
 * Binds SkipBreakPhotoLikeDialogFragment's header, content and two button views from its layout.
 * It wires the cancel button to btnCancelClick and the OK button to btnSendClick through
 * DebouncingOnClickListener, which ignores a click that arrives before the previous one was
 * handled. unbind nulls the fragment's fields, detaches both listeners and throws
 * IllegalStateException if called again.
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

public class SkipBreakPhotoLikeDialogFragment_ViewBinding implements Unbinder {
  private SkipBreakPhotoLikeDialogFragment target;

  /**
   * Button views are kept so unbind can remove their listeners after the fragment's fields are
   * nulled.
   */
  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public SkipBreakPhotoLikeDialogFragment_ViewBinding(final SkipBreakPhotoLikeDialogFragment target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnCancelClick();
      }
    });
    // The OK button is tied to btnSendClick, so a tap sends the callback its text and URL before
    // dismissing.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkipBreakPhotoLikeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above.
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnOk = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
