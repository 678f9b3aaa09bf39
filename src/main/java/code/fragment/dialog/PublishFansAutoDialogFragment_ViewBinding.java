/*
 * Connects a PublishFansAutoDialogFragment to its inflated layout. The constructor looks up each
 * view the fragment declares by id, casts it to its field's type and stores it. It also wires the
 * cancel and send views to btnCancelClick and btnSendClick. unbind undoes this exactly once,
 * nulling every field and detaching both listeners.
 */
package code.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class PublishFansAutoDialogFragment_ViewBinding implements Unbinder {
  private PublishFansAutoDialogFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's btnCancel field has been nulled.
   */
  private View btnCancelView;

  private View btnSendView;

  @UiThread
  public PublishFansAutoDialogFragment_ViewBinding(final PublishFansAutoDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field from
    // the quoted text, so the layout must contain every one of these ids.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_publish_fans_auto_dialog, "field 'tvHeader'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image_publish_fans_auto_dialog, "field 'llImage'", LinearLayout.class);
    // findRequiredView followed by castView keeps the untyped view for the listener and the typed
    // one for the field.
    view = Utils.findRequiredView(source, R.id.btn_cancel_publish_fans_auto_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_publish_fans_auto_dialog, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debounced listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap triggers one send or cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_publish_fans_auto_dialog, "field 'btnSend' and method 'btnSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send_publish_fans_auto_dialog, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendClick();
      }
    });
    // The slot, rank, avatar and name views are bound after the buttons; order does not matter
    // because each lookup is independent.
    target.llFanFirstTop = Utils.findRequiredViewAsType(source, R.id.ll_fan_first_publish_fans_auto_dialog, "field 'llFanFirstTop'", LinearLayout.class);
    target.llFanSecondTop = Utils.findRequiredViewAsType(source, R.id.ll_fan_second_publish_fans_auto_dialog, "field 'llFanSecondTop'", LinearLayout.class);
    target.llFanThirdTop = Utils.findRequiredViewAsType(source, R.id.ll_fan_third_publish_fans_auto_dialog, "field 'llFanThirdTop'", LinearLayout.class);
    target.tvRankFirstTop = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_publish_fans_auto_dialog, "field 'tvRankFirstTop'", TextView.class);
    target.tvRankSecondTop = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_publish_fans_auto_dialog, "field 'tvRankSecondTop'", TextView.class);
    target.tvRankThirdTop = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_publish_fans_auto_dialog, "field 'tvRankThirdTop'", TextView.class);
    target.ivAvatarFirstTop = Utils.findRequiredViewAsType(source, R.id.iv_avatar_first_publish_fans_auto_dialog, "field 'ivAvatarFirstTop'", ImageView.class);
    target.ivAvatarSecondTop = Utils.findRequiredViewAsType(source, R.id.iv_avatar_second_publish_fans_auto_dialog, "field 'ivAvatarSecondTop'", ImageView.class);
    target.ivAvatarThirdTop = Utils.findRequiredViewAsType(source, R.id.iv_avatar_third_publish_fans_auto_dialog, "field 'ivAvatarThirdTop'", ImageView.class);
    target.tvNameFirstTop = Utils.findRequiredViewAsType(source, R.id.tv_name_first_publish_fans_auto_dialog, "field 'tvNameFirstTop'", TextView.class);
    target.tvNameSecondTop = Utils.findRequiredViewAsType(source, R.id.tv_name_second_publish_fans_auto_dialog, "field 'tvNameSecondTop'", TextView.class);
    target.tvNameThirdTop = Utils.findRequiredViewAsType(source, R.id.tv_name_third_publish_fans_auto_dialog, "field 'tvNameThirdTop'", TextView.class);
    target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all_publish_fans_auto_dialog, "field 'tvShowAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishFansAutoDialogFragment target = this.target;
    // Clearing target first makes a second unbind fail here rather than act on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seventeen fields the constructor set, so the fragment holds no views once its
    // view is destroyed.
    target.tvHeader = null;
    target.llImage = null;
    target.btnCancel = null;
    target.btnSend = null;
    target.llFanFirstTop = null;
    target.llFanSecondTop = null;
    target.llFanThirdTop = null;
    target.tvRankFirstTop = null;
    target.tvRankSecondTop = null;
    target.tvRankThirdTop = null;
    target.ivAvatarFirstTop = null;
    target.ivAvatarSecondTop = null;
    target.ivAvatarThirdTop = null;
    target.tvNameFirstTop = null;
    target.tvNameSecondTop = null;
    target.tvNameThirdTop = null;
    target.tvShowAll = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners captured.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
