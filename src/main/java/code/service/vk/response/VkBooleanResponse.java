package code.service.vk.response;

import com.google.gson.annotations.SerializedName;

/**
 * A yes/no reply. VK answers it as the number 1 or 0: {"response": 1}.
 */
public class VkBooleanResponse {

    @SerializedName("response")
    private int response;

    public Boolean getResponse() {
        return response != 0;
    }
}
