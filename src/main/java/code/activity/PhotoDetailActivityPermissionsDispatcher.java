/*
 * Gates PhotoDetailActivity's photo action behind the camera and external-storage write
 * permissions. takePhotoPermissionWithPermissionCheck runs the action at once if both are held,
 * and otherwise requests them under request code 8. The activity must pass that request's result
 * to onRequestPermissionsResult, which runs the action on a grant or else calls one of two denial
 * callbacks.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhotoDetailActivityPermissionsDispatcher {
   private static final int REQUEST_TAKEPHOTOPERMISSION = 8;
   private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

   private PhotoDetailActivityPermissionsDispatcher() {
   }

   static void onRequestPermissionsResult(@NonNull PhotoDetailActivity target, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 8:
         if (PermissionUtils.verifyPermissions(grantResults)) {
            target.takePhotoPermission();
         } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
            target.showNeverAskTakePhoto();
         } else {
            target.showDeniedForTakePhoto();
         }
      default:
   }
}

static void takePhotoPermissionWithPermissionCheck(@NonNull PhotoDetailActivity target) {
   if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
      target.takePhotoPermission();
   } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, 8);
   }

}
}
