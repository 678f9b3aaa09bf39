/*
 * Contract for turning a local attachment into its remote form: upload starts the work, and the
 * listener receives progress values, the result, or a VkException on failure.
 */
package code.service.vk.upload.base;

import code.service.vk.base.VkException;

public interface LocalAttachmentUploader<Local, Remote> {
    interface Listener<Remote> {
        void onUploadResult(Remote response);
        void onUploadFailure(VkException error);
        void onUploadProgress(int progress);
    }

    void upload(final Local local, Listener<Remote> listener);
}
