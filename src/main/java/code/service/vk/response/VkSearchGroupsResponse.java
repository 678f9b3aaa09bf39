package code.service.vk.response;

import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkSearchGroups;

/**
 * execute.searchGroups: {"response": {groups}}.
 */
public class VkSearchGroupsResponse extends VkMapperItemResponse<VkSearchGroups> {
}
