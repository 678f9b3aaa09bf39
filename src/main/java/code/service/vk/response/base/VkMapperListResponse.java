package code.service.vk.response.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A VK reply whose response is a bare array: {"response": [T, ...]}.
 */
public class VkMapperListResponse<T> {

    @SerializedName("response")
    private ArrayList<T> response;

    public ArrayList<T> getResponse() {
        return response;
    }
}
