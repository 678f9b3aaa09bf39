package code.service.vk.response;

import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;

/**
 * newsfeed.get; VkNewsfeedResponseDeserializer sorts the items by type.
 */
public class VkNewsfeedResponse extends VkMapperItemResponse<VkNewsfeedItems> {
}
