/*
 * Saves the download service status from EXTRA_STATUS into preferences, where 1 is sent when a
 * download is started and 0 when it ends; a missing intent, missing extras or missing key all
 * store 0.
 */
package code.service.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import code.utils.Preferences;
import code.utils.Tools;

public class DownloadServiceStatusReceiver extends BroadcastReceiver {

    public static final String TAG = "DownloadServiceStatusReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Tools.logE(TAG, "onReceive()");

        Preferences.saveStatusDownloadService(
                (intent != null && intent.getExtras() != null)
                        ? intent.getExtras().getInt("EXTRA_STATUS", 0)
                        : 0
        );
    }
}
