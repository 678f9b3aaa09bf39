/*
 * Callbacks for setting new-message notifications; both the success and the error callback receive
 * the VkNotificationSettings object involved.
 */
package code.presentation.view.contract.entity;

import code.model.parceler.entity.remoteKtx.VkNotificationSettings;
import code.presentation.view.base.BasicView;

public interface INotifySettingView extends BasicView {
    void errorSetNewMessagesNotification(VkNotificationSettings object);
    void successSetNewMessagesNotification(VkNotificationSettings object);
}
