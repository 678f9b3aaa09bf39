/*
 * Base attachment model holding only a type, read by Gson from the "type" key and parcelable
 * through Parceler; it has no preview and its click does nothing unless a subclass overrides them.
 */
package code.model.parceler.attachment.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkAttachment implements Serializable {

    @SerializedName("type")
    protected VkAttachmentType type;

    public VkAttachment() {
    }

    public VkAttachment(VkAttachmentType type) {
        this.type = type;
    }

    public VkAttachmentType getType() {
        return type;
    }

    public boolean hasPreview() {
        return false;
    }

    public void onClick(Object context) {
    }
}
