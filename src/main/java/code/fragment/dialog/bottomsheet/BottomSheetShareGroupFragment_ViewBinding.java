/*
 * Connects the share-to-group fragment to its layout through ButterKnife. The constructor assigns
 * fourteen view fields of the target by id and routes clicks on the back arrow and the share text
 * to clickBackArrow and clickShare. unbind clears those fields and both listeners; it can run only
 * once per binding.
 */
package code.fragment.dialog.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class BottomSheetShareGroupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null here to reject a second call.
   */
  private BottomSheetShareGroupFragment target;

  /**
   * These two views are kept only so unbind can detach their click listeners.
   */
  private View viewArrowBack;

  private View viewSendShare;

  @UiThread
  public BottomSheetShareGroupFragment_ViewBinding(final BottomSheetShareGroupFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted field name appears in that error message.
    target.rlShareFeed = Utils.findRequiredViewAsType(source, R.id.rl_user_to_share_feed, "field 'rlShareFeed'", RelativeLayout.class);
    target.rlSharePhoto = Utils.findRequiredViewAsType(source, R.id.rl_user_to_share_photo, "field 'rlSharePhoto'", RelativeLayout.class);
    target.rlShareVideo = Utils.findRequiredViewAsType(source, R.id.rl_user_to_share_video, "field 'rlShareVideo'", RelativeLayout.class);
    target.cvAvatarUserShareFeed = Utils.findRequiredViewAsType(source, R.id.cv_avatar_user_to_share, "field 'cvAvatarUserShareFeed'", CardView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment_share_group, "field 'etComment'", AppCompatEditText.class);
    // The back arrow is both stored in a field and made clickable, so it is looked up once and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_arrow_back_bottom_sheet, "field 'ivArrowBack' and method 'clickBackArrow'");
    target.ivArrowBack = Utils.castView(view, R.id.iv_arrow_back_bottom_sheet, "field 'ivArrowBack'", ImageView.class);
    viewArrowBack = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap cannot pop the back
    // stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackArrow();
      }
    });
    target.ivAvatarUserShareFeed = Utils.findRequiredViewAsType(source, R.id.iv_avatar_user_to_share, "field 'ivAvatarUserShareFeed'", ImageView.class);
    target.ivPreviewSharePhoto = Utils.findRequiredViewAsType(source, R.id.iv_preview_photo_to_share, "field 'ivPreviewSharePhoto'", ImageView.class);
    target.ivPreviewShareVideo = Utils.findRequiredViewAsType(source, R.id.iv_preview_video_to_share, "field 'ivPreviewShareVideo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bottom_sheet, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_content, "field 'tvSendShare' and method 'clickShare'");
    target.tvSendShare = Utils.castView(view, R.id.tv_share_content, "field 'tvSendShare'", TextView.class);
    viewSendShare = view;
    // Debouncing matters here because each clickShare call starts a repost request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    BottomSheetShareGroupFragment target = this.target;
    // The target is moved to a local and cleared before any work, so a repeated unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShareFeed = null;
    target.rlSharePhoto = null;
    target.rlShareVideo = null;
    target.cvAvatarUserShareFeed = null;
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

    // Removing the listeners drops the views' references to the anonymous listeners that capture
    // the fragment.
    viewArrowBack.setOnClickListener(null);
    viewArrowBack = null;
    viewSendShare.setOnClickListener(null);
    viewSendShare = null;
  }
}
