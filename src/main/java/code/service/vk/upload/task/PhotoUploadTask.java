package code.service.vk.upload.task;

import code.model.parceler.attachment.local.VkPhotoLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.upload.base.LocalAttachmentUploader;
import code.service.vk.upload.base.MultipartRequestParams;
import code.service.vk.upload.base.UploadApi;
import code.service.vk.upload.base.UploadTask;
import code.service.vk.upload.response.VkUploadedPhotos;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

/**
 * Uploads a local photo attachment. The upload address comes from the prepare request, and the
 * file is then posted to that address.
 */
public class PhotoUploadTask extends UploadTask<VkPhotoLocalAttachment, VkPhoto> {
    public PhotoUploadTask(UploadApi api, LocalAttachmentUploader.Listener<VkPhoto> callback) {
        super(api, callback);
    }

    @Override
    protected VKRequest getPrepareRequest() {
        // Asks for an upload server for message photos. No parameters are sent.
        return new RawVkRequest("photos.getMessagesUploadServer", VKParameters.from());
    }

    @Override
    protected VkPhoto uploadFile(String uploadUrl, VkPhotoLocalAttachment localModel) throws Exception {
        final MultipartRequestParams params = new MultipartRequestParams();
        // The part must be named "file1" for the upload address to accept it.
        params.addPart("file1", (localModel).getLocalModel());

        // execute() returns the response directly, so the call blocks the current thread. Any
        // exception goes to the caller of uploadFile.
        final VkUploadedPhotos uploadedPhoto = this.getUploadApi().uploadPhoto(uploadUrl, params)
                .execute()
                .getResponse();
        return new VkPhoto();
    }
}
