/*
 * Loads one page of the newsfeed through newsfeed.get and returns the parsed VkNewsfeedItems. The
 * filters, source ids, start_from value and page size come from GetNewsfeedRequest, and every
 * other parameter is fixed. The reply is mapped into the concrete VkNewsfeedResponse class.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.GetNewsfeedRequest;
import code.service.vk.response.VkNewsfeedResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetVkNewsfeedTask extends VkTask<GetNewsfeedRequest, VkNewsfeedItems> {

    public GetVkNewsfeedTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(GetNewsfeedRequest request) {
        // start_from is passed through unchanged, so paging is driven by whatever value the caller
        // keeps between calls. return_banned=0 leaves out banned sources, max_photos caps the
        // photos per item at 100, and fields requests author profile data.
        return new RawVkRequest(
                "newsfeed.get",
                VKParameters.from(
                        "filters", request.getFilters(),
                        "source_ids", request.getSourceIds(),
                        "return_banned", 0,
                        "start_from", request.getStartFrom(),
                        "max_photos", 100,
                        "count", request.getCount(),
                        "fields", "sex,bdate,city,country,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig,photo_max,photo_max_orig,online,online_mobile,lists,domain,has_mobile,contacts,connections,site,education,universities,schools,can_post,can_see_all_posts,can_see_audio,can_write_private_message,status,last_seen,common_count,relation,relatives,age_limits",
                        "v", "5.131"
                )
        );
    }

    @Override
    protected VkNewsfeedItems createResult(VKResponse response) throws Exception {
        // getResponse returns the inner payload and drops the outer response wrapper.
        VkNewsfeedResponse r = mapper().deserialize(response.responseString, VkNewsfeedResponse.class);
        return r.getResponse();
    }
}
