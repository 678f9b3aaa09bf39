package code.service.vk.response;

import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkWallItems;

/**
 * wall.get (extended): {"response": {count, items, profiles, groups}}.
 */
public class VkWallResponse extends VkMapperItemResponse<VkWallItems> {
}
