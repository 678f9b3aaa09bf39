/*
 * Copies a photo to the current user's album with photos.copy and returns the Long from the reply,
 * read through VkLongResponse. Owner, photo id and access key all come from
 * SavePhotoToAlbumRequest.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.SavePhotoToAlbumRequest;
import code.service.vk.response.VkLongResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SavePhotoToAlbumTask extends VkTask<SavePhotoToAlbumRequest, Long> {

    public SavePhotoToAlbumTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(SavePhotoToAlbumRequest request) {
        // photo_id is filled from getItemId. access_key is passed along so photos that require a
        // key can still be copied.
        return new RawVkRequest("photos.copy",
                VKParameters.from(
                        "owner_id", request.getOwnerId(),
                        "photo_id", request.getItemId(),
                        "access_key", request.getAccessKey(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Long createResult(VKResponse response) throws Exception {
        // The returned Long is the response value of photos.copy.
        VkLongResponse r = mapper().deserialize(response.responseString, VkLongResponse.class);
        return r.getResponse();
    }
}
