/*
 * Connects NotificationSettingsActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also wires the three setting rows to the
 * activity's click methods through debouncing listeners. unbind reverses this by clearing the
 * fields and the row listeners, and it can succeed only once per binding.
 */
package code.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
  private NotificationSettingsActivity target;

  private View viewNewGuests;

  private View viewNewUpdate;

  private View viewNewMessages;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups throw.
   */
  @UiThread
  public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class. The message
    // names the field that failed.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_item_general_notification_setting, "field 'tvTitle'", TextView.class);
    target.scNewGuests = Utils.findRequiredViewAsType(source, R.id.sc_show_new_guests_setting, "field 'scNewGuests'", SwitchCompat.class);
    target.scNewUpdate = Utils.findRequiredViewAsType(source, R.id.sc_show_new_update_setting, "field 'scNewUpdate'", SwitchCompat.class);
    target.scNewMessages = Utils.findRequiredViewAsType(source, R.id.sc_show_new_messages_setting, "field 'scNewMessages'", SwitchCompat.class);
    // Each row view is kept in a field so unbind can later remove its click listener.
    view = Utils.findRequiredView(source, R.id.rl_new_guests_notification_setting, "method 'clickNewGuests'");
    viewNewGuests = view;
    // Debounced clicks go to clickNewGuests, which only toggles the switch; the switch listener
    // does the saving.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewGuests();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_update_notification_setting, "method 'clickNewUpdate'");
    viewNewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_messages_notification_setting, "method 'clickNewMessages'");
    viewNewMessages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewMessages();
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. Afterwards the
   * activity's view fields are null and the rows no longer hold listeners that reference it.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.scNewGuests = null;
    target.scNewUpdate = null;
    target.scNewMessages = null;

    viewNewGuests.setOnClickListener(null);
    viewNewGuests = null;
    viewNewUpdate.setOnClickListener(null);
    viewNewUpdate = null;
    viewNewMessages.setOnClickListener(null);
    viewNewMessages = null;
  }
}
