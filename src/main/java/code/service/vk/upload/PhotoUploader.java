/*
 * Uploads a local photo attachment and yields a VkPhoto by giving the base uploader a fresh
 * PhotoUploadTask for every upload call.
 */
package code.service.vk.upload;

import code.model.parceler.attachment.local.VkPhotoLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.upload.base.BaseAttachmentUploader;
import code.service.vk.upload.base.UploadTask;
import code.service.vk.upload.task.PhotoUploadTask;

public class PhotoUploader extends BaseAttachmentUploader<VkPhotoLocalAttachment, VkPhoto> {

    @Override
    protected UploadTask<VkPhotoLocalAttachment, VkPhoto> createUploadTask() {
        // BaseAttachmentUploader.upload stores the listener before calling this, so getListener()
        // returns the listener of the current upload.
        return new PhotoUploadTask(getUploadApi(), getListener());
    }
}
