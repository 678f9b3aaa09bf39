/*
 * Gson model for the upload server's reply to a posted photo, whose server, photo and hash fields
 * are passed on when the photo is saved.
 */
package code.service.vk.upload.response;

import com.google.gson.annotations.SerializedName;

public class VkUploadedPhotos {
    private String photo;
    /**
     * Read from the JSON key "photos_list"; the other fields use their own names as keys.
     */
    @SerializedName(value = "photos_list")
    private String photosList;
    private int server;
    private String hash;

    public String getPhoto() {
        return photo;
    }

    public String getPhotosList() {
        return photosList;
    }

    public int getServer() {
        return server;
    }

    public String getHash() {
        return hash;
    }
}
