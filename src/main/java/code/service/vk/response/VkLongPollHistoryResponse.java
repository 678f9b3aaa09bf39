package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkLongPollHistory;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * messages.getLongPollHistory: {"response": {messages, profiles, groups, new_pts, more}}.
 */
public class VkLongPollHistoryResponse extends VkMapperItemResponse<VkLongPollHistory> {
}
