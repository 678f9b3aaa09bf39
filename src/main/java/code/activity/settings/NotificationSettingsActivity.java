/*
 * Settings screen with three switches for notification preferences. The new-guests and new-updates
 * switches write straight to Preferences. The new-messages switch is sent to
 * NotifySettingPresenter and is saved only when successSetNewMessagesNotification is called.
 * Tapping a row flips its switch, which fires that switch's listener, so row taps and switch taps
 * share one path. The presenter is attached in onStart and detached in onStop. When opened with a
 * notification type and text in its extras, the screen dismisses that notification and uses the
 * text as an analytics label.
 */
package code.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import code.R;
import code.activity.base.BasePresenterActivity;
import code.di.component.PresenterComponent;
import code.fragment.dialog.LoadingDialogFragment;
import code.model.parceler.entity.remoteKtx.VkNotificationSettings;
import code.presentation.presenter.NotifySettingPresenter;
import code.presentation.view.contract.entity.INotifySettingView;
import code.service.vk.AutoFindGuestsService;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.interfaces.RepeatCallback;
import code.utils.managers.ManagerNotifications;

import com.google.android.material.snackbar.Snackbar;

public class NotificationSettingsActivity extends BasePresenterActivity implements INotifySettingView {
    public static final String TAG = "NotificationSettingsActivity";
    private static final int LAYOUT = R.layout.activity_notification_settings;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_title_item_general_notification_setting)
    protected TextView tvTitle;
    @BindView(R.id.sc_show_new_guests_setting)
    protected SwitchCompat scNewGuests;
    @BindView(R.id.sc_show_new_update_setting)
    protected SwitchCompat scNewUpdate;
    @BindView(R.id.sc_show_new_messages_setting)
    protected SwitchCompat scNewMessages;

    /**
     * Holds the dialog returned by LoadingDialogFragment.show, so later show or hide calls get
     * that same instance. It is null until enableControls first runs with false.
     */
    private LoadingDialogFragment loadingDialogFragment;

    @Inject
    NotifySettingPresenter presenter;

    /**
     * Starts the screen for a result with request code 13. The Fragment overload below uses the
     * same code, so either caller sees the same request code.
     */
    public static void open(@NonNull Activity activity) {
        Tools.log(TAG, "open()");
        activity.startActivityForResult(new Intent(activity, NotificationSettingsActivity.class), 13);
    }

    public static void open(@NonNull Fragment fragment) {
        Tools.log(TAG, "open()");
        fragment.startActivityForResult(new Intent(fragment.getContext(), NotificationSettingsActivity.class), 13);
    }

    /**
     * Shows a long snackbar over the content view. Its Retry action runs repeatCallback, so the
     * caller decides what retrying means.
     */
    private void showError(@NonNull String error, @NonNull RepeatCallback repeatCallback) {
        Tools.log(TAG, "showError(" + error + ")");
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.retry, view -> repeatCallback.repeat());
        snackbar.show();
    }

    /**
     * Only flips the switch. The switch's own listener then saves or forwards the change, so row
     * taps and direct switch taps behave the same.
     */
    @OnClick(R.id.rl_new_guests_notification_setting)
    protected void clickNewGuests() {
        scNewGuests.setChecked(!scNewGuests.isChecked());
    }

    @OnClick(R.id.rl_new_update_notification_setting)
    protected void clickNewUpdate() {
        scNewUpdate.setChecked(!scNewUpdate.isChecked());
    }

    @OnClick(R.id.rl_new_messages_notification_setting)
    protected void clickNewMessages() {
        scNewMessages.setChecked(!scNewMessages.isChecked());
    }

    /**
     * Kept in a field so errorSetNewMessagesNotification can detach and reattach this exact
     * listener. It does not touch Preferences itself; the value is saved in
     * successSetNewMessagesNotification.
     */
    private CompoundButton.OnCheckedChangeListener scNewMessagesCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setNewMessagesNotification(isChecked);
        }
    };

    @Override
    protected void inject(@NonNull PresenterComponent presenterComponent) {
        presenterComponent.inject(this);
    }

    /**
     * Shows the loading dialog when controls are disabled and hides it when they are enabled;
     * position is not used. The previous dialog reference is passed in and replaced by the
     * returned one, and cancelling only shows a toast.
     */
    @Override
    public void enableControls(boolean enabled, int position) {
        if (!enabled) {
            loadingDialogFragment = LoadingDialogFragment.show(loadingDialogFragment, getTransactionSelf(), "", () -> Tools.showToast(getString(R.string.message_cancel_action), false));
        } else {
            LoadingDialogFragment.hide(loadingDialogFragment);
        }
    }

    /**
     * Persists the new-messages choice only after success is reported, so Preferences holds the
     * last accepted value.
     */
    @Override
    public void successSetNewMessagesNotification(@NonNull VkNotificationSettings settings) {
        Preferences.saveShowNewMessagesNotification(settings.isNeedOn());
    }

    /**
     * Reverts the switch with its listener detached, so the revert sends no new request. Example:
     * the user turns messages on (isNeedOn true) and it fails. The switch silently returns to off
     * and the message names the "on" setting. Retry then sets it on with the listener attached,
     * which calls the presenter with true again.
     */
    @Override
    public void errorSetNewMessagesNotification(@NonNull VkNotificationSettings settings) {
        scNewMessages.setOnCheckedChangeListener(null);
        scNewMessages.setChecked(!settings.isNeedOn());
        scNewMessages.setOnCheckedChangeListener(scNewMessagesCheckedListener);
        showError(
                getString(R.string.error_set_new_messages_notification_setting, settings.isNeedOn() ? getString(R.string.notification_setting_on) : getString(R.string.notification_setting_off)),
                () -> scNewMessages.setChecked(settings.isNeedOn())
        );
    }

    /**
     * Returns a fresh, uncommitted transaction on every call, for LoadingDialogFragment.show to
     * use.
     */
    public FragmentTransaction getTransactionSelf() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected int getLayout() {
        return LAYOUT;
    }

    /**
     * Each switch gets its saved value before its listener is attached. This way loading the
     * preferences does not save them again or start or cancel AutoFindGuestsService.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        toolbar.setTitle(getString(R.string.title_notification_screen));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scNewGuests.setChecked(Preferences.getShowNewGuestNotification());
        // Turning guests on saves the flag and starts AutoFindGuestsService. Turning it off saves
        // the flag and cancels the service.
        scNewGuests.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Preferences.saveShowNewGuestNotification(isChecked);
            if (isChecked) {
                AutoFindGuestsService.start(this);
            } else {
                AutoFindGuestsService.cancel(this);
            }
        });
        scNewUpdate.setChecked(Preferences.getShowNewUpdateNotification());
        scNewUpdate.setOnCheckedChangeListener((buttonView, isChecked) -> Preferences.saveShowNewUpdateNotification(isChecked));
        scNewMessages.setChecked(Preferences.getShowNewMessagesNotification());
        scNewMessages.setOnCheckedChangeListener(scNewMessagesCheckedListener);

        int itemType = -1;
        boolean needRemoveNotify = false;
        // Both extras are required: a type other than -1 and non-empty text. For example, type 3
        // with text "x" marks the notification for removal, while type 3 with no text does
        // nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            itemType = getIntent().getExtras().getInt("EXTRA_TYPE_NOTIFICATION", -1);
            String textNotification = getIntent().getExtras().getString("EXTRA_TEXT_NOTIFICATION", "");
            if (itemType != -1 && !textNotification.equalsIgnoreCase("")) {
                needRemoveNotify = true;
            }
        }
        // dismiss the notification this screen was opened from
        if (needRemoveNotify) {
            // Type 2 hides notification id 2 and type 3 hides id 1. Any other type hides nothing.
            switch (itemType) {
                case 2: {
                    ManagerNotifications.hideNotificationsById(this, 2);
                    break;
                }
                case 3: {
                    ManagerNotifications.hideNotificationsById(this, 1);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Attaches the presenter each time the screen becomes visible; onStop detaches it, so the two
     * calls must stay paired.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.onAttach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onDetach();
    }

    /**
     * Sends a screen-open event, then a second event labelled with the notification text, or ""
     * when there are no extras. Any Throwable from either call is swallowed, so analytics cannot
     * crash the screen.
     */
    @Override
    protected void sendAnalytics() {
        try {
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.NOTIFICATION_SETTINGS, Analytics.Category.SCREEN, Analytics.Action.OPEN, Analytics.ScreenName.NOTIFICATION_SETTINGS, -1L);
            String textNotification =
                    getIntent() != null && getIntent().getExtras() != null
                            ?
                            getIntent().getExtras().getString("EXTRA_TEXT_NOTIFICATION", "")
                            :
                            "";
            Tools.trackEvent(getApplication(), this, Analytics.ScreenName.NOTIFICATION_SETTINGS, Analytics.Category.OPEN_APP, Analytics.Action.SETTINGS, textNotification, -1L);
        } catch (Throwable e) {
            // analytics failures are ignored
        }
    }
}
