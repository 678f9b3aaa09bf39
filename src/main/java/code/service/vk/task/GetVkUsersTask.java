/*
 * Fetches user profiles with users.get for the ids held in a LoadUsersRequest and returns them as
 * an ArrayList of VkUser. createIdsString joins the ids into one parameter value. The reply's list
 * envelope is unwrapped and its contents copied into a new ArrayList.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkUser;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadUsersRequest;
import code.service.vk.response.base.VkMapperListResponse;
import code.service.vk.task.base.VkTask;

import com.google.gson.reflect.TypeToken;
import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;

public class GetVkUsersTask extends VkTask<LoadUsersRequest, ArrayList<VkUser>> {

    public GetVkUsersTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(LoadUsersRequest request) {

        // user_ids takes the string built by createIdsString, and offset and count are forwarded
        // from the request as well. Only photo_200 is requested as an extra field.
        return new RawVkRequest(
                "users.get",
                VKParameters.from(
                        "extended", 1,
                        "fields", "photo_200",
                        "user_ids", request.createIdsString(),
                        "offset", request.getOffset(),
                        "count", request.getCount(),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected ArrayList<VkUser> createResult(VKResponse response) throws Exception {
        // The unwrapped list is copied into a new ArrayList, so the declared return type holds
        // whatever list type the envelope exposes.
        return new ArrayList<>(mapper()
                .<VkMapperListResponse<VkUser>>deserialize(
                        response.responseString,
                        new TypeToken<VkMapperListResponse<VkUser>>() {
                        }
                )
                .getResponse());
    }
}
