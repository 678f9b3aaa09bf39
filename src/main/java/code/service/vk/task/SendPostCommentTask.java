/*
 * Posts a comment on a wall post through wall.createComment and returns the new comment's id.
 * VkTask.execute first waits by priority, then sends what createRequest builds and hands the raw
 * reply to createResult.
 */
package code.service.vk.task;

import code.service.vk.WaitingByPriority;
import code.service.vk.request.SendCommentRequest;
import code.service.vk.response.VkSendCommentResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class SendPostCommentTask extends VkTask<SendCommentRequest, Long> {
    public SendPostCommentTask(WaitingByPriority wait) {
        super(wait);
    }

    @Override
    protected VKRequest createRequest(SendCommentRequest request) {
        // The attachments pair gives two values: the first is sent as attachments and the second
        // as sticker_id. A null pair or comment object throws here, outside the try in
        // VkTask.execute, so that failure is not wrapped as VkException.
        return new RawVkRequest(
                "wall.createComment",
                VKParameters.from("owner_id", request.getOwnerId(),  "post_id",  request.getPostId(), "message", request.getMessage(),
                        "attachments", request.getAttachments().getVal0(), "reply_to_comment", request.getComment().getReplyToComment(), "sticker_id", request.getAttachments().getVal1(),
                        "guid", String.valueOf(request.getGuid()),"v", "5.131")

        );
    }

    @Override
    protected Long createResult(VKResponse response) throws Exception {
        // The reply's response object carries the created comment's id; a parse failure leaves
        // execute as VkException with code 0.
        return  mapper().deserialize(response.responseString, VkSendCommentResponse.class).getResponse().getId();
    }
}
