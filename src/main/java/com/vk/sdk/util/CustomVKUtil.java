package com.vk.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class CustomVKUtil {

    /**
     * True when some installed activity answers the action.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        return !context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
