/*
 * Removes one wall comment through wall.deleteComment: createRequest takes the comment's content
 * owner id and the comment's own id. createResult parses the reply into a VkBooleanResponse with
 * the shared mapper and returns its boolean.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkComment;
import code.service.vk.WaitingByPriority;
import code.service.vk.response.VkBooleanResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Deletes a comment under a wall post; the comment carries the wall owner's id.
 */
public class DeletePostCommentTask extends VkTask<VkComment, Boolean> {

    public DeletePostCommentTask(WaitingByPriority priority) {
        super(priority);
    }

    @Override
    protected VKRequest createRequest(VkComment request) {
        return new RawVkRequest("wall.deleteComment", VKParameters.from(
                "owner_id", request.getContentOwnerId(),
                "comment_id", request.getId(),
                "v", "5.131"));
    }

    @Override
    protected Boolean createResult(VKResponse response) throws Exception {
        // A parse failure is not caught here; it leaves createResult through its throws Exception
        // clause.
        return mapper().deserialize(response.responseString, VkBooleanResponse.class).getResponse();
    }
}
