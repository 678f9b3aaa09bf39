/*
 * Searches groups through the stored procedure execute.searchGroups and returns VkSearchGroups.
 * The query, user id, offset and count come from SearchRequest, while type and sort are fixed.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.SearchRequest;
import code.service.vk.response.VkSearchGroupsResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkSearchGroups;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SearchVkGroupsTask extends VkTask<SearchRequest, VkSearchGroups> {

    public SearchVkGroupsTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(SearchRequest request) {

        // type and sort are the same for every search, so only the query text, user id and page
        // bounds vary between calls.
        return new RawVkRequest(
                "execute.searchGroups",
                VKParameters.from(
                        "q", request.getQ(),
                        "user_id", request.getUserId(),
                        "type", "",
                        "sort", 0,
                        "offset", request.getOffset(),
                        "count", request.getCount(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkSearchGroups createResult(VKResponse response) throws Exception {
        // The reply is mapped into the concrete VkSearchGroupsResponse, and its payload is
        // returned.
        VkSearchGroupsResponse r = mapper().deserialize(response.responseString, VkSearchGroupsResponse.class);
        return r.getResponse();
    }
}
