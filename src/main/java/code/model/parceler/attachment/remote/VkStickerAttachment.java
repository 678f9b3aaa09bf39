/*
 * Attachment model holding one sticker, filled by Gson from the JSON key "sticker" and copied
 * across Parcels by Parceler; onClick does nothing and hasPreview returns true.
 */
package code.model.parceler.attachment.remote;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkSticker;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkStickerAttachment extends VkAttachment {
    public static final String TAG = "VkStickerAttachment";

    @SerializedName("sticker")
    protected VkSticker sticker;

    public VkStickerAttachment() {}

    public VkSticker getSticker() {
        return sticker;
    }

    @Override
    public void onClick(Object object) {}

    @Override
    public boolean hasPreview() {
        return true;
    }
}
