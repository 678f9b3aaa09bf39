/*
 * Payload-free attachment: onClick does nothing, hasPreview returns false, and its Parcel form
 * carries only a key and the type.
 */
package code.model.parceler.attachment.remote;

import code.model.parceler.attachment.base.VkAttachment;

import org.parceler.Parcel;

@Parcel
public class VkUnknownAttachment extends VkAttachment {
    public static final String TAG = "VkUnknownAttachment";

    public VkUnknownAttachment() {}

    @Override
    public void onClick(Object object) {}

    @Override
    public boolean hasPreview() {
        return false;
    }
}
