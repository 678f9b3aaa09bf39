package code.service.vk.response.base;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;

/**
 * Holds what a request listener received: the response or the error.
 */
public class VkResponseContainer {

    private VKResponse vkResponse;
    private VKError error;

    public VKResponse getVkResponse() {
        return vkResponse;
    }

    public void setVkResponse(VKResponse vkResponse) {
        this.vkResponse = vkResponse;
    }

    public VKError getError() {
        return error;
    }

    public void setError(VKError error) {
        this.error = error;
    }
}
