/*
 * Gson fills response by reflection from the "response" key; response stays null when that key is
 * absent.
 */
package code.service.vk.response.base;

import com.google.gson.annotations.SerializedName;

/**
 * A VK reply {"response": T}.
 */
public class VkMapperItemResponse<T> {

    @SerializedName("response")
    private T response;

    public T getResponse() {
        return response;
    }
}
