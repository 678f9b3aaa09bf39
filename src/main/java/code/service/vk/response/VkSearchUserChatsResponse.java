package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.ShareEntity;
import code.service.vk.response.base.VkMapperListResponse;

/**
 * messages.searchDialogs: {"response": [profile, group or chat, ...]}.
 */
public class VkSearchUserChatsResponse extends VkMapperListResponse<ShareEntity> {
}
