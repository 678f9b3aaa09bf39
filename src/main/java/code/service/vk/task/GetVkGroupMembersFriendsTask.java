/*
 * Pages through the members of a group, filtered to friends, by calling groups.getMembers with a
 * long list of profile fields, and turns the JSON reply into a VkItems of VkUser. createRequest
 * copies the group id, offset and count from the LoadListRequest. createResult parses the reply
 * text through the shared mapper() and unwraps it.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkUser;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadListRequest;
import code.service.vk.response.baseKtx.VkItemsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkGroupMembersFriendsTask extends VkTask<LoadListRequest, VkItems<VkUser>> {

    public GetVkGroupMembersFriendsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LoadListRequest request) {
        // Sorting by ascending id keeps the member order the same between calls, so consecutive
        // offset/count pages line up. extended=1 together with the fields list makes each user
        // arrive with profile data, not as a bare id.
        return new RawVkRequest(
                "groups.getMembers",
                VKParameters.from(
                        "group_id", String.valueOf(request.getId()),
                        "sort", "id_asc",
                        "extended", 1,
                        "offset", request.getOffset(),
                        "count", request.getCount(),
                        "fields", "sex,bdate,city,country,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig,photo_max,photo_max_orig,online,online_mobile,lists,domain,has_mobile,contacts,connections,site,education,universities,schools,can_post,can_see_all_posts,can_see_audio,can_write_private_message,status,last_seen,common_count,relation,relatives,age_limits",
                        "filter", "friends",
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkItems<VkUser> createResult(VKResponse response) throws Exception {
        // The anonymous subclass keeps the full generic type VkItemsResponse<VkUser> at runtime,
        // so the VkUser element type survives erasure during deserialization.
        TypeToken<VkItemsResponse<VkUser>> type = new TypeToken<VkItemsResponse<VkUser>>() {
        };
        // The explicit type argument fixes the return type so getResponse can be chained. It
        // unwraps the outer envelope and returns the count and the item list.
        return mapper().<VkItemsResponse<VkUser>>deserialize(response.responseString, type).getResponse();
    }
}
