/*
 * Wraps a plain String as a local attachment tagged LINK, with VkLink as the second generic
 * parameter. getModelLayout returns the local link view layout.
 */
package code.model.parceler.attachment.local;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkLink;

public class VkLinkLocalAttachment extends VkLocalAttachment<String, VkLink> {

    public VkLinkLocalAttachment(String vkLink) {
        super(vkLink, VkAttachmentType.LINK);
    }

    @Override
    public int getModelLayout() {
        return R.layout.view_local_attachment_link;
    }
}
