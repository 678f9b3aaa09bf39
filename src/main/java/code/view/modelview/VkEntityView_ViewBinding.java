/*
 * Assigns VkEntityView's four bound widgets from its layout and clears them in unbind; each id
 * must be present with the declared type or the lookup throws.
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

public class VkEntityView_ViewBinding implements Unbinder {
  private VkEntityView target;

  @UiThread
  public VkEntityView_ViewBinding(VkEntityView target) {
    // Searches for the children inside the row view itself.
    this(target, target);
  }

  @UiThread
  public VkEntityView_ViewBinding(VkEntityView target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.view_personRow_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.view_personRow_name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.view_personRow_status, "field 'status'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_btn_unbanned_item, "field 'ivRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VkEntityView target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.status = null;
    target.ivRemove = null;
  }
}
