/*
 * Runs VK's account.ban for one owner id. It builds the raw request from the id and maps the
 * numeric reply to a Boolean.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Puts the given owner id on the account's blacklist; the counterpart of UnBanAccountTask.
 */
public class BanAccountTask extends VkTask<Long, Boolean> {
    public BanAccountTask(WaitingByPriority wait) {
        super(wait);
    }

    @Override
    protected VKRequest createRequest(Long ownerId) {
        return new RawVkRequest("account.ban", VKParameters.from("owner_id", ownerId, "v", "5.131"));
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // VkBooleanResponse turns the numeric reply into a Boolean: any nonzero value is true and
        // 0 is false.
        return mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
