/*
 * Loads videos through video.get and maps them to VkItems of VkVideo. The same request lists a
 * page for an owner and album. When an id is set, it also names one video in the videos parameter.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkVideo;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadVideoRequest;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVideoByIdTask extends VkTask<LoadVideoRequest, VkItems<VkVideo>> {

    public GetVideoByIdTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(LoadVideoRequest data) {
        // Stays empty unless the request has a nonzero id.
        String singleVideo = "";
        if (0 != data.getId()) {
            // Joins owner id, video id and access key with underscores: owner 10, id 20 and key
            // abc give 10_20_abc.
            singleVideo = data.getOwnerId() + "_" + data.getId() + "_" + data.getAccessKey();
        }
        // owner_id, album_id, offset and count are sent in both cases, alongside videos.
        VKParameters parameters = VKParameters.from(
                "owner_id", data.getOwnerId(),
                "album_id", data.getAlbumId(),
                "videos", singleVideo,
                "offset", data.getOffset(),
                "count", data.getCount(),
                "extended", 1,
                "v", "5.131");
        return new RawVkRequest("video.get", parameters);
    }


    @Override
    protected VkItems<VkVideo> createResult(VKResponse response) throws Exception {
        // The TypeToken subclass keeps VkVideo as the item type.
        return mapper().deserialize(response.responseString, new TypeToken<VkItemsResponse<VkVideo>>() {
        }).getResponse();
    }
}
