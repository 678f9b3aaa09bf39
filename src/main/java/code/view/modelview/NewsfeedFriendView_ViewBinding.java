/*
 * Connects NewsfeedFriendView's post header and its ten entity slots to child views by id, and
 * nulls all eleven fields in unbind. Each field is looked up under the source view with its exact
 * type. After unbind the target reference is gone, so a second unbind throws
 * IllegalStateException.
 */
package code.view.modelview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class NewsfeedFriendView_ViewBinding implements Unbinder {
  private NewsfeedFriendView target;

  @UiThread
  public NewsfeedFriendView_ViewBinding(NewsfeedFriendView target) {
    // Without a separate source, lookups run under the target view itself.
    this(target, target);
  }

  @UiThread
  public NewsfeedFriendView_ViewBinding(NewsfeedFriendView target, View source) {
    this.target = target;

    // The header must be a PostHeaderView; any other view type at this id makes the lookup throw.
    target.header = Utils.findRequiredViewAsType(source, R.id.view_post_header, "field 'header'", PostHeaderView.class);
    // Each slot id from vk_entity_1 to vk_entity_10 must exist as a VkEntityView. prepareView
    // later adds these fields to its list in this same order.
    target.vkEntity1 = Utils.findRequiredViewAsType(source, R.id.vk_entity_1, "field 'vkEntity1'", VkEntityView.class);
    target.vkEntity2 = Utils.findRequiredViewAsType(source, R.id.vk_entity_2, "field 'vkEntity2'", VkEntityView.class);
    target.vkEntity3 = Utils.findRequiredViewAsType(source, R.id.vk_entity_3, "field 'vkEntity3'", VkEntityView.class);
    target.vkEntity4 = Utils.findRequiredViewAsType(source, R.id.vk_entity_4, "field 'vkEntity4'", VkEntityView.class);
    target.vkEntity5 = Utils.findRequiredViewAsType(source, R.id.vk_entity_5, "field 'vkEntity5'", VkEntityView.class);
    target.vkEntity6 = Utils.findRequiredViewAsType(source, R.id.vk_entity_6, "field 'vkEntity6'", VkEntityView.class);
    target.vkEntity7 = Utils.findRequiredViewAsType(source, R.id.vk_entity_7, "field 'vkEntity7'", VkEntityView.class);
    target.vkEntity8 = Utils.findRequiredViewAsType(source, R.id.vk_entity_8, "field 'vkEntity8'", VkEntityView.class);
    target.vkEntity9 = Utils.findRequiredViewAsType(source, R.id.vk_entity_9, "field 'vkEntity9'", VkEntityView.class);
    target.vkEntity10 = Utils.findRequiredViewAsType(source, R.id.vk_entity_10, "field 'vkEntity10'", VkEntityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsfeedFriendView target = this.target;
    // Guards against clearing twice: the target is read, checked and then dropped before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.vkEntity1 = null;
    target.vkEntity2 = null;
    target.vkEntity3 = null;
    target.vkEntity4 = null;
    target.vkEntity5 = null;
    target.vkEntity6 = null;
    target.vkEntity7 = null;
    target.vkEntity8 = null;
    target.vkEntity9 = null;
    target.vkEntity10 = null;
  }
}
