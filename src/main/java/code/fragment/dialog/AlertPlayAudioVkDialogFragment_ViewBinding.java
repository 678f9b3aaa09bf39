/*
 * Connects the dialog fragment's TextView fields and its two click handlers to a given view tree,
 * and undoes that on unbind. The constructor looks up each view by id and fails if one is missing.
 * unbind clears every field it set and may run only once.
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

public class AlertPlayAudioVkDialogFragment_ViewBinding implements Unbinder {
  private AlertPlayAudioVkDialogFragment target;

  private View viewBtnCancel;

  private View viewBtnOk;

  @UiThread
  public AlertPlayAudioVkDialogFragment_ViewBinding(final AlertPlayAudioVkDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_alert_play_audio_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_alert_play_audio_dialog, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_alert_play_audio_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_alert_play_audio_dialog, "field 'btnCancel'", TextView.class);
    viewBtnCancel = view;
    // The debounced listener ignores clicks that arrive before the previous click has been
    // handled, using a flag that all such listeners share. So the cancel and OK handlers cannot
    // both run from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_alert_play_audio_dialog, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok_alert_play_audio_dialog, "field 'btnOk'", TextView.class);
    viewBtnOk = view;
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
    AlertPlayAudioVkDialogFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnOk = null;

    // The listeners are detached so that the views no longer hold references to the fragment
    // through these handlers.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
