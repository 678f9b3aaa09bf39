/*
 * Gates VideoDetailActivity's photo action behind the camera and external-storage write
 * permissions. takePhotoPermissionWithPermissionCheck either runs the action or requests the
 * permissions. The activity must pass its permission results to onRequestPermissionsResult, which
 * then runs the action or one of two refusal handlers.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoDetailActivityPermissionsDispatcher {

    /**
     * Request code 10 links the permission result back to this action; onRequestPermissionsResult
     * ignores any other code.
     */
    private static final int REQUEST_TAKEPHOTOPERMISSION = 10;

    private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};


    /**
     * Private constructor, since only the static methods are used.
     */
    private VideoDetailActivityPermissionsDispatcher() {
    }

    static void takePhotoPermissionWithPermissionCheck(@NonNull VideoDetailActivity target) {
        // If PermissionUtils.hasSelfPermissions accepts the target, the photo action runs at once. Otherwise the permissions
        // are requested under code 10.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
            target.takePhotoPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
        }
    }

    static void onRequestPermissionsResult(@NonNull VideoDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTOPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotoPermission();
                } else {
                    // After a refusal, PermissionUtils.shouldShowRequestPermissionRationale picks between the never-ask handler and the plain
                    // denied handler.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
                        target.showNeverAskTakePhoto();
                    } else {
                        target.showDeniedForTakePhoto();
                    }
                }
                break;
            default:
                break;
        }
    }
}
