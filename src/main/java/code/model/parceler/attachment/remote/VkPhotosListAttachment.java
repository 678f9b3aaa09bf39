/*
 * Holds a list of strings that Gson reads from photos_list and always reports a preview. It adds
 * no click handling of its own.
 */
package code.model.parceler.attachment.remote;

import androidx.annotation.NonNull;

import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VkPhotosListAttachment extends VkAttachment {

    @SerializedName("photos_list") protected List<String> photosList;

    public VkPhotosListAttachment(@NonNull VkAttachmentType attachmentType) {
        super(attachmentType);
    }

    /**
     * Returns the stored list itself, which stays null when the JSON lacks the key.
     */
    public List<String> getPhotosList() {
        return this.photosList;
    }

    @Override
    public boolean hasPreview() {
        return true;
    }
}
