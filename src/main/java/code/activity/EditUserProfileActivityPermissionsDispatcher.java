/*
 * Guards two EditUserProfileActivity actions behind runtime permissions. Each check method calls
 * its action at once when all permissions in its array are already held, and otherwise requests
 * them with its own request code. The activity must forward onRequestPermissionsResult here; the
 * code is matched back to the action, and on denial one of two callbacks is chosen.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditUserProfileActivityPermissionsDispatcher {
  /**
   * Codes 1 and 2 tell the two requests apart when their results return, so they must stay
   * distinct.
   */
  private static final int REQUEST_TAKEPHOTOFROMVKALBUMPERMISSION = 1;

  private static final String[] PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION = {
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_TAKEPHOTOPERMISSION = 2;

  private static final String[] PERMISSION_TAKEPHOTOPERMISSION = {
      "android.permission.CAMERA",
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private EditUserProfileActivityPermissionsDispatcher() {
  }

  static void onRequestPermissionsResult(@NonNull EditUserProfileActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOFROMVKALBUMPERMISSION:
        // Only a result where every requested permission was granted runs the action.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotoFromVkAlbumPermission();
        } else {
          // If no rationale should be shown after a denial, the user chose not to be asked again,
          // so the never-ask callback runs; otherwise it was a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION)) {
            target.showNeverAskTakePhotoFromVkAlbum();
          } else {
            target.showDeniedForTakePhotoFromVkAlbum();
          }
        }
        break;
      case REQUEST_TAKEPHOTOPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotoPermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
            target.showNeverAskTakePhoto();
          } else {
            target.showDeniedForTakePhoto();
          }
        }
        break;
      // Unknown codes are ignored, so the activity can forward every result here.
      default:
        break;
    }
  }

  static void takePhotoFromVkAlbumPermissionWithPermissionCheck(@NonNull EditUserProfileActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION)) {
      target.takePhotoFromVkAlbumPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION, REQUEST_TAKEPHOTOFROMVKALBUMPERMISSION);
    }
  }

  static void takePhotoPermissionWithPermissionCheck(@NonNull EditUserProfileActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
      target.takePhotoPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
    }
  }
}
