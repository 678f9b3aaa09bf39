/*
 * Gates PostDetailActivity's photo action behind the camera and external-storage write
 * permissions. takePhotoPermissionWithPermissionCheck runs the action immediately if both are
 * held, and otherwise requests them with request code 9. The activity must forward that result to
 * onRequestPermissionsResult, which runs the action on a grant or otherwise picks one of two
 * denial callbacks.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostDetailActivityPermissionsDispatcher {
   private static final int REQUEST_TAKEPHOTOPERMISSION = 9;
   private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

   private PostDetailActivityPermissionsDispatcher() {
   }

   static void onRequestPermissionsResult(@NonNull PostDetailActivity target, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 9:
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

static void takePhotoPermissionWithPermissionCheck(@NonNull PostDetailActivity target) {
   if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
      target.takePhotoPermission();
   } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, 9);
   }

}
}
