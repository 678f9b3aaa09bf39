/*
 * Fetches a user's friends with execute.getUserFriends for the given Long user id and returns them
 * as VkItems of VkUser.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkUser;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkFriendsTask extends VkTask<Long, VkItems<VkUser>> {

    public GetVkFriendsTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(Long data) {
        // The id is sent as user_id. No offset or count is sent, unlike the other list tasks here,
        // so one call carries no paging.
        VKParameters parameters = VKParameters.from(
                "user_id", data,
                "v", "5.131");
        return new RawVkRequest("execute.getUserFriends", parameters);
    }


    @Override
    protected VkItems<VkUser> createResult(VKResponse response) throws Exception {
        // Parsed like the other user lists, with VkUser kept as the item type by the TypeToken
        // subclass.
        return mapper().deserialize(response.responseString, new TypeToken<VkItemsResponse<VkUser>>() {
        }).getResponse();
    }

}
