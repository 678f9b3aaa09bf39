/*
 * Pages through a group's discussion topics via board.getTopics and maps them to VkItems of
 * VkBoard.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkBoard;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadGroupBoardsRequest;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkGroupBoardsTask extends VkTask<LoadGroupBoardsRequest, VkItems<VkBoard>> {

    public GetVkGroupBoardsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LoadGroupBoardsRequest data) {
        // Only group_id, offset and count vary with the request. extended 1 and preview 2 are
        // fixed options sent on every call, so changing them affects every caller.
        VKParameters parameters = VKParameters.from(
                "extended", 1,
                "preview", 2,
                "group_id", data.getGroupId(),
                "offset", data.getOffset(),
                "count", data.getCount(),
                "v", "5.131");
        return new RawVkRequest("board.getTopics", parameters);
    }


    @Override
    protected VkItems<VkBoard> createResult(VKResponse response) throws Exception {
        // The TypeToken subclass keeps VkBoard as the item type.
        return mapper().deserialize(response.responseString, new TypeToken<VkItemsResponse<VkBoard>>() {
        }).getResponse();
    }
}
