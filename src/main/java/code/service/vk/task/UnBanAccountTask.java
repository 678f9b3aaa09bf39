/*
 * Removes an account from the ban list with account.unban and returns whether the API reported
 * success; the owner id itself is the request.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class UnBanAccountTask extends VkTask<Long, Boolean> {
    public UnBanAccountTask(WaitingByPriority wait) {
        super(wait);
    }

    @Override
    protected VKRequest createRequest(Long ownerId) {
        // The arguments alternate name and value, so a new parameter must be added as a name
        // followed by its value.
        return new RawVkRequest(
                "account.unban",
                 VKParameters.from("owner_id", ownerId,"v", "5.131")

        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // The result is the response field of a VkBooleanResponse, as in the other boolean tasks.
        return  mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
