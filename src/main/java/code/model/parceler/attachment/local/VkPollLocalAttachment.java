/*
 * Wraps a NewPollRequest as a local attachment tagged POLL, with VkPoll as the second generic
 * parameter. getModelLayout points the view at the local poll layout resource.
 */
package code.model.parceler.attachment.local;

import code.R;
import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.base.VkLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPoll;
import code.service.vk.requestKtx.NewPollRequest;

public class VkPollLocalAttachment extends VkLocalAttachment<NewPollRequest, VkPoll> {

    public VkPollLocalAttachment(NewPollRequest newPollRequest) {
        super(newPollRequest, VkAttachmentType.POLL);
    }

    @Override
    public int getModelLayout() {
        return R.layout.view_local_attachment_poll;
    }
}
