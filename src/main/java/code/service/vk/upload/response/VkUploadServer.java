/*
 * Gson model for the reply that carries a photo upload address.
 */
package code.service.vk.upload.response;

import com.google.gson.annotations.SerializedName;

public class VkUploadServer {
    @SerializedName(value = "upload_url")
    private String uploadUrl;

    public String getUploadUrl() {
        return uploadUrl;
    }
}
