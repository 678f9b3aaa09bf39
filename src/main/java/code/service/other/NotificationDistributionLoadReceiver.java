/*
 * Shows a notification built from JSON carried in a broadcast. NOTIFICATION_TYPE selects the
 * response class and the ManagerNotifications method, and NOTIFICATION_RESPONSE holds the JSON
 * parsed with Gson. A null context or intent returns at once, and any parse or display error is
 * logged.
 */
package code.service.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import code.model.response.notification.NotificationResponse;
import code.model.response.notification.UpdateNotificationResponse;
import code.model.responseKtx.notification.AdsNotificationResponse;
import code.utils.Tools;
import code.utils.managers.ManagerNotifications;

import com.google.gson.GsonBuilder;

public class NotificationDistributionLoadReceiver extends BroadcastReceiver {

    public static final String TAG = "NotificationDistributionLoadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Tools.log(TAG, "onReceive()");

        if (context == null
                || intent == null) {
            return;
        }

        try {
            if (intent.getExtras() != null) {
                final String notificationResponse = intent.getExtras().getString("NOTIFICATION_RESPONSE");
                // Defaults to an empty string, since a switch on a null String throws.
                final String notificationType = intent.getExtras().getString("NOTIFICATION_TYPE", "");

                // Names map to 0 general, 1 update, 2 ads and 3 ended_likes; any other name keeps
                // -1 and no notification is shown.
                int type = -1;
                switch (notificationType) {
                    case "general":
                        type = 0;
                        break;
                    case "update":
                        type = 1;
                        break;
                    case "ads":
                        type = 2;
                        break;
                    case "ended_likes":
                        type = 3;
                        break;
                }

                switch (type) {
                    case 0:
                        // A missing NOTIFICATION_RESPONSE makes Gson return null, which is passed
                        // on as is.
                        ManagerNotifications.showGeneralNotification(context, new GsonBuilder().create().fromJson(notificationResponse, NotificationResponse.class));
                        break;
                    case 1:
                        ManagerNotifications.showUpdateNotification(context, new GsonBuilder().create().fromJson(notificationResponse, UpdateNotificationResponse.class));
                        break;
                    case 2:
                        ManagerNotifications.showAdsNotification(context, new GsonBuilder().create().fromJson(notificationResponse, AdsNotificationResponse.class));
                        break;
                    case 3:
                        // Parses the same NotificationResponse class as the general case but shows
                        // it through a different method.
                        ManagerNotifications.showEndedLikesNotification(context, new GsonBuilder().create().fromJson(notificationResponse, NotificationResponse.class));
                        break;
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onReceive()", e);
        }
    }
}
