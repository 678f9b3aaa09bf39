/*
 * Connects a PublishFansDialogFragment to its inflated layout. The constructor looks up each view
 * by id inside source and stores it in the matching field of the fragment. It then wires the
 * cancel and send buttons to the fragment's btnCancelClick and btnSendClick through debouncing
 * listeners. unbind reverses this by nulling every field and detaching both listeners, and it may
 * run only once per binding. It must be built on the UI thread from a view that already contains
 * every one of these ids.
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

public class PublishFansDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a second unbind can be detected.
   */
  private PublishFansDialogFragment target;

  /**
   * The button is held apart from target.btnCancel so that unbind can still remove its click
   * listener after the fragment's field has been cleared.
   */
  private View btnCancelView;

  /**
   * Same role as btnCancelView, for the send button.
   */
  private View btnSendView;

  @UiThread
  public PublishFansDialogFragment_ViewBinding(final PublishFansDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field when source has no view
    // with that id, so a layout missing any of these views fails here instead of with a null
    // pointer later.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_publish_fans_dialog, "field 'tvHeader'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_publish_fans_dialog, "field 'tvContent'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image_publish_fans_dialog, "field 'llImage'", LinearLayout.class);
    // The button is first found as a plain View and then cast, because the same view also receives
    // a click listener. castView fails, naming the quoted field, if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_cancel_publish_fans_dialog, "field 'btnCancel' and method 'btnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_publish_fans_dialog, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The anonymous listener captures target, so the button keeps the fragment reachable until
    // unbind removes the listener. Debouncing ignores further taps until the main thread has
    // handled the current one, and that flag is shared by all such listeners, so a tap on cancel
    // briefly blocks send as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_publish_fans_dialog, "field 'btnSend' and method 'btnSendClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send_publish_fans_dialog, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSendClick();
      }
    });
    // The remaining lookups follow the same rule: every id must exist in source and be of the
    // stated type.
    target.llFanFirstTop = Utils.findRequiredViewAsType(source, R.id.ll_fan_first_publish_fans_dialog, "field 'llFanFirstTop'", LinearLayout.class);
    target.llFanSecondTop = Utils.findRequiredViewAsType(source, R.id.ll_fan_second_publish_fans_dialog, "field 'llFanSecondTop'", LinearLayout.class);
    target.llFanThirdTop = Utils.findRequiredViewAsType(source, R.id.ll_fan_third_publish_fans_dialog, "field 'llFanThirdTop'", LinearLayout.class);
    target.tvRankFirstTop = Utils.findRequiredViewAsType(source, R.id.tv_rank_first_publish_fans_dialog, "field 'tvRankFirstTop'", TextView.class);
    target.tvRankSecondTop = Utils.findRequiredViewAsType(source, R.id.tv_rank_second_publish_fans_dialog, "field 'tvRankSecondTop'", TextView.class);
    target.tvRankThirdTop = Utils.findRequiredViewAsType(source, R.id.tv_rank_third_publish_fans_dialog, "field 'tvRankThirdTop'", TextView.class);
    target.ivAvatarFirstTop = Utils.findRequiredViewAsType(source, R.id.iv_avatar_first_publish_fans_dialog, "field 'ivAvatarFirstTop'", ImageView.class);
    target.ivAvatarSecondTop = Utils.findRequiredViewAsType(source, R.id.iv_avatar_second_publish_fans_dialog, "field 'ivAvatarSecondTop'", ImageView.class);
    target.ivAvatarThirdTop = Utils.findRequiredViewAsType(source, R.id.iv_avatar_third_publish_fans_dialog, "field 'ivAvatarThirdTop'", ImageView.class);
    target.tvNameFirstTop = Utils.findRequiredViewAsType(source, R.id.tv_name_first_publish_fans_dialog, "field 'tvNameFirstTop'", TextView.class);
    target.tvNameSecondTop = Utils.findRequiredViewAsType(source, R.id.tv_name_second_publish_fans_dialog, "field 'tvNameSecondTop'", TextView.class);
    target.tvNameThirdTop = Utils.findRequiredViewAsType(source, R.id.tv_name_third_publish_fans_dialog, "field 'tvNameThirdTop'", TextView.class);
    target.tvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all_publish_fans_dialog, "field 'tvShowAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishFansDialogFragment target = this.target;
    // Clearing this.target before anything else makes any later call throw here, so unbind must
    // run exactly once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvContent = null;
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

    // Removing the listeners drops their captured reference to the fragment, so the buttons no
    // longer keep it alive.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
