/*
 * Hides users and groups from the newsfeed with newsfeed.addBan and returns whether the server
 * accepted the call. Both id lists come from NewsfeedBanRequest, and the reply is read as a
 * VkBooleanResponse.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.NewsfeedBanRequest;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class NewsfeedAddBanTask extends VkTask<NewsfeedBanRequest, Boolean> {

    public NewsfeedAddBanTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(NewsfeedBanRequest request) {
        // user_ids and group_ids are forwarded as given, so one call can ban users, groups or
        // both.
        return new RawVkRequest("newsfeed.addBan",
                VKParameters.from(
                        "user_ids", request.getUserIds(),
                        "group_ids", request.getGroupIds(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // getResponse gives the server's outcome as a Boolean.
        VkBooleanResponse r = mapper().deserialize(response.responseString, VkBooleanResponse.class);
        return r.getResponse();
    }
}
