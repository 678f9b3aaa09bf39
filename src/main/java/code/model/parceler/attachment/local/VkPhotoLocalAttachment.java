/*
 * Wraps a java.io.File as a local attachment tagged PHOTO, with VkPhoto as the second generic
 * parameter. Its view uses the local photo layout resource.
 */
package code.model.parceler.attachment.local;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;

import java.io.File;

public class VkPhotoLocalAttachment extends VkLocalAttachment<File, VkPhoto> {

    public VkPhotoLocalAttachment(File file) {
        super(file, VkAttachmentType.PHOTO);
    }

    @Override
    public int getModelLayout() {
        return R.layout.view_local_attachment_photo;
    }
}
