package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkLikesCount;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * likes.add, likes.delete: {"response": {likes}}.
 */
public class VkLikeObjectResponse extends VkMapperItemResponse<VkLikesCount> {
}
