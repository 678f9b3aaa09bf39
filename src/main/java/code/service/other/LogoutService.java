/*
 * Logs the user out of VK for this device: with the access token it runs UnregisterDeviceTask for
 * the device id, clears the saved token and broadcasts the logout action. Like
 * FindDeletedFriendsService it acts as the WaitingByPriority for its task, asking
 * SchedulerVkRequestsService for a slot with thread index 29 and blocking on the static latch.
 */
package code.service.other;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import code.service.vk.SchedulerVkRequestsService;
import code.service.vk.WaitingByPriority;
import code.service.vk.task.UnregisterDeviceTask;
import code.utils.Preferences;
import code.utils.Tools;

import java.util.concurrent.CountDownLatch;

public class LogoutService extends IntentService implements WaitingByPriority {

    public static final String TAG = "LogoutService";
    private static final int REQUEST_THREAD_INDEX = 29;

    public static CountDownLatch latch = new CountDownLatch(1);

    public LogoutService() {
        super(TAG);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Tools.log(TAG, "onStart()");

        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy()");

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        try {
            Tools.doWithVKAccessToken(accessToken -> {
                try {
                    // The task receives this service, which implements WaitingByPriority.
                    new UnregisterDeviceTask(this).execute(Tools.getDeviceId(this));
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! unregisterDevice()", e);
                }

                // Cleared whether or not the unregister task succeeded, so no token stays saved.
                Preferences.clearVkAccessToken();
            }, null);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
        }

        // Broadcast even when getting the token or unregistering failed, so listeners are told in
        // every outcome.
        sendBroadcast(new Intent("ru.pluspages.guests.broadcast.BROADCAST_LOGOUT"));
    }

    public static void logout(Context context) {
        context.startService(new Intent(context, LogoutService.class));
    }

    @Override
    public void waiting(int priority) {
        try {
            latch = new CountDownLatch(1);

            startService(new Intent(this, SchedulerVkRequestsService.class)
                    .putExtra("EXTRA_REQUEST_THREAD_INDEX", REQUEST_THREAD_INDEX)
                    .putExtra("EXTRA_PRIORITY_VK_REQUEST", priority)
            );

            latch.await();
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! waiting()", e);
        }
    }
}
