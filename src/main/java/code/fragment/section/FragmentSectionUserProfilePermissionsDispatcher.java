/*
 * Guards FragmentSectionUserProfile's two photo actions with runtime permission checks and routes
 * the outcome of each request. Each action has its own request code and permission array: if every
 * permission is already held the action runs at once, otherwise the fragment requests them. The
 * fragment's permission result callback must forward here, so the matching branch runs the action
 * or reports the kind of denial.
 */
package code.fragment.section;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class FragmentSectionUserProfilePermissionsDispatcher {
  /**
   * The request codes tell the two actions apart in onRequestPermissionsResult, so they must
   * differ from each other and from any other request the fragment makes.
   */
  private static final int REQUEST_TAKEPHOTOFROMVKALBUMPERMISSION = 3;

  private static final int REQUEST_TAKEPHOTOPERMISSION = 4;

  private static final String[] PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The camera action needs both permissions; hasSelfPermissions passes only when every listed
   * permission is held.
   */
  private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private FragmentSectionUserProfilePermissionsDispatcher() {
  }

  static void takePhotoFromVkAlbumPermissionWithPermissionCheck(@NonNull FragmentSectionUserProfile target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION)) {
      target.takePhotoFromVkAlbumPermission();
    } else {
      target.requestPermissions(PERMISSION_TAKEPHOTOFROMVKALBUMPERMISSION, REQUEST_TAKEPHOTOFROMVKALBUMPERMISSION);
    }
  }

  static void takePhotoPermissionWithPermissionCheck(@NonNull FragmentSectionUserProfile target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_TAKEPHOTOPERMISSION)) {
      target.takePhotoPermission();
    } else {
      target.requestPermissions(PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull FragmentSectionUserProfile target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOFROMVKALBUMPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotoFromVkAlbumPermission();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the never-ask callback runs; otherwise the plain denial callback does.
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
      // Request codes not issued by this dispatcher are ignored.
      default:
      break;
    }
  }
}
