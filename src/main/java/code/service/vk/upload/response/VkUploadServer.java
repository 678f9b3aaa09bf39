package code.service.vk.upload.response;

import i3.c_2;

/**
 * Response holding the upload address. There is no setter, so uploadUrl stays null unless it is
 * filled from outside.
 */
public class VkUploadServer {
    @c_2(value = "upload_url")
    private String uploadUrl;

    /**
     * Returns null when the response had no "upload_url" value.
     */
    public String getUploadUrl() {
        return uploadUrl;
    }
}
