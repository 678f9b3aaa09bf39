/*
 * Asks account.getPushSettings about the given device id and returns the reply as a Boolean.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetPushSettingsTask extends VkTask<String, Boolean> {

    public GetPushSettingsTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(String data) {
        // The task input is the device_id itself, sent with the version parameter only.
        VKParameters parameters = VKParameters.from(
                "device_id", data,
                "v", "5.131");
        return new RawVkRequest("account.getPushSettings", parameters);
    }


    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // Parses the body into VkBooleanResponse and returns its inner value.
        VkBooleanResponse res = mapper().deserialize(response.responseString, VkBooleanResponse.class);
        return res.getResponse();
    }
}
