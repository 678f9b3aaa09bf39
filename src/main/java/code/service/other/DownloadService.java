/*
 * Downloads one file per start request from a URL to a local path and reports the outcome through
 * notifications and a status broadcast. start() broadcasts status 1 and queues the intent.
 * onHandleIntent reads the path and URL, takes a fresh notification id, copies the HTTP body to
 * the file, shows a success or error notification, then broadcasts status 0; onDestroy and
 * onTaskRemoved also broadcast 0. While the service exists, a stop broadcast hides its
 * notification, asks StopServiceReceiver to kill the process named by getProcessName, and deletes
 * the target file. The notificationId and path fields are shared between the worker thread and
 * that receiver.
 */
package code.service.other;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import code.utils.Tools;
import code.utils.managers.ManagerNotifications;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    public static final String TAG = "DownloadService";
    public static final String EXTRA_CURRENT_NOTIFICATION_ID = "EXTRA_CURRENT_NOTIFICATION_ID";
    public static final String EXTRA_PATH = "EXTRA_PATH";
    public static final String EXTRA_URL = "EXTRA_URL";

    /**
     * Set by onHandleIntent and read by failDownload and stopServiceReceiver; path keeps its
     * previous value when an intent carries no extras.
     */
    private int notificationId = 0;
    private String path = "";

    public DownloadService() {
        super(TAG);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        // Paired with unregisterReceiver in onDestroy, so the stop broadcast reaches this service
        // only while it exists.
        registerReceiver(stopServiceReceiver, new IntentFilter("ru.pluspages.guests.broadcast.BROADCAST_STOP_DOWNLOAD_SERVICE"));
    }

    @Override
    public void onDestroy() {
        Tools.log(TAG, "onDestroy START");
        super.onDestroy();
        // Resets the stored status to 0 when the service ends, matching the 1 that start() sent.
        setStatus(this, 0);
        unregisterReceiver(stopServiceReceiver);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Tools.log(TAG, "onHandleIntent()");

        // Stays null when no download is attempted; otherwise holds downloadFile's result, which
        // picks the notification shown below.
        Boolean success = null;
        String url = "";

        try {
            int currentNotificationId = 0;

            if (intent != null
                    && intent.getExtras() != null) {
                path = intent.getExtras().getString(EXTRA_PATH, "");
                url = intent.getExtras().getString(EXTRA_URL, "");
                // start() never puts this extra, so for its intents this is 0 and nothing is
                // cancelled.
                currentNotificationId = intent.getExtras().getInt(EXTRA_CURRENT_NOTIFICATION_ID, 0);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (currentNotificationId != 0
                    && notificationManager != null) {
                notificationManager.cancel(currentNotificationId);
            }
            // Taken before the extras check so the failure branch at the end of this method also
            // has an id to show against.
            notificationId = ManagerNotifications.getNewDownloadNotificationId();

            // Both values must be non-empty; an empty one skips the download and leaves success
            // null.
            if (!path.isEmpty()
                    && !url.isEmpty()) {
                ManagerNotifications.showStartDownloadNotification(this, notificationId, path);

                success = downloadFile(url, path);

                if (success) {
                    ManagerNotifications.showSuccessDownloadNotification(this, notificationId, path);
                } else {
                    failDownload(path, url);
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! onHandleIntent()", e);
        }

        // No download was attempted (missing extras or an early error)
        if (success == null) {
            failDownload(null, null);
        }

        // Sent after every intent, so the status drops to 0 even while later requests are still
        // queued.
        setStatus(this, 0);

        Tools.log(TAG, "onHandleIntent() END");
    }

    /**
     * Returns true only when the whole response body reached path without an exception. A non-HTTP
     * URL fails the cast, and getInputStream throws for HTTP error codes, so both give false;
     * errors while closing are logged but leave the result unchanged.
     */
    private boolean downloadFile(String fileURL, String path) {
        boolean success = false;

        HttpURLConnection connection = null;
        URL urlConnection;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            Tools.log(TAG, "START download URL: " + fileURL);

            urlConnection = new URL(fileURL);
            connection = (HttpURLConnection) urlConnection.openConnection();
            connection.connect();

            inputStream = new BufferedInputStream(connection.getInputStream());

            // Opened in overwrite mode, so any content already in the file at path is replaced
            // by the download.
            outputStream = new FileOutputStream(path, false);
            byte[] data = new byte[1024];
            int count;

            // read returns -1 at end of stream, and only count bytes are written each pass, e.g. a
            // 2500-byte body gives writes of 1024, 1024 and 452.
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }

            connection.disconnect();

            success = true;
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! downloadFile()", e);
        } finally {
            try {
                if (outputStream != null) {
                    // The output is flushed and closed before the input, so buffered bytes reach
                    // the file even on the failure path.
                    outputStream.flush();
                    outputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! downloadFile() finally", e);
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return success;
    }

    /**
     * Uses the notificationId field, so it must run after onHandleIntent has assigned it for the
     * current intent.
     */
    private void failDownload(String path, String url) {
        Tools.deleteFile(path);
        ManagerNotifications.showErrorDownloadNotification(this, notificationId, path, url);
    }

    /**
     * Runs on the main thread while onHandleIntent may still be writing on the worker thread.
     */
    protected BroadcastReceiver stopServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.logE(TAG, "stopServiceReceiver()");

            try {
                if (notificationId != 0) {
                    Tools.hideNotification(context, notificationId);
                }

                sendBroadcast(new Intent("ru.pluspages.guests.broadcast.BROADCAST_STOP_SERVICE_RECEIVER")
                        .setClass(context, StopServiceReceiver.class)
                        .putExtra("EXTRA_NAME", getProcessName(context))
                );

                Tools.deleteFile(path);
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! stopServiceReceiver()", e);
            }
        }
    };

    /**
     * Must equal the process name StopServiceReceiver compares against; a package named p gives
     * p:download_service.
     */
    private static String getProcessName(Context context) {
        return context.getPackageName() + ":download_service";
    }

    /**
     * Targets DownloadServiceStatusReceiver explicitly, which saves the value; start() sends 1 and
     * the service's end points send 0.
     */
    private static void setStatus(Context context, int status) {
        context.sendBroadcast(new Intent("ru.pluspages.guests.broadcast.BROADCAST_DOWNLOAD_SERVICE_STATUS_RECEIVER")
                .setClass(context, DownloadServiceStatusReceiver.class)
                .putExtra("EXTRA_STATUS", status)
        );
    }

    public static void start(Context context, String path, String url) {
        Tools.log(TAG, "start(path=" + path + ", url=" + url + ")");

        // Sent before the service is queued, so the status reads 1 as soon as this returns.
        setStatus(context, 1);

        context.startService(new Intent(context, DownloadService.class)
                .putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_URL, url)
        );
    }

    /**
     * Sends only the kill request; unlike stopServiceReceiver it neither hides the notification
     * nor deletes the file.
     */
    public static void stop(Context context) {
        context.sendBroadcast(new Intent("ru.pluspages.guests.broadcast.BROADCAST_STOP_SERVICE_RECEIVER")
                .setClass(context, StopServiceReceiver.class)
                .putExtra("EXTRA_NAME", getProcessName(context))
        );
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Also resets the status to 0 when the app's task is removed.
        setStatus(this, 0);
    }
}
