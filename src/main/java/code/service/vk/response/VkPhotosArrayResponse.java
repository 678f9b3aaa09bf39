package code.service.vk.response;

import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.response.base.VkMapperListResponse;

/**
 * photos.getById: {"response": [photo, ...]}.
 */
public class VkPhotosArrayResponse extends VkMapperListResponse<VkPhoto> {
}
