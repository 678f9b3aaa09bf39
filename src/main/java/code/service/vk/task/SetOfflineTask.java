/*
 * Marks the current account offline with account.setOffline and returns the API's boolean answer;
 * the call needs no input, so execute takes an EmptyRequest.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.base.EmptyRequest;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SetOfflineTask extends VkTask<EmptyRequest, Boolean> {
    public SetOfflineTask(WaitingByPriority wait) {
        super(wait);
    }

    @Override
    protected VKRequest createRequest(EmptyRequest request) {
        // Only the v parameter is sent, which fixes the API version that the reply is read
        // against.
        return new RawVkRequest(
                "account.setOffline",
             VKParameters.from("v", "5.131")

        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // The reply is read as a VkBooleanResponse, and the Boolean inside it is returned
        // unchanged.
        return  mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
