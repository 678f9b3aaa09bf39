/*
 * Removes one wall post through wall.delete: createRequest names the post by owner id and post id.
 * createResult parses the reply into a VkBooleanResponse with the shared mapper and returns its
 * boolean.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.DeletePostRequest;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Deletes a wall post of the request's owner.
 */
public class DeletePostTask extends VkTask<DeletePostRequest, Boolean> {

    public DeletePostTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(DeletePostRequest request) {
        // DeletePhotoTask sends these same two request values, with the post id under photo_id
        // instead.
        return new RawVkRequest("wall.delete", VKParameters.from(
                "owner_id", request.getOwnerId(),
                "post_id", request.getPostId(),
                "v", "5.131"));
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        return mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
