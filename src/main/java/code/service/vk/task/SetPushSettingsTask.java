/*
 * Sends push notification settings for one device through account.setPushSettings and returns the
 * boolean answer. The input is a bare String array rather than a request object, so its layout is
 * fixed only by position.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SetPushSettingsTask extends VkTask<String[], Boolean> {
    public SetPushSettingsTask(WaitingByPriority wait) {
        super(wait);
    }

    @Override
    protected VKRequest createRequest(String[] params) {
        // params[0] is the device id and params[1] the settings value. An array shorter than two
        // throws ArrayIndexOutOfBoundsException here, before anything is sent, and that exception
        // escapes execute unwrapped.
        return new RawVkRequest(
                "account.setPushSettings",
             VKParameters.from("device_id", params[0], "settings", params[1],"v", "5.131")

        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        return  mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
