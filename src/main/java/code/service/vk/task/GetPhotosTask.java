/*
 * Loads a page of photos for an owner and picks one of three API methods by album id. All three
 * branches share offset and count paging. They all yield VkPhotoItems, parsed through the same
 * wrapper type.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadPhotosRequest;
import code.service.vk.response.VkPhotosResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkPhotoItems;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetPhotosTask extends VkTask<LoadPhotosRequest, VkPhotoItems> {

    public GetPhotosTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LoadPhotosRequest data) {
        VKRequest r;
        // Album id 0 routes to execute.getFullAllPhotos with only owner, offset and count. No v or
        // extended parameter is sent in this branch.
        if (0 == data.getAlbumId()) {
            VKParameters parameters = VKParameters.from(
                    "owner_id", data.getOwnerId(),
                    "offset", data.getOffset(),
                    "count", data.getCount()
            );

            r = new RawVkRequest("execute.getFullAllPhotos", parameters);
        } else if (-100 == data.getAlbumId()) {
            VKParameters parameters = VKParameters.from(
                    "user_id", data.getOwnerId(),
                    "sort", 0,
                    "extended", 1,
                    "offset", data.getOffset(),
                    "count", data.getCount(),
                    "v", "5.131");
            r = new RawVkRequest("photos.getUserPhotos", parameters);
        } else {
            VKParameters parameters = VKParameters.from(
                    "owner_id", data.getOwnerId(),
                    "album_id", data.getAlbumId(),
                    "extended", 1,
                    "rev", 1,
                    "offset", data.getOffset(),
                    "count", data.getCount(),
                    "v", "5.131");
            r = new RawVkRequest("photos.get", parameters);
        }
        return r;
    }


    @Override
    protected VkPhotoItems createResult(VKResponse response) throws Exception {
        // Every branch is parsed the same way, so each method's JSON must fit VkPhotosResponse.
        return mapper().deserialize(response.responseString, VkPhotosResponse.class).getResponse();
    }
}
