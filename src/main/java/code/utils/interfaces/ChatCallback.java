/*
 * Adds a user click carrying a VkEntity to the attachment click callback.
 */
package code.utils.interfaces;

import code.model.vkObjects.VkEntity;

public interface ChatCallback extends AttachmentCallback {

    void clickUser(VkEntity user);
}
