/*
 * ButterKnife binding for SupportDialogFragment. On construction it finds each annotated view in
 * the inflated layout, assigns it to the fragment's field, and wires the OK and Cancel clicks to
 * btnSendClick and btnCancelClick. unbind reverses this by clearing the fields and the listeners;
 * the fragment calls it from onDestroyView.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class SupportDialogFragment_ViewBinding implements Unbinder {
  private SupportDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's fields are cleared.
   */
  private View viewBtnOk;
  private View viewBtnCancel;

  @UiThread
  public SupportDialogFragment_ViewBinding(final SupportDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field when the id is missing from the layout or the view has
    // a different type.
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar_vk_support_dialog, "field 'cvAvatar'", CardView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_vk_support_dialog, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_admin_vk_support_dialog, "field 'tvName'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online_vk_support_dialog, "field 'tvOnline'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_vk_support_dialog, "field 'tvContent'", TextView.class);
    target.etTextProblem = Utils.findRequiredViewAsType(source, R.id.et_problem_vk_support_dialog, "field 'etTextProblem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    viewBtnOk = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap cannot start
    // two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportDialogFragment target = this.target;
    // Clearing target first makes a second call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvAvatar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOnline = null;
    target.tvContent = null;
    target.etTextProblem = null;
    target.btnOk = null;
    target.btnCancel = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbinding.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
