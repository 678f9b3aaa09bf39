/*
 * Connects GroupBoardView's four TextView fields to child views by id, and disconnects them again.
 * The constructor looks each id up under the source view. unbind nulls the fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package code.view.modelview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class GroupBoardView_ViewBinding implements Unbinder {
  private GroupBoardView target;

  @UiThread
  public GroupBoardView_ViewBinding(GroupBoardView target) {
    // With no separate source, the view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public GroupBoardView_ViewBinding(GroupBoardView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or is not
    // a TextView.
    target.counter = Utils.findRequiredViewAsType(source, R.id.view_groupConversation_counter, "field 'counter'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.view_groupConversation_date, "field 'date'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.view_groupConversation_message, "field 'message'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_groupConversation_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBoardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counter = null;
    target.date = null;
    target.message = null;
    target.title = null;
  }
}
