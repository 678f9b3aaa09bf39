/*
 * Wraps a VkDoc as a local attachment tagged DOC, with VkDoc as both generic parameters, and gives
 * its view the local doc layout.
 */
package code.model.parceler.attachment.local;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkDoc;

public class VkDocLocalAttachment extends VkLocalAttachment<VkDoc, VkDoc> {

    public VkDocLocalAttachment(VkDoc vkDoc) {
        super(vkDoc, VkAttachmentType.DOC);
    }


    @Override
    public int getModelLayout() {
        return R.layout.view_local_attachment_doc;
    }
}
