/*
 * Calls execute.getPhotoDetail with a single string id and maps the reply to VkPhotoDetail.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkPhotoDetailResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetPhotoDetailTask extends VkTask<String, VkPhotoDetail> {

    public GetPhotoDetailTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(String data) {
        // Only id is sent, passed through unchanged. Unlike the photos.* tasks, no v parameter is
        // added.
        VKParameters parameters = VKParameters.from(
                "id", data);
        return new RawVkRequest("execute.getPhotoDetail", parameters);
    }


    @Override
    protected VkPhotoDetail createResult(VKResponse response) throws Exception {
        // Returns only the wrapper's inner response.
        return mapper().deserialize(response.responseString, VkPhotoDetailResponse.class).getResponse();
    }
}
