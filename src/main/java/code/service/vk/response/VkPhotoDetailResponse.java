package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.service.vk.response.base.VkMapperItemResponse;

/**
 * execute.getPhotoDetail: {"response": {photo, users, groups, likesUsers, comments}}.
 */
public class VkPhotoDetailResponse extends VkMapperItemResponse<VkPhotoDetail> {
}
