/*
 * Wraps a java.io.File as a local attachment tagged DOC, with VkDoc as the second generic
 * parameter. Its view uses the file layout, not the doc layout.
 */
package code.model.parceler.attachment.local;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkDoc;

import java.io.File;

public class VkFileLocalAttachment extends VkLocalAttachment<File, VkDoc> {

    public VkFileLocalAttachment(File vkDoc) {
        super(vkDoc, VkAttachmentType.DOC);
    }


    @Override
    public int getModelLayout() {
        return R.layout.view_local_attachment_file;
    }

}
