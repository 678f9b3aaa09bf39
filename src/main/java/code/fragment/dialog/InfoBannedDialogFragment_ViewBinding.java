/*
 * Binding object that ButterKnife.bind returns for InfoBannedDialogFragment. The constructor
 * stores the OK button, the settings icon and the guest tab in the fragment and routes OK clicks
 * to btnSendClick. unbind nulls those fields and removes the listener.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class InfoBannedDialogFragment_ViewBinding implements Unbinder {
  private InfoBannedDialogFragment target;

  private View btnOkView;

  @UiThread
  public InfoBannedDialogFragment_ViewBinding(final InfoBannedDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, so the layout must define the OK button.
    view = Utils.findRequiredView(source, R.id.btn_ok_dialog, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok_dialog, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnSendClick();
      }
    });
    // The icon and the tab are looked up by type and have no click handler; both must exist in the
    // layout.
    target.ivBtnSetting = Utils.findRequiredViewAsType(source, R.id.iv_btn_setting, "field 'ivBtnSetting'", ImageView.class);
    target.rlTabGuest = Utils.findRequiredViewAsType(source, R.id.rl_tab_guest, "field 'rlTabGuest'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBannedDialogFragment target = this.target;
    // A second unbind throws; the fragment calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.ivBtnSetting = null;
    target.rlTabGuest = null;

    // The saved view is used because target.btnOk was already nulled above.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
