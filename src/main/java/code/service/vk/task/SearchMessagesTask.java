/*
 * Searches messages by calling the stored procedure execute.searchMessages with a single query,
 * and returns the parsed VkSearchMessages.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkSearchMessagesResponse;
import code.service.vk.response.baseKtx.VkSearchMessages;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SearchMessagesTask extends VkTask<String, VkSearchMessages> {

    public SearchMessagesTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(String query) {
        // String.valueOf turns a null query into the text null, so a null input is sent as that
        // word rather than being left out.
        return new RawVkRequest(
                "execute.searchMessages",
                VKParameters.from(
                        "q", String.valueOf(query),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkSearchMessages createResult(VKResponse response) throws Exception {
        // The reply is mapped into the concrete VkSearchMessagesResponse, whose payload is
        // returned.
        VkSearchMessagesResponse r = mapper().deserialize(response.responseString, VkSearchMessagesResponse.class);
        return r.getResponse();
    }
}
