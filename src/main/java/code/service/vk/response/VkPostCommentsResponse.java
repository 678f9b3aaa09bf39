package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkComments;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * wall.getComments, photos.getComments: {"response": {count, items, profiles, groups}}.
 */
public class VkPostCommentsResponse extends VkMapperItemResponse<VkComments> {
}
