/*
 * Wires ChooseStatisticDialog to its layout. The stop and start rows are stored into the dialog's
 * fields and get click listeners, while the change-limit and delete rows get listeners only. Each
 * listener forwards to the same-named dialog method. unbind() clears the fields and listeners and
 * may run only once.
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

public class ChooseStatisticDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on it.
   */
  private ChooseStatisticDialog target;

  private View view9b2;

  private View view9b3;

  private View view9b5;

  private View view9b1;

  @UiThread
  public ChooseStatisticDialog_ViewBinding(final ChooseStatisticDialog target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(source, R.id.tv_item_stop_statistic_dialog, "field 'tvItemStop' and method 'clickStop'");
    target.tvItemStop = Utils.castView(view, R.id.tv_item_stop_statistic_dialog, "field 'tvItemStop'", TextView.class);
    view9b2 = view;
    // The debouncing listener routes clicks to doClick and filters rapid repeats, so one quick
    // double tap does not report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickStop();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_item_start_statistic_dialog, "field 'tvItemStart' and method 'clickStart'");
    target.tvItemStart = Utils.castView(view, R.id.tv_item_start_statistic_dialog, "field 'tvItemStart'", TextView.class);
    view9b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickStart();
      }
    });
    // No field is assigned here because the dialog declares none for this row; the view is kept
    // only so unbind can clear its listener.
    view =
        Utils.findRequiredView(source, R.id.tv_item_change_limit_statistic_dialog, "method 'clickChangeLimit'");
    view9b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickChangeLimit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_delete_statistic_dialog, "method 'clickDelete'");
    view9b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p_0) {
        target.clickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStatisticDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated call hits the exception instead of the already nulled view
    // fields.
    this.target = null;

    target.tvItemStop = null;
    target.tvItemStart = null;

    // Removing each listener drops the view's reference to the dialog, which the listener holds
    // through the captured target.
    view9b2.setOnClickListener(null);
    view9b2 = null;
    view9b3.setOnClickListener(null);
    view9b3 = null;
    view9b1.setOnClickListener(null);
    view9b1 = null;
    view9b5.setOnClickListener(null);
    view9b5 = null;
  }
}
