/*
 * Receives the VkAttachment whenever an attachment click is reported.
 */
package code.utils.interfaces;

import code.model.parceler.attachmentKtx.base.VkAttachment;

public interface AttachmentCallback {
    void clickAttachment(VkAttachment attachment);
}
