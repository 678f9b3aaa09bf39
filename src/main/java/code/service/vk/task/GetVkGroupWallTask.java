/*
 * Loads one page of posts from a group's wall with wall.get and returns them as VkItems of VkPost.
 * The group id, offset and count are copied from LoadGroupWallRequest. The reply is parsed into
 * the concrete VkWallResponse class, so no TypeToken is needed.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkPost;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadGroupWallRequest;
import code.service.vk.response.VkWallResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkGroupWallTask extends VkTask<LoadGroupWallRequest, VkItems<VkPost>> {

    public GetVkGroupWallTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LoadGroupWallRequest request) {
        // owner_id is sent as the text of getGroupId unchanged, so the caller must supply it in
        // the form wall.get expects. extended=1 with fields asks for author profile data alongside
        // the posts.
        return new RawVkRequest(
                "wall.get",
                VKParameters.from(
                        "owner_id", String.valueOf(request.getGroupId()),
                        "extended", 1,
                        "offset", request.getOffset(),
                        "count", request.getCount(),
                        "fields", "activity,members_count,site,views,screen_name,city,description,contacts,counters,photo_200,age_limits",
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkItems<VkPost> createResult(VKResponse response) throws Exception {
        // VkWallResponse is a plain class, so its Class object alone tells the mapper the target
        // type.
        VkWallResponse r = mapper().deserialize(response.responseString, VkWallResponse.class);
        return r.getResponse();
    }
}
