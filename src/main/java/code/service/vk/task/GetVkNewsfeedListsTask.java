/*
 * Reads the newsfeed lists with newsfeed.getLists and returns them as VkItems of
 * VkNewsfeedItemMenu. The BaseRequest input is ignored, because the call carries only the API
 * version.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.base.BaseRequest;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkNewsfeedListsTask extends VkTask<BaseRequest, VkItems<VkNewsfeedItemMenu>> {
    public GetVkNewsfeedListsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(BaseRequest request) {
        // No value from request is used, so any BaseRequest, including one with default values,
        // yields the same call.
        return new RawVkRequest("newsfeed.getLists", VKParameters.from("v", "5.131"));
    }

    @Override
    protected VkItems<VkNewsfeedItemMenu> createResult(VKResponse response) throws Exception {
        // The type argument and the anonymous TypeToken keep VkNewsfeedItemMenu visible to the
        // mapper at runtime, and getResponse then strips the envelope.
        return mapper().<VkItemsResponse<VkNewsfeedItemMenu>>deserialize(
                response.responseString,
                new TypeToken<VkItemsResponse<VkNewsfeedItemMenu>>() {
                })
                .getResponse();
    }
}
