/*
 * Fetches one group's settings with groups.getSettings and returns them as a single VkGroup. The
 * reply is parsed as a list envelope and only its first element is kept, so the result depends on
 * that list holding at least one group.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.base.VkMapperListResponse;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkGroupSettingsTask extends VkTask<Long, VkGroup> {

    public GetVkGroupSettingsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(final Long groupId) {
        // groupId goes in unchanged as a Long. The fields list names the descriptive and counter
        // data the reply should carry.
        return new RawVkRequest(
                "groups.getSettings",
                VKParameters.from(
                        "group_id", groupId,
                        "extended", 1,
                        "fields", "city,country,place,description,wiki_page,market,members_count,counters,start_date,finish_date,can_message,can_post,can_see_all_posts,activity,status,contacts,links,fixed_post,verified,site,ban_info,cover,age_limits",
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkGroup createResult(VKResponse response) throws Exception {
        TypeToken<VkMapperListResponse<VkGroup>> type = new TypeToken<VkMapperListResponse<VkGroup>>() {
        };
        VkMapperListResponse<VkGroup> vkGroupVkGroupSettingsResponse = mapper().deserialize(response.responseString, type);
        // Only index 0 is returned. An empty response list makes get(0) throw
        // IndexOutOfBoundsException, which leaves through the throws Exception clause.
        return vkGroupVkGroupSettingsResponse.getResponse().get(0);
    }
}
