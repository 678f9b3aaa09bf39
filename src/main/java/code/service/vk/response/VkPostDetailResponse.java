package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * execute.getPostDetail: {"response": {post, users, groups, likesUsers, comments}}.
 */
public class VkPostDetailResponse extends VkMapperItemResponse<VkPostDetail> {
}
