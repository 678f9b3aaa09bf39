/*
 * Broadcast receiver that, on any intent it receives, logs and starts AutoFindGuestsService
 * without checking the intent's action.
 */
package code.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import code.service.vk.AutoFindGuestsService;
import code.utils.Tools;

public class BootUpReceiver extends BroadcastReceiver {

    public static final String TAG = "BootUpReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {

        Tools.log(TAG, "BootUpReceiver START");

        AutoFindGuestsService.start(context);
    }
}
