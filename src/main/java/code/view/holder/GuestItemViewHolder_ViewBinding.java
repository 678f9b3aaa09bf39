/*
 * Assigns and clears the fifteen view fields of a GuestItemViewHolder. The constructor resolves
 * typed views with Utils.findRequiredViewAsType and the three plain dividers with
 * Utils.findRequiredView. Either call throws when the id is not found in the source view, and the
 * message names the field. unbind keeps the reverse path: it takes the stored target, marks the
 * binding cleared by nulling its own reference, and then nulls each field. A second unbind
 * therefore throws IllegalStateException. Fields bound before a failing lookup stay set on the
 * holder, while later ones stay null.
 */
package code.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import code.R;

public class GuestItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. This is the only state the unbinder keeps.
   */
  private GuestItemViewHolder target;

  @UiThread
  public GuestItemViewHolder_ViewBinding(GuestItemViewHolder target, View source) {
    // Saved first so unbind can find the holder regardless of how many lookups succeed afterwards.
    this.target = target;

    // The lookups run in field-declaration order. Their order matters only for which fields are
    // already filled if one of them throws.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_item_guests, "field 'cardView'", CardView.class);
    target.llContentItemGuests = Utils.findRequiredViewAsType(source, R.id.rl_content_item_guests, "field 'llContentItemGuests'", LinearLayout.class);
    target.ivItemGuestsAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_guests_avatar, "field 'ivItemGuestsAvatar'", ImageView.class);
    target.tvItemGuestsTime = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_time, "field 'tvItemGuestsTime'", TextView.class);
    target.tvItemGuestsNameFirst = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_name_first, "field 'tvItemGuestsNameFirst'", TextView.class);
    target.tvItemGuestsNameLast = Utils.findRequiredViewAsType(source, R.id.tv_item_guests_name_last, "field 'tvItemGuestsNameLast'", TextView.class);
    target.rlMenuItemGuests = Utils.findRequiredViewAsType(source, R.id.rl_content_menu_item_guests, "field 'rlMenuItemGuests'", RelativeLayout.class);
    target.llMenuItemProfileGuests = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_profile_guests, "field 'llMenuItemProfileGuests'", LinearLayout.class);
    target.llMenuItemGuestGuests = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_guest_guests, "field 'llMenuItemGuestGuests'", LinearLayout.class);
    target.llMenuItemStatisticGuests = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_statistic_guests, "field 'llMenuItemStatisticGuests'", LinearLayout.class);
    target.llMenuItemDeleteGuests = Utils.findRequiredViewAsType(source, R.id.ll_content_menu_item_delete_guests, "field 'llMenuItemDeleteGuests'", LinearLayout.class);
    // The close icon is the last typed lookup. After this point only the untyped divider lookups
    // follow.
    target.ivBtnCloseGuests = Utils.findRequiredViewAsType(source, R.id.iv_btn_close_menu_item_guests, "field 'ivBtnCloseGuests'", ImageView.class);
    // The dividers use Utils.findRequiredView with no class argument, matching their plain View field type.
    target.vDivider1 = Utils.findRequiredView(source, R.id.v_divider_item_menu_guests_1, "field 'vDivider1'");
    target.vDivider2 = Utils.findRequiredView(source, R.id.v_divider_item_menu_guests_2, "field 'vDivider2'");
    target.vDivider3 = Utils.findRequiredView(source, R.id.v_divider_item_menu_guests_3, "field 'vDivider3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestItemViewHolder target = this.target;
    // Guards against double unbinding. Without it, a second call would dereference a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binding cleared before touching the fields means any later call fails fast.
    this.target = null;

    target.cardView = null;
    target.llContentItemGuests = null;
    target.ivItemGuestsAvatar = null;
    target.tvItemGuestsTime = null;
    target.tvItemGuestsNameFirst = null;
    target.tvItemGuestsNameLast = null;
    target.rlMenuItemGuests = null;
    target.llMenuItemProfileGuests = null;
    target.llMenuItemGuestGuests = null;
    target.llMenuItemStatisticGuests = null;
    target.llMenuItemDeleteGuests = null;
    target.ivBtnCloseGuests = null;
    // The dividers are cleared like the typed views, so no field assigned by the constructor
    // survives unbind.
    target.vDivider1 = null;
    target.vDivider2 = null;
    target.vDivider3 = null;
  }
}
