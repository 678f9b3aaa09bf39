/*
 * Fetches the users and groups hidden from the newsfeed through newsfeed.getBanned. createRequest
 * always builds the same call. createResult unwraps the reply's response object into
 * VkNewsfeedBannedItems.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.base.EmptyRequest;
import code.service.vk.response.base.VkMapperItemResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedBannedItems;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * The users and groups hidden from the newsfeed, as profiles and groups.
 */
public class GetBannedNewsfeedTask extends VkTask<EmptyRequest, VkNewsfeedBannedItems> {

    public GetBannedNewsfeedTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(EmptyRequest request) {
        // The EmptyRequest argument is never read; the fields list names the profile and group
        // fields that come back.
        return new RawVkRequest("newsfeed.getBanned", VKParameters.from(
                "extended", 1,
                "fields", "photo_50,photo_100,photo_200,sex,online,activity,members_count,age_limits",
                "v", "5.131"));
    }

    @Override
    protected VkNewsfeedBannedItems createResult(VKResponse response) throws Exception {
        // The anonymous TypeToken subclass keeps the generic wrapper type at run time, so the
        // nested response object can be unwrapped.
        return mapper().deserialize(response.responseString, new TypeToken<VkMapperItemResponse<VkNewsfeedBannedItems>>() {
        }).getResponse();
    }
}
