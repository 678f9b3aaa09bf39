/*
 * Gives code in any package a static getter and setter for VkPhotoAttachment's protected photo
 * field, which it cannot otherwise reach directly.
 */
package code.model.parceler.attachment.remote;

import code.model.parceler.entity.remote.VkPhoto;

public class VkPhotoAttachment$$PackageHelper {

    public static VkPhoto accessVkPhotoAttachment$FG$photo(VkPhotoAttachment vkPhotoAttachment$$0) { return vkPhotoAttachment$$0.photo; }

    public static void accessVkPhotoAttachment$FS$photo(VkPhotoAttachment vkPhotoAttachment$$1, VkPhoto photo$$0) { vkPhotoAttachment$$1.photo = photo$$0; }
}
