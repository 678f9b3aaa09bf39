package code.service.vk.request;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Photos by id, each "ownerId_photoId" or "ownerId_photoId_accessKey".
 */
public class LoadPhotosByIdRequest implements Serializable {

    private List<String> ids;

    public LoadPhotosByIdRequest(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    /**
     * The ids joined with commas, as photos.getById takes them.
     */
    public String createIdsString() {
        return ids == null ? "" : TextUtils.join(",", ids);
    }
}
