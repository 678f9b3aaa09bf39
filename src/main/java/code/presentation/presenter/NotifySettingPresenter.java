/*
 * Switches new-message push notifications on or off through VkAccountService and reports the
 * outcome to an INotifySettingView. setNewMessagesNotification disables controls and sends one
 * VkNotificationSettings; both callbacks re-enable controls and, for the push-settings action,
 * pass the settings object to the view's success or error method.
 */
package code.presentation.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import code.model.parceler.entity.remoteKtx.VkNotificationSettings;
import code.presentation.presenter.base.BasePresenter;
import code.presentation.view.contract.entity.INotifySettingView;
import code.service.vk.VkAccountService;
import code.service.vk.base.VkLoadRequest;

import java.io.Serializable;

public class NotifySettingPresenter extends BasePresenter<INotifySettingView> {


    public NotifySettingPresenter(Context context) {
        super(context);
    }


    @Override
    protected void onFailure(String actionBroadcastReceiver, Serializable exception) {
        enableControls(true);
        if (actionBroadcastReceiver.equals(VkLoadRequest.SET_PUSH_SETTINGS_MESSAGES.toString())) {
            // The failure payload is cast to VkNotificationSettings, the same type that is sent as
            // the request.
            view.errorSetNewMessagesNotification((VkNotificationSettings) exception);
        }
    }


    @Override
    protected void onSuccess(String actionBroadcastReceiver, Bundle foregroundInfo, Parcelable result) {
        enableControls(true);
        if (actionBroadcastReceiver.equals(VkLoadRequest.SET_PUSH_SETTINGS_MESSAGES.toString())) {
            view.successSetNewMessagesNotification((VkNotificationSettings) result);
        }
    }


    @Override
    protected IntentFilter provideIntentFilterToSubscribe() {
        IntentFilter actions = new IntentFilter();
        actions.addAction(VkLoadRequest.SET_PUSH_SETTINGS_MESSAGES.toString());

        return actions;
    }


    public void setNewMessagesNotification(boolean isSetMessagesNotification) {
        enableControls(false);
        // One flag drives all three fields, so the message, chat and need-on values always match:
        // passing false sets all three to false.
        VkAccountService.startServiceSetPushSettings(getContext(), new VkNotificationSettings()
                .setMsgValue(isSetMessagesNotification)
                .setChatValue(isSetMessagesNotification)
                .setNeedOn(isSetMessagesNotification));
    }
}
