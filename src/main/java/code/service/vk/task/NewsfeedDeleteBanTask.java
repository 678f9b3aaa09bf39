/*
 * Undoes a newsfeed ban with newsfeed.deleteBan and returns the server's Boolean outcome. It takes
 * the same NewsfeedBanRequest as the add-ban task, so the two calls mirror each other.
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

public class NewsfeedDeleteBanTask extends VkTask<NewsfeedBanRequest, Boolean> {

    public NewsfeedDeleteBanTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(NewsfeedBanRequest request) {
        // user_ids and group_ids are forwarded unchanged, so users and groups can be unbanned
        // together in one call.
        return new RawVkRequest("newsfeed.deleteBan",
                VKParameters.from(
                        "user_ids", request.getUserIds(),
                        "group_ids", request.getGroupIds(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // The reply is read as a VkBooleanResponse and its flag returned.
        VkBooleanResponse r = mapper().deserialize(response.responseString, VkBooleanResponse.class);
        return r.getResponse();
    }
}
