/*
 * Runs one photo upload in two network steps inside uploadFile: a multipart post of the file to
 * the given address, then a synchronous photos.saveMessagesPhoto call fed with the post's server,
 * photo and hash. Either step ends the task with an exception when it fails: IOException for an
 * empty upload body, VkException for an API error. On success the saved photo is decoded from the
 * API's list reply through the app's shared mapper.
 */
package code.service.vk.upload.task;

import code.GuestsVkApp;
import code.model.parceler.attachment.local.VkPhotoLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.base.VkException;
import code.service.vk.response.base.VkMapperListResponse;
import code.service.vk.response.base.VkResponseContainer;
import code.service.vk.upload.base.LocalAttachmentUploader;
import code.service.vk.upload.base.MultipartRequestParams;
import code.service.vk.upload.base.UploadApi;
import code.service.vk.upload.base.UploadTask;
import code.service.vk.upload.response.VkUploadedPhotos;

import java.io.IOException;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Uploads a local photo attachment. The upload address comes from the prepare request, the file
 * is then posted to that address, and photos.saveMessagesPhoto turns the upload into the photo.
 */
public class PhotoUploadTask extends UploadTask<VkPhotoLocalAttachment, VkPhoto> {
    public PhotoUploadTask(UploadApi api, LocalAttachmentUploader.Listener<VkPhoto> callback) {
        super(api, callback);
    }

    @Override
    protected VKRequest getPrepareRequest() {
        // Takes no parameters; the reply's upload_url is what uploadFile receives as uploadUrl.
        return new RawVkRequest("photos.getMessagesUploadServer", VKParameters.from());
    }

    @Override
    protected VkPhoto uploadFile(String uploadUrl, VkPhotoLocalAttachment localModel) throws Exception {
        final MultipartRequestParams params = new MultipartRequestParams();
        // The local file goes into the multipart body under the part name "file1".
        params.addPart("file1", (localModel).getLocalModel());

        final VkUploadedPhotos uploadedPhoto = this.getUploadApi().uploadPhoto(uploadUrl, params)
                .execute()
                .body();
        // Without a body there are no server, photo and hash to save, so the task fails here
        // rather than with a NullPointerException on the getters below.
        if (uploadedPhoto == null) {
            throw new IOException("Photo upload returned no body");
        }
        // The uploaded file becomes a photo only once photos.saveMessagesPhoto stores it.
        final VkResponseContainer container = new VkResponseContainer();
        // The three values from the upload reply are passed unchanged, and "v" fixes the API
        // version whose reply shape the deserialize step below expects.
        new RawVkRequest("photos.saveMessagesPhoto", VKParameters.from(
                "server", uploadedPhoto.getServer(),
                "photo", uploadedPhoto.getPhoto(),
                "hash", uploadedPhoto.getHash(),
                "v", "5.131")).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                container.setVkResponse(response);
            }

            @Override
            public void onError(VKError error) {
                container.setError(error);
            }
        });
        if (container.getError() != null) {
            // The SDK error's message and code are carried into a VkException so callers get a
            // normal exception rather than a VKError.
            throw new VkException(container.getError().errorMessage, container.getError().errorCode);
        }
        // The reply is a list of photos and only its first element is returned; an empty list
        // makes get(0) throw IndexOutOfBoundsException, which propagates to the caller.
        return GuestsVkApp.getAppComponent().mapper().deserialize(container.getVkResponse().responseString,
                new TypeToken<VkMapperListResponse<VkPhoto>>() {
                }).getResponse().get(0);
    }
}
