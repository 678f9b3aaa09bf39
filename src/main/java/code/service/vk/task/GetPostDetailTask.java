/*
 * Calls execute.getPostDetail with a single string id and maps the reply to VkPostDetail. It
 * mirrors GetPhotoDetailTask with a different method and result type.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkPostDetail;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkPostDetailResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetPostDetailTask extends VkTask<String, VkPostDetail> {

    public GetPostDetailTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(String data) {
        // The id string is sent unchanged and, as with the photo detail call, no v parameter is
        // added.
        VKParameters parameters = VKParameters.from(
                "id", data);
        return new RawVkRequest("execute.getPostDetail", parameters);
    }


    @Override
    protected VkPostDetail createResult(VKResponse response) throws Exception {
        // Returns only the inner response.
        return mapper().deserialize(response.responseString, VkPostDetailResponse.class).getResponse();
    }
}
