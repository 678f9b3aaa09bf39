/*
 * Fills and clears the six annotated fields of a VkVideoItemViewHolder. The constructor keeps the
 * holder and looks up each view by id in the row view, casting it to the field's type. unbind
 * takes the holder back, nulls every field and leaves this binding spent, so it may be called at
 * most once.
 */
package code.view.holder.vk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class VkVideoItemViewHolder_ViewBinding implements Unbinder {
  private VkVideoItemViewHolder target;

  @UiThread
  public VkVideoItemViewHolder_ViewBinding(VkVideoItemViewHolder target, View source) {
    // The holder is kept so that unbind can later clear the same fields it sets below.
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_vk_video, "field 'cardView'", CardView.class);
    target.ivItemVideo = Utils.findRequiredViewAsType(source, R.id.iv_video_item_vk_video, "field 'ivItemVideo'", ImageView.class);
    target.ivIconPrivate = Utils.findRequiredViewAsType(source, R.id.iv_icon_private_vk_video, "field 'ivIconPrivate'", ImageView.class);
    target.tvDurationVideo = Utils.findRequiredViewAsType(source, R.id.tv_duration_item_vk_video, "field 'tvDurationVideo'", TextView.class);
    target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_item_vk_video, "field 'tvTitleVideo'", TextView.class);
    target.tvSubTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_item_vk_video, "field 'tvSubTitleVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VkVideoItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent, which the null check above relies
    // on for any repeated call.
    this.target = null;

    target.cardView = null;
    target.ivItemVideo = null;
    target.ivIconPrivate = null;
    target.tvDurationVideo = null;
    target.tvTitleVideo = null;
    target.tvSubTitleVideo = null;
  }
}
