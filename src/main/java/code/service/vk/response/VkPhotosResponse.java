package code.service.vk.response;

import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkPhotoItems;

/**
 * photos.get, photos.getUserPhotos, execute.getFullAllPhotos: {"response": {count, items}}.
 */
public class VkPhotosResponse extends VkMapperItemResponse<VkPhotoItems> {
}
