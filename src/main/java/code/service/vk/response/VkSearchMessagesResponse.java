package code.service.vk.response;

import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.VkSearchMessages;

/**
 * execute.searchMessages; VkSearchMessagesResponseDeserializer adds the vk_entities.
 */
public class VkSearchMessagesResponse extends VkMapperItemResponse<VkSearchMessages> {
}
