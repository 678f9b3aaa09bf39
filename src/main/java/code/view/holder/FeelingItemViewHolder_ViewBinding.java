/*
 * Fills and clears the nine view fields of a FeelingItemViewHolder. The constructor resolves each
 * field from the row view by id with Utils.findRequiredViewAsType, which fails when a view is
 * missing or has another class. unbind sets the target reference and every field back to null, and
 * refuses to run twice. The binding order differs from the declaration order in the holder, but
 * each field is set exactly once.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class FeelingItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. unbind uses this to detect repeated
   * calls.
   */
  private FeelingItemViewHolder target;

  @UiThread
  public FeelingItemViewHolder_ViewBinding(FeelingItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a layout without this id causes an exception that names the field,
    // rather than leaving a null field behind.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_recognition, "field 'cardView'", CardView.class);
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'cvAvatar'", CardView.class);
    target.ivItemAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_item_recognition, "field 'ivItemAvatar'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_name_item_recognition, "field 'tvItemName'", TextView.class);
    target.tvItemSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_item_recognition, "field 'tvItemSubtitle'", TextView.class);
    target.tvItemAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer_feeling, "field 'tvItemAnswer'", TextView.class);
    target.rlStatusClose = Utils.findRequiredViewAsType(source, R.id.rl_block_status_close_recognition, "field 'rlStatusClose'", RelativeLayout.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_block_name_item_recognition, "field 'rlName'", RelativeLayout.class);
    // ivAvatarUnknown is bound last, but it is still checked with the same required lookup as the
    // others.
    target.ivAvatarUnknown = Utils.findRequiredViewAsType(source, R.id.iv_avatar_unknown_item_recognition, "field 'ivAvatarUnknown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeelingItemViewHolder target = this.target;
    // Calling unbind again after a successful clear throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the holder's view references so a recycled or discarded holder does not pin the item
    // layout.
    target.cardView = null;
    target.cvAvatar = null;
    target.ivItemAvatar = null;
    target.tvItemName = null;
    target.tvItemSubtitle = null;
    target.tvItemAnswer = null;
    target.rlStatusClose = null;
    target.rlName = null;
    target.ivAvatarUnknown = null;
  }
}
