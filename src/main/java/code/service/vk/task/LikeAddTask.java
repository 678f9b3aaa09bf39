/*
 * Puts a like on an item through likes.add and returns the item's like count from the reply. The
 * request values come from LikeObjectRequest, and the JSON is mapped into VkLikeObjectResponse.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.requestKtx.LikeObjectRequest;
import code.service.vk.response.VkLikeObjectResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class LikeAddTask extends VkTask<LikeObjectRequest, Integer> {

    public LikeAddTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LikeObjectRequest request) {
        // type, owner_id and item_id identify the item. access_key is forwarded too, for items
        // that can only be reached with a key.
        return new RawVkRequest("likes.add",
                VKParameters.from(
                        "type", request.getItemType(),
                        "owner_id", request.getOwnerId(),
                        "item_id", request.getItemId(),
                        "access_key", request.getAccessKey(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Integer createResult(VKResponse response) throws Exception {
        // The result is the like count the server reports after the call, not a success flag, so
        // callers receive the new total directly.
        VkLikeObjectResponse r = mapper().deserialize(response.responseString, VkLikeObjectResponse.class);
        return r.getResponse().getLikesCount();
    }

}
