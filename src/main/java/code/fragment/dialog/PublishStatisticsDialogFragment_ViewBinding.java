/*
 * Connects a PublishStatisticsDialogFragment to its inflated layout. The constructor finds each
 * statistics view in source by id and writes it into the fragment's @BindView fields. It then
 * attaches debouncing click listeners that call btnCancelClick and btnSendClick. The fragment gets
 * this object from ButterKnife.bind in onCreateView and calls unbind from onDestroyView, which
 * nulls the fields and detaches the listeners. Each binding allows only one unbind, and a second
 * call throws.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class PublishStatisticsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what makes a repeated unbind fail.
   */
  private PublishStatisticsDialogFragment target;

  /**
   * The buttons are kept separately so their listeners can be removed after the fragment's fields
   * have been nulled.
   */
  private View btnCancelView;

  private View btnSendView;

  @UiThread
  public PublishStatisticsDialogFragment_ViewBinding(final PublishStatisticsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from source or the view is not the stated type. A layout change that drops one of these
    // views therefore fails at bind time.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_statistics_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_statistics_dialog, "field 'tvContent'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image_statistics_dialog, "field 'llImage'", LinearLayout.class);
    target.tvLabelHumanPercent = Utils.findRequiredViewAsType(source, R.id.tv_label_human_percent_statistic_dialog, "field 'tvLabelHumanPercent'", TextView.class);
    target.tvValueHumanPercent = Utils.findRequiredViewAsType(source, R.id.tv_value_human_percent_statistic_dialog, "field 'tvValueHumanPercent'", TextView.class);
    target.tvLabelAverageAge = Utils.findRequiredViewAsType(source, R.id.tv_label_average_age_statistic_dialog, "field 'tvLabelAverageAge'", TextView.class);
    target.tvValueAverageAge = Utils.findRequiredViewAsType(source, R.id.tv_value_average_age_statistic_dialog, "field 'tvValueAverageAge'", TextView.class);
    target.tvLabelCity = Utils.findRequiredViewAsType(source, R.id.tv_label_city_statistic_dialog, "field 'tvLabelCity'", TextView.class);
    target.tvValueCity = Utils.findRequiredViewAsType(source, R.id.tv_value_city_statistic_dialog, "field 'tvValueCity'", TextView.class);
    target.tvLabelWeekCountGuest = Utils.findRequiredViewAsType(source, R.id.tv_label_week_count_guest_statistic_dialog, "field 'tvLabelWeekCountGuest'", TextView.class);
    target.tvValueWeekCountGuest = Utils.findRequiredViewAsType(source, R.id.tv_value_week_count_guest_statistic_dialog, "field 'tvValueWeekCountGuest'", TextView.class);
    // The field tvValueWallAll is filled from the view whose id is
    // tv_label_wall_all_wall_statistic_dialog, so the fragment's wallAll text lands in that view.
    target.tvValueWallAll = Utils.findRequiredViewAsType(source, R.id.tv_label_wall_all_wall_statistic_dialog, "field 'tvValueWallAll'", TextView.class);
    target.tvLabelLikesAll = Utils.findRequiredViewAsType(source, R.id.tv_label_likes_all_wall_statistic_dialog, "field 'tvLabelLikesAll'", TextView.class);
    target.tvValueLikesMax = Utils.findRequiredViewAsType(source, R.id.tv_value_likes_max_wall_statistic_dialog, "field 'tvValueLikesMax'", TextView.class);
    target.tvLabelRepostsAll = Utils.findRequiredViewAsType(source, R.id.tv_label_reposts_all_wall_statistic_dialog, "field 'tvLabelRepostsAll'", TextView.class);
    target.tvValueRepostsMax = Utils.findRequiredViewAsType(source, R.id.tv_value_reposts_max_wall_statistic_dialog, "field 'tvValueRepostsMax'", TextView.class);
    target.tvLabelCommentsAll = Utils.findRequiredViewAsType(source, R.id.tv_label_comments_all_wall_statistic_dialog, "field 'tvLabelCommentsAll'", TextView.class);
    target.tvValueCommentsMax = Utils.findRequiredViewAsType(source, R.id.tv_value_comments_max_wall_statistic_dialog, "field 'tvValueCommentsMax'", TextView.class);
    // Found as a plain View and then cast, because the same view also gets a click listener. The
    // cast fails, naming the field, unless the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_cancel_statistics_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_statistics_dialog, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The listener captures target, which keeps the fragment reachable from the button until
    // unbind clears it. The debounce flag is shared across these listeners, so a second tap on
    // either button is ignored until the main thread has processed the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_statistics_dialog, "field 'btnSend' and method 'btnSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send_statistics_dialog, "field 'btnSend'", TextView.class);
    btnSendView = view;
    // Same wiring for send, which leads to btnSendClick and from there to the fragment's callback.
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
    PublishStatisticsDialogFragment target = this.target;
    // target is nulled first, so any repeated call stops here with an exception instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
    target.llImage = null;
    target.tvLabelHumanPercent = null;
    target.tvValueHumanPercent = null;
    target.tvLabelAverageAge = null;
    target.tvValueAverageAge = null;
    target.tvLabelCity = null;
    target.tvValueCity = null;
    target.tvLabelWeekCountGuest = null;
    target.tvValueWeekCountGuest = null;
    target.tvValueWallAll = null;
    target.tvLabelLikesAll = null;
    target.tvValueLikesMax = null;
    target.tvLabelRepostsAll = null;
    target.tvValueRepostsMax = null;
    target.tvLabelCommentsAll = null;
    target.tvValueCommentsMax = null;
    target.btnCancel = null;
    target.btnSend = null;

    // Detaching the listeners removes their captured reference to the fragment, so the button
    // views no longer hold it after the view is destroyed.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
