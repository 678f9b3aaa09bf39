/*
 * Kills the app process whose name is given in EXTRA_NAME, as DownloadService.stop and its stop
 * receiver send it, e.g. p:download_service; errors are logged, not rethrown.
 */
package code.service.other;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import code.utils.Tools;

public class StopServiceReceiver extends BroadcastReceiver {

    public static final String TAG = "StopServiceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Tools.logE(TAG, "onReceive()");

        try {
            if (intent != null
                    && intent.getExtras() != null) {
                String serviceName = intent.getExtras().getString("EXTRA_NAME", "");
                // A missing or empty name does nothing.
                if (!serviceName.isEmpty()) {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    if (manager != null) {
                        // Kill the first running process with the given name
                        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                            if (process.processName.equals(serviceName)) {
                                android.os.Process.killProcess(process.pid);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! onReceive()", e);
        }
    }
}
