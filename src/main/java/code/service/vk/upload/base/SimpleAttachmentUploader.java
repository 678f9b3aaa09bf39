/*
 * Completes an upload at once without sending anything: upload reports a null remote result to the
 * listener and never calls createUploadTask.
 */
package code.service.vk.upload.base;

import code.model.parceler.attachment.base.VkLocalAttachment;

public class SimpleAttachmentUploader<Local extends VkLocalAttachment, Remote> extends BaseAttachmentUploader<Local, Remote> {
    @Override
    protected UploadTask<Local, Remote> createUploadTask() {
        return null;
    }

    @Override
    public void upload(Local local, Listener<Remote> listener) {
        // Listeners given to this uploader must accept a null result in onUploadResult.
        listener.onUploadResult(null);
    }
}
