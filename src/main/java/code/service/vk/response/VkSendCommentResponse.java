package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkCommentId;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * wall.createComment: {"response": {comment_id}}.
 */
public class VkSendCommentResponse extends VkMapperItemResponse<VkCommentId> {
}
