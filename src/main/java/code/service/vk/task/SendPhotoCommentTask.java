/*
 * Posts a comment on a photo through photos.createComment and returns the Long from the reply,
 * read as VkLongResponse. The text, attachments, reply target and guid all come from
 * SendCommentRequest.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.response.VkLongResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SendPhotoCommentTask extends VkTask<SendCommentRequest, Long> {

    public SendPhotoCommentTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(SendCommentRequest request) {
        // photo_id is filled from getPostId. getAttachments supplies two values: getVal0 goes to
        // attachments and getVal1 to sticker_id. reply_to_comment is read from getComment, so
        // getComment must not return null. guid is sent as text.
        return new RawVkRequest(
                "photos.createComment",
                VKParameters.from(
                        "owner_id", request.getOwnerId(),
                        "photo_id", request.getPostId(),
                        "message", request.getMessage(),
                        "attachments", request.getAttachments().getVal0(),
                        "reply_to_comment", request.getComment().getReplyToComment(),
                        "sticker_id", request.getAttachments().getVal1(),
                        "guid", String.valueOf(request.getGuid()),
                        "v", "5.131"
                )
        );
    }

    @Override
    protected Long createResult(VKResponse response) throws Exception {
        // The returned Long is the response value of photos.createComment.
        VkLongResponse r = mapper().deserialize(response.responseString, VkLongResponse.class);
        return r.getResponse();
    }
}
