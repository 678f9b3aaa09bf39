/*
 * Registers this device for push notifications with account.registerDevice. It sends the stored
 * Firebase token, the given device id and Android build data. The reply is read as a
 * VkBooleanResponse.
 */
package code.service.vk.task;

import android.os.Build;

import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;
import code.utils.Preferences;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class RegisterDeviceTask extends VkTask<String, Boolean> {

    public RegisterDeviceTask(WaitingByPriority priority) {
        super(priority, 3);
    }

    @Override
    protected VKRequest createRequest(String deviceId) {
        // The token is read from Preferences when the request is built, so it must be stored
        // before this task runs. settings is a fixed JSON string that turns on notifications for
        // messages and chats.
        return new RawVkRequest("account.registerDevice",
                VKParameters.from(
                        "token", Preferences.getFirebaseToken(),
                        "device_id", deviceId,
                        "system_version", Build.VERSION.SDK_INT,
                        "device_model", Build.MODEL,
                        "settings", "{\"msg\":\"on\", \"chat\":\"on\"}",
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // The Boolean is the server's verdict on the registration.
        VkBooleanResponse r = mapper().deserialize(response.responseString, VkBooleanResponse.class);
        return r.getResponse();
    }
}
