/*
 * Reads one group's profile with groups.getById and returns a single VkGroup. The Long input is
 * the group id. The fields string decides which group attributes the reply includes. createResult
 * parses the reply as a list and picks its first element.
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

public class GetVkGroupInfoTask extends VkTask<Long, VkGroup> {

    public GetVkGroupInfoTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(Long data) {
        // fields is one comma-joined string in which every name but age_limits ends with a comma.
        // A new field therefore goes after age_limits, which then needs a trailing comma, or the
        // two names merge.
        VKParameters parameters = VKParameters.from(
                "group_id", data,
                "extended", 1,
                "fields",
                "city,"
                        + "country,"
                        + "place,"
                        + "description,"
                        + "wiki_page,"
                        + "market,"
                        + "members_count,"
                        + "counters,"
                        + "start_date,"
                        + "finish_date,"
                        + "can_message,"
                        + "can_post,"
                        + "can_see_all_posts,"
                        + "activity,"
                        + "status,"
                        + "contacts,"
                        + "links,"
                        + "fixed_post,"
                        + "verified,"
                        + "site,"
                        + "ban_info,"
                        + "cover,"
                        + "age_limits",
                "v", "5.131");
        return new RawVkRequest("groups.getById", parameters);
    }


    @Override
    protected VkGroup createResult(VKResponse response) throws Exception {
        // The reply is parsed through a list wrapper even though one id is sent. get(0) takes the
        // element at index 0, so only that first group reaches the caller.
        return mapper().deserialize(response.responseString, new TypeToken<VkMapperListResponse<VkGroup>>() {
        }).getResponse().get(0);
    }
}
