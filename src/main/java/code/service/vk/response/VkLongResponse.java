package code.service.vk.response;

import code.service.vk.response.base.VkMapperItemResponse;

/**
 * A reply whose response is one number, e.g. an id or a count.
 */
public class VkLongResponse extends VkMapperItemResponse<Long> {
}
