/*
 * Holds a poll that Gson reads from the poll key and exposes it through a getter, alongside an
 * overridden click handler.
 */
package code.model.parceler.attachment.remote;

import androidx.annotation.NonNull;

import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkPoll;

import com.google.gson.annotations.SerializedName;

public class VkPollAttachment extends VkAttachment {

    public static final String TAG = "VkPollAttachment";

    @SerializedName("poll") protected VkPoll vkPoll;

    public VkPollAttachment(@NonNull VkAttachmentType attachmentType) {
        super(attachmentType);
    }

    public VkPoll getVkPoll() {
        return vkPoll;
    }

    /**
     * The empty body means a click on a poll runs nothing, not even the base class's onClick.
     */
    @Override
    public void onClick(Object from) {

    }
}
