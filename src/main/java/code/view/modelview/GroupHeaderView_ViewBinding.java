/*
 * Connects GroupHeaderView's counter, title, status and image fields to child views by id, and
 * clears them in unbind. After one unbind the target is null, so calling unbind again throws
 * IllegalStateException instead of clearing twice.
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

public class GroupHeaderView_ViewBinding implements Unbinder {
  private GroupHeaderView target;

  @UiThread
  public GroupHeaderView_ViewBinding(GroupHeaderView target) {
    // Uses the view itself as the root under which the ids are looked up.
    this(target, target);
  }

  @UiThread
  public GroupHeaderView_ViewBinding(GroupHeaderView target, View source) {
    this.target = target;

    target.counter = Utils.findRequiredViewAsType(source, R.id.view_groupHeader_counter, "field 'counter'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_groupHeader_title, "field 'title'", TextView.class);
    target.userStatus = Utils.findRequiredViewAsType(source, R.id.view_groupHeader_userStatus, "field 'userStatus'", TextView.class);
    // This lookup must yield an ImageView; any missing or mistyped id throws with the field name
    // in the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.view_groupHeader_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counter = null;
    target.title = null;
    target.userStatus = null;
    target.image = null;
  }
}
