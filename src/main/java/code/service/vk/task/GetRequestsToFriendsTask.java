/*
 * Pages through incoming friend requests via execute.getRequestsToFriends and returns them as
 * VkItems of VkUser.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkUser;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.base.PaginatedRequest;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetRequestsToFriendsTask extends VkTask<PaginatedRequest, VkItems<VkUser>> {

    public GetRequestsToFriendsTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(PaginatedRequest data) {
        // Only offset and count from the PaginatedRequest are sent. No user id is passed, unlike
        // the followers and friends tasks.
        VKParameters parameters = VKParameters.from(
                "offset", data.getOffset(),
                "count", data.getCount(),
                "v", "5.131");
        return new RawVkRequest("execute.getRequestsToFriends", parameters);
    }


    @Override
    protected VkItems<VkUser> createResult(VKResponse response) throws Exception {
        // The anonymous TypeToken subclass keeps VkUser as the generic argument at runtime, which
        // a plain class literal would lose to erasure, so the item type is known when parsing.
        return mapper().deserialize(response.responseString, new TypeToken<VkItemsResponse<VkUser>>() {
        }).getResponse();
    }

}
