/*
 * Runs the GET_ACCOUNTS runtime-permission flow for LoginActivity. One static method either
 * proceeds at once when the permission is held or asks the system; the other maps the system's
 * answer to one of three LoginActivity callbacks.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
    /**
     * Request code for the system prompt; onRequestPermissionsResult matches on it and ignores all
     * others.
     */
    private static final int REQUEST_GETACCOUNTSPERMISSION = 5;
    private static final String[] PERMISSION_GETACCOUNTSPERMISSION = new String[]{"android.permission.GET_ACCOUNTS"};

    private LoginActivityPermissionsDispatcher() {
    }

    static void getAccountsPermissionWithPermissionCheck(@NonNull LoginActivity target) {
        // When already granted, the activity is called directly and no prompt is shown.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETACCOUNTSPERMISSION)) {
            target.getAccountsPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETACCOUNTSPERMISSION, REQUEST_GETACCOUNTSPERMISSION);
        }
    }

    static void onRequestPermissionsResult(@NonNull LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETACCOUNTSPERMISSION:
                // Success needs every entry in grantResults granted; an empty array, as after a
                // cancelled request, is treated as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getAccountsPermission();
                } else {
                    // After a denial, no rationale flag means the system will not ask again
                    // (never-ask), so the user is sent toward settings; otherwise it is a plain
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETACCOUNTSPERMISSION)) {
                        target.showNeverAskGetAccounts();
                    } else {
                        target.showDeniedForGetAccounts();
                    }
                }
                break;
            default:
                break;
        }
    }
}
