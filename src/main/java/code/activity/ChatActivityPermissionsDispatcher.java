/*
 * Runs ChatActivity's photo action only once the camera and external-storage write permissions are
 * held. takePhotoPermissionWithPermissionCheck runs it at once when both are granted, or else
 * requests them with code 0. onRequestPermissionsResult then sends the outcome to
 * takePhotoPermission, showNeverAskTakePhoto or showDeniedForTakePhoto.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
    private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_TAKEPHOTOPERMISSION = 0;

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private ChatActivityPermissionsDispatcher() {
    }

    static void onRequestPermissionsResult(@NonNull ChatActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_TAKEPHOTOPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.takePhotoPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_TAKEPHOTOPERMISSION)) {
                activity.showNeverAskTakePhoto();
            } else {
                activity.showDeniedForTakePhoto();
            }
        }

    }

    static void takePhotoPermissionWithPermissionCheck(@NonNull ChatActivity activity) {
        String[] permissions = PERMISSION_TAKEPHOTOPERMISSION;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.takePhotoPermission();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_TAKEPHOTOPERMISSION);
        }

    }
}
