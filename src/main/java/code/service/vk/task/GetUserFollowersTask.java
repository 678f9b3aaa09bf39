/*
 * Pages through a user's followers with users.getFollowers and maps them to VkItems of VkUser. The
 * LoadListRequest id is the user whose followers are read. The fields string picks the profile
 * data each item carries.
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

public class GetUserFollowersTask extends VkTask<LoadListRequest, VkItems<VkUser>> {

    public GetUserFollowersTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(LoadListRequest data) {
        // offset and count set the page. extended 1 together with fields asks for full user
        // objects. fields must stay one comma-separated string, so each added name needs a comma
        // after the one before it: appending bdate means sex becomes sex,bdate.
        VKParameters parameters = VKParameters.from(
                "offset", data.getOffset(),
                "count", data.getCount(),
                "user_id", data.getId(),
                "extended", 1,
                "fields",
                "deactivated," +
                        "first_name," +
                        "first_name_gen," +
                        "last_name," +
                        "online," +
                        "last_seen," +
                        "photo_50," +
                        "photo_100," +
                        "photo_200_orig," +
                        "photo_200," +
                        "photo_400_orig," +
                        "photo_max," +
                        "photo_max_orig," +
                        "sex",
                "v", "5.131");
        return new RawVkRequest("users.getFollowers", parameters);
    }


    @Override
    protected VkItems<VkUser> createResult(VKResponse response) throws Exception {
        // The TypeToken subclass keeps VkUser as the item type despite generic erasure.
        return mapper().deserialize(response.responseString, new TypeToken<VkItemsResponse<VkUser>>() {
        }).getResponse();
    }
}
