/*
 * Fetches specific photos by id through photos.getById with extended data and returns them as a
 * list of VkPhoto.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadPhotosByIdRequest;
import code.service.vk.response.VkPhotosArrayResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;

public class GetPhotosByIdTask extends VkTask<LoadPhotosByIdRequest, ArrayList<VkPhoto>> {

    public GetPhotosByIdTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(LoadPhotosByIdRequest data) {
        // The photos value is whatever LoadPhotosByIdRequest.createIdsString produces, so the id
        // list's format is decided there, not here. extended 1 requests extra fields.
        VKParameters parameters = VKParameters.from(
                "photos", data.createIdsString(),
                "extended", 1,
                "v", "5.131");
        return new RawVkRequest("photos.getById", parameters);
    }


    @Override
    protected ArrayList<VkPhoto> createResult(VKResponse response) throws Exception {
        // The wrapper's response is already an ArrayList of VkPhoto and is returned as is.
        return mapper().deserialize(response.responseString, VkPhotosArrayResponse.class).getResponse();
    }
}
