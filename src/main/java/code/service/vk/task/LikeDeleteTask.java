/*
 * Removes a like from an item through likes.delete and returns the item's remaining like count. It
 * takes the same LikeObjectRequest and response type as the add task, so only the method name
 * differs.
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

public class LikeDeleteTask extends VkTask<LikeObjectRequest, Integer> {

    public LikeDeleteTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LikeObjectRequest request) {
        // type, owner_id and item_id identify the item whose like is removed. access_key is
        // forwarded for items that need one.
        return new RawVkRequest("likes.delete",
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
        // The returned Integer is the like count the server reports after the removal, read from
        // VkLikeObjectResponse.
        VkLikeObjectResponse r = mapper().deserialize(response.responseString, VkLikeObjectResponse.class);
        return r.getResponse().getLikesCount();
    }

}
