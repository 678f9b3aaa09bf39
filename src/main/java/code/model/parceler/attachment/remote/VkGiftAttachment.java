/*
 * Gift attachment holding a VkGift read from the JSON "gift" key; it always reports a preview, and
 * clicking it does nothing.
 */
package code.model.parceler.attachment.remote;

import code.model.parceler.attachment.base.VkAttachment;
import code.model.parceler.entity.remote.VkGift;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class VkGiftAttachment extends VkAttachment {

    public final static String TAG = "VkGiftAttachment";

    @SerializedName("gift")
    protected VkGift gift;

    public VkGift getGift() {
        return gift;
    }

    @Override
    public void onClick(Object context) {
    }

    @Override
    public boolean hasPreview() {
        return true;
    }
}
