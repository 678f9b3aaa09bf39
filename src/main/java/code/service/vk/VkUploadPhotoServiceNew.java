/*
 * Uploads a stored photo file as a comment attachment within the VkService framework.
 * startServiceUploadPhoto queues an UPLOAD_PHOTO request, and handleRequestType sends the two
 * comment item types to uploadAttachmentCommentPhoto, which decodes, uploads and publishes the
 * first VkPhoto or an error. The overrides give the base class its thread index, tag, latch and
 * error publisher.
 */
package code.service.vk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import code.R;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.base.VkLoadRequest;
import code.service.vk.base.VkService;
import code.service.vk.requestKtx.UploadPhotoRequest;
import code.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class VkUploadPhotoServiceNew extends VkService {
    public final static String TAG = "VkUploadPhotoServiceNew";
    /**
     * Public and static, so code holding no service instance can reach it; getLatch replaces it on
     * every call.
     */
    public static CountDownLatch latch = new CountDownLatch(1);

    public VkUploadPhotoServiceNew() {
        super(TAG);
    }

    public static void startServiceUploadPhoto(Context context, UploadPhotoRequest uploadPhotoRequest) {
        VkService.startServiceInner(context, VkLoadRequest.UPLOAD_PHOTO,
                VkUploadPhotoServiceNew.class,
                uploadPhotoRequest);
    }

    // Загрузка фото для комментария (ItemType = "TYPE_COMMENT_PHOTO_CAMERA" или "TYPE_COMMENT_PHOTO_GALLERY")
    private void uploadAttachmentCommentPhoto(String type, String photoPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Four bytes per pixel, so a 4000 x 3000 photo takes 48,000,000 bytes once decoded.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm = BitmapFactory.decodeFile(photoPath, options);
            ArrayList<VkPhoto> listWithAttachedPhoto = new ArrayList<>();
            // Success needs both a true return and at least one VkPhoto in the out-list; only the
            // first one is published.
            if (UtilForServices.uploadAttachPhotoComment(this, 1, TAG, bm, listWithAttachedPhoto) && listWithAttachedPhoto.size() > 0) {
                publishResult(type, listWithAttachedPhoto.get(0));
            } else {
                publishError(type, getString(R.string.message_error_getting_file));
            }
        } catch (Throwable e) {
            // Any Throwable, including running out of memory while decoding, gives the same error
            // message as a failed upload.
            Tools.logCrash(TAG, "ERROR!!! uploadAttachmentCommentPhoto", e);
            publishError(type, getString(R.string.message_error_getting_file));
        }
    }

    @Override
    protected int provideThreadIndex() {
        return 25;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected CountDownLatch getLatch() {
        // Each call makes a new latch, so code that counts down must read the field after this
        // call; an older instance would leave the current waiter blocked.
        latch = new CountDownLatch(1);
        return latch;
    }

    @Override
    protected void handleException(VkLoadRequest methodName, Serializable error) {
        publishError(methodName.toString(), error);
    }

    @Override
    protected void handleRequestType(VkLoadRequest requestType, Object params) throws Exception {
        switch (requestType) {
            case UPLOAD_PHOTO:
                UploadPhotoRequest rParams = (UploadPhotoRequest) params;
                // Message-photo and avatar types, any unmatched item type, and any request other
                // than UPLOAD_PHOTO produce no upload and no publish.
                if (rParams.getItemType().equals("TYPE_MESSAGE_PHOTO") || rParams.getItemType().equals("TYPE_AVATAR")) {
                    // эти типы здесь не загружаются
                } else if (rParams.getItemType().equals("TYPE_COMMENT_PHOTO_CAMERA")) {
                    // Camera and gallery share one path, and results carry the request name
                    // "UPLOAD_PHOTO", not the item type.
                    uploadAttachmentCommentPhoto(requestType.toString(), rParams.getPhotoPath());
                } else if (rParams.getItemType().equals("TYPE_COMMENT_PHOTO_GALLERY")) {
                    uploadAttachmentCommentPhoto(requestType.toString(), rParams.getPhotoPath());
                }
                break;
        }
    }
}
