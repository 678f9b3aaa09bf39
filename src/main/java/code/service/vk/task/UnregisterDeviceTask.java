/*
 * Unregisters a device id through account.unregisterDevice and returns the boolean that the API
 * sends back.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class UnregisterDeviceTask extends VkTask<String, Boolean> {
    public UnregisterDeviceTask(WaitingByPriority wait) {
        // Priority 1 is passed explicitly. It matches what the one-argument VkTask constructor
        // sets, so this task waits in the same way as the tasks here that pass only the waiter.
        super(wait, 1);
    }

    @Override
    protected VKRequest createRequest(String deviceId) {
        return new RawVkRequest(
                "account.unregisterDevice",
                 VKParameters.from("device_id", deviceId, "v", "5.131")

        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        return  mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
