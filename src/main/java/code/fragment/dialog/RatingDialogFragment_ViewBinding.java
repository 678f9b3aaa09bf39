/*
 * Binds the rating dialog's header, smile widget and OK button into the fragment. It wires the OK
 * button to btnSendClick, and unbind releases these again from onDestroyView.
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

import com.hsalf.smilerating.SmileRating;

public class RatingDialogFragment_ViewBinding implements Unbinder {
  private RatingDialogFragment target;

  private View viewBtnOk;

  @UiThread
  public RatingDialogFragment_ViewBinding(final RatingDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_rating_dialog, "field 'tvHeader'", TextView.class);
    // Throws when the id is missing or is not a SmileRating, so a layout mismatch fails as soon as
    // binding runs.
    target.smileRating = Utils.findRequiredViewAsType(source, R.id.smile_rating_rating_dialog, "field 'smileRating'", SmileRating.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'btnSendClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    viewBtnOk = view;
    // The debouncing listener drops a repeat click that arrives before its main-thread reset, so
    // one tap sends at most once.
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
    RatingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.tvHeader = null;
    target.smileRating = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
