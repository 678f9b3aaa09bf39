/*
 * Connects GroupItemView's avatar, title, subtitle and remove button fields to their ids, and
 * nulls them in unbind. A binding serves one target; once unbind has cleared it, another unbind
 * throws IllegalStateException.
 */
package code.view.modelview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class GroupItemView_ViewBinding implements Unbinder {
  private GroupItemView target;

  @UiThread
  public GroupItemView_ViewBinding(GroupItemView target) {
    // No separate source is given, so ids are searched under the target view itself.
    this(target, target);
  }

  @UiThread
  public GroupItemView_ViewBinding(GroupItemView target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.view_groupItem_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.view_groupItem_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.view_groupItem_subtitle, "field 'tvSubtitle'", TextView.class);
    // Looks up the remove button by its own id; it must exist and be an ImageView, or this throws.
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_btn_unbanned_item, "field 'ivRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivRemove = null;
  }
}
