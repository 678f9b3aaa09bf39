/*
 * Runs PhotoActivity's photo download and save actions only once WRITE_EXTERNAL_STORAGE is held.
 * Each WithPermissionCheck method runs the action at once if the permission is granted. Otherwise
 * it stores a pending request holding the photo in a static field and asks the system, using
 * request code 6 for download and 7 for save. PhotoActivity must forward its permission results to
 * onRequestPermissionsResult. On a grant the pending request runs the action; on a refusal the
 * never-ask or denied message is shown; in both cases the pending field is cleared.
 */
package code.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import code.model.parceler.entity.remoteKtx.VkPhoto;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PhotoActivityPermissionsDispatcher {
  /**
   * These request codes tell the two flows apart in onRequestPermissionsResult, so they must not
   * clash with other permission request codes used by PhotoActivity.
   */
  private static final int REQUEST_DOWNLOADPHOTOPERMISSION = 6;

    private static final int REQUEST_SAVEPHOTOPERMISSION = 7;

    private static final String[] PERMISSION_DOWNLOADPHOTOPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_SAVEPHOTOPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Static slot holding one request per flow: a second request made before the result arrives
     * replaces the first and its photo.
     */
    private static GrantableRequest PENDING_DOWNLOADPHOTOPERMISSION;

    private static GrantableRequest PENDING_SAVEPHOTOPERMISSION;

    private PhotoActivityPermissionsDispatcher() {
    }

    static void downloadPhotoPermissionWithPermissionCheck(@NonNull PhotoActivity target,
            VkPhoto vkPhoto) {
        // Fast path: if the permission is already held, no request is stored and no system dialog
        // is shown.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADPHOTOPERMISSION)) {
            target.downloadPhotoPermission(vkPhoto);
        } else {
            // The request is stored before the system dialog opens, so it is in place by the time
            // the result arrives.
            PENDING_DOWNLOADPHOTOPERMISSION = new PhotoActivityDownloadPhotoPermissionPermissionRequest(target, vkPhoto);
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADPHOTOPERMISSION, REQUEST_DOWNLOADPHOTOPERMISSION);
        }
    }

    static void onRequestPermissionsResult(@NonNull PhotoActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNLOADPHOTOPERMISSION:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // The null check covers a result that arrives when no request is stored, for
                // example after the field has been cleared.
                if (PENDING_DOWNLOADPHOTOPERMISSION != null) {
                    PENDING_DOWNLOADPHOTOPERMISSION.grant();
                }
            } else {
                /* Проверка "Больше не спрашивать и не показывать"*/
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADPHOTOPERMISSION)) {
                    // The download and save flows share the same never-ask and denied messages.
                    target.showNeverAskSavePhoto();
                } else { /* Пользователь запретил разрешение */
                    target.showDeniedForSavePhoto();
                }
            }
            // Cleared whatever the outcome, so a later result with this code does nothing unless a
            // new request has been stored.
            PENDING_DOWNLOADPHOTOPERMISSION = null;
            break;
            case REQUEST_SAVEPHOTOPERMISSION:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_SAVEPHOTOPERMISSION != null) {
                    PENDING_SAVEPHOTOPERMISSION.grant();
                }
            } else {
                /* Проверка "Больше не спрашивать и не показывать"*/
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEPHOTOPERMISSION)) {
                    target.showNeverAskSavePhoto();
                } else { /* Пользователь запретил разрешение */
                    target.showDeniedForSavePhoto();
                }
            }
            PENDING_SAVEPHOTOPERMISSION = null;
            break;
        // Request codes that belong to neither flow are ignored.
        default:
            break;
        }
    }

    static void savePhotoPermissionWithPermissionCheck(@NonNull PhotoActivity target,
            VkPhoto photo) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEPHOTOPERMISSION)) {
            target.savePhotoPermission(photo);
        } else {
            PENDING_SAVEPHOTOPERMISSION = new PhotoActivitySavePhotoPermissionPermissionRequest(target, photo);
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEPHOTOPERMISSION, REQUEST_SAVEPHOTOPERMISSION);
        }
    }

    /**
     * Holds the activity through a WeakReference so the static pending field does not keep it
     * alive. Each method does nothing once the activity has been collected.
     */
    private static final class PhotoActivityDownloadPhotoPermissionPermissionRequest implements GrantableRequest {
        private final WeakReference<PhotoActivity> weakTarget;

        private final VkPhoto vkPhoto;

        private PhotoActivityDownloadPhotoPermissionPermissionRequest(@NonNull PhotoActivity target,
                VkPhoto vkPhoto) {
            this.weakTarget = new WeakReference<>(target);
            this.vkPhoto = vkPhoto;
        }

        /**
         * Sends the same system request again, with the same permission and request code.
         */
        public void proceed() {
            PhotoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADPHOTOPERMISSION, REQUEST_DOWNLOADPHOTOPERMISSION);
        }

        @Override
        public void grant() {
            PhotoActivity target = weakTarget.get();
            if (target == null) return;
            // Runs the download with the photo captured when the request was stored.
            target.downloadPhotoPermission(vkPhoto);
        }

        /**
         * Shows the denied message instead of running the action.
         */
        public void cancel() {
            PhotoActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForSavePhoto();
        }
    }

    /**
     * The save flow's counterpart of the download request: same weak reference and same callbacks,
     * but grant calls savePhotoPermission.
     */
    private static final class PhotoActivitySavePhotoPermissionPermissionRequest implements GrantableRequest {
        private final WeakReference<PhotoActivity> weakTarget;

        private final VkPhoto photo;

        private PhotoActivitySavePhotoPermissionPermissionRequest(@NonNull PhotoActivity target,
                VkPhoto photo) {
            this.weakTarget = new WeakReference<>(target);
            this.photo = photo;
        }

        public void proceed() {
            PhotoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEPHOTOPERMISSION, REQUEST_SAVEPHOTOPERMISSION);
        }

        @Override
        public void grant() {
            PhotoActivity target = weakTarget.get();
            if (target == null) return;
            // Runs the save with the photo captured when the request was stored.
            target.savePhotoPermission(photo);
        }

        public void cancel() {
            PhotoActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForSavePhoto();
        }
    }
}
