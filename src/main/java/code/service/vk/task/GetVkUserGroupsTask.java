/*
 * Lists a user's groups through groups.get and returns one page as VkItems of VkGroup. The user
 * id, offset, count and filter all come from LoadGroupsRequest. extended=1 asks for full group
 * objects instead of bare ids, with activity, member count and age limits added.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadGroupsRequest;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkUserGroupsTask extends VkTask<LoadGroupsRequest, VkItems<VkGroup>> {

    public GetVkUserGroupsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LoadGroupsRequest request) {
        // The filter value is forwarded as given, so the caller decides which kind of membership
        // is listed.
        return new RawVkRequest(
                "groups.get",
                VKParameters.from(
                        "extended", 1,
                        "user_id", request.getUserId(),
                        "fields", "activity,members_count,age_limits",
                        "offset", request.getOffset(),
                        "count", request.getCount(),
                        "filter", request.getFilter(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkItems<VkGroup> createResult(VKResponse response) throws Exception {
        // The anonymous TypeToken subclass carries VkItemsResponse<VkGroup> with its element type
        // intact past erasure, so each item is built as a VkGroup.
        TypeToken<VkItemsResponse<VkGroup>> type = new TypeToken<VkItemsResponse<VkGroup>>() {
        };
        return mapper().<VkItemsResponse<VkGroup>>deserialize(response.responseString, type).getResponse();
    }
}
