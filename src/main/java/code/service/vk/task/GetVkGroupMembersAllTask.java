/*
 * Pages through the members of a group via groups.getMembers and maps them to VkItems of VkUser.
 * The LoadListRequest id names the group, and offset and count choose the page. A long fields
 * string asks for a wide user profile for each member.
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

public class GetVkGroupMembersAllTask extends VkTask<LoadListRequest, VkItems<VkUser>> {

    public GetVkGroupMembersAllTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(LoadListRequest data) {
        // The group id is sent as its decimal string, so 12345 becomes "12345", where other tasks
        // pass ids as given. sort id_asc orders members by id, so successive offset pages follow
        // one fixed order. In fields, every name but relatives ends with a comma inside its
        // literal. A new field appended after relatives needs a comma added to that literal first,
        // or the two names run together.
        VKParameters parameters = VKParameters.from(
                "group_id", String.valueOf(data.getId()),
                "sort", "id_asc",
                "extended", 1,
                "offset", data.getOffset(),
                "count", data.getCount(),
                "fields",
                "sex,"
                        + "bdate,"
                        + "city,"
                        + "country,"
                        + "photo_50,"
                        + "photo_100,"
                        + "photo_200_orig,"
                        + "photo_200,"
                        + "photo_400_orig,"
                        + "photo_max,"
                        + "photo_max_orig,"
                        + "online,"
                        + "online_mobile,"
                        + "lists,"
                        + "domain,"
                        + "has_mobile,"
                        + "contacts,"
                        + "connections,"
                        + "site,"
                        + "education,"
                        + "universities,"
                        + "schools,"
                        + "can_post,"
                        + "can_see_all_posts,"
                        + "can_see_audio,"
                        + "can_write_private_message,"
                        + "status,"
                        + "last_seen,"
                        + "common_count,"
                        + "relation,"
                        + "relatives",
                "v", "5.131");
        return new RawVkRequest("groups.getMembers", parameters);
    }


    @Override
    protected VkItems<VkUser> createResult(VKResponse response) throws Exception {
        // The TypeToken subclass keeps VkUser as the item type, so each member is parsed as a
        // user.
        return mapper().deserialize(response.responseString, new TypeToken<VkItemsResponse<VkUser>>() {
        }).getResponse();
    }
}
