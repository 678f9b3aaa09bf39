/*
 * Connects BottomSheetShareMyWallFragment's annotated fields and click handlers to the views of an
 * inflated layout, and later releases them. The constructor looks up each required id, casts the
 * view to the field's type and assigns it. It also wires the back arrow and the share text to
 * clickBackArrow and clickShare through debouncing listeners. unbind nulls every field and
 * listener, so the fragment keeps no view references once its view is destroyed.
 */
package code.fragment.dialog.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class BottomSheetShareMyWallFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private BottomSheetShareMyWallFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View ivArrowBackView;
  private View tvSendShareView;

  @UiThread
  public BottomSheetShareMyWallFragment_ViewBinding(final BottomSheetShareMyWallFragment target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the id is missing from the layout or the view is
    // not a RelativeLayout.
    target.rlShareFeed = Utils.findRequiredViewAsType(source, R.id.rl_user_to_share_feed, "field 'rlShareFeed'", RelativeLayout.class);
    target.rlSharePhoto = Utils.findRequiredViewAsType(source, R.id.rl_user_to_share_photo, "field 'rlSharePhoto'", RelativeLayout.class);
    target.rlShareVideo = Utils.findRequiredViewAsType(source, R.id.rl_user_to_share_video, "field 'rlShareVideo'", RelativeLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment_share_on_my_wall, "field 'etComment'", AppCompatEditText.class);
    // The description names both the field and the method, so a missing view reports both in its
    // error message.
    View iv_arrow_back_bottom_sheet = Utils.findRequiredView(source, R.id.iv_arrow_back_bottom_sheet, "field 'ivArrowBack' and method 'clickBackArrow'");
    target.ivArrowBack = Utils.castView(iv_arrow_back_bottom_sheet, R.id.iv_arrow_back_bottom_sheet, "field 'ivArrowBack'", ImageView.class);
    ivArrowBackView = iv_arrow_back_bottom_sheet;
    // The debouncing listener ignores a second tap in quick succession, so a double tap on back or
    // share calls the handler only once.
    iv_arrow_back_bottom_sheet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackArrow();
      }
    });
    target.ivAvatarUserShareFeed = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_to_share, "field 'ivAvatarUserShareFeed'", ImageView.class);
    target.ivPreviewSharePhoto = Utils.findRequiredViewAsType(source, R.id.iv_preview_photo_to_share, "field 'ivPreviewSharePhoto'", ImageView.class);
    target.ivPreviewShareVideo = Utils.findRequiredViewAsType(source, R.id.iv_preview_video_to_share, "field 'ivPreviewShareVideo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom_sheet, "field 'tvTitle'", TextView.class);
    View tv_share_content = Utils.findRequiredView(source, R.id.tv_share_content, "field 'tvSendShare' and method 'clickShare'");
    target.tvSendShare = Utils.castView(tv_share_content, R.id.tv_share_content, "field 'tvSendShare'", TextView.class);
    tvSendShareView = tv_share_content;
    tv_share_content.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    target.tvNameUserShareFeed = Utils.findRequiredViewAsType(source, R.id.tv_name_user_to_share, "field 'tvNameUserShareFeed'", TextView.class);
    target.tvTypeContentUserShareFeed = Utils.findRequiredViewAsType(source, R.id.tv_type_content_user_to_share, "field 'tvTypeContentUserShareFeed'", TextView.class);
    target.tvDurationShareVideo = Utils.findRequiredViewAsType(source, R.id.tv_duration_video_to_share, "field 'tvDurationShareVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local, checking for null and clearing the field makes a second unbind fail with
    // IllegalStateException instead of nulling fields twice.
    BottomSheetShareMyWallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShareFeed = null;
    target.rlSharePhoto = null;
    target.rlShareVideo = null;
    target.etComment = null;
    target.ivArrowBack = null;
    target.ivAvatarUserShareFeed = null;
    target.ivPreviewSharePhoto = null;
    target.ivPreviewShareVideo = null;
    target.tvTitle = null;
    target.tvSendShare = null;
    target.tvNameUserShareFeed = null;
    target.tvTypeContentUserShareFeed = null;
    target.tvDurationShareVideo = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // lambdas.
    ivArrowBackView.setOnClickListener(null);
    ivArrowBackView = null;
    tvSendShareView.setOnClickListener(null);
    tvSendShareView = null;

  }
}
