/*
 * Loads the comments under a wall post through wall.getComments and maps the reply to VkComments.
 * The result type is the same one the photo comments task returns.
 */
package code.service.vk.task;

import code.model.parceler.entity.remoteKtx.VkComments;
import code.service.vk.WaitingByPriority;
import code.service.vk.request.LoadCommentsRequest;
import code.service.vk.response.VkPostCommentsResponse;
import code.service.vk.task.base.VkTask;

import com.vk.sdk.api.RawVkRequest;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

public class GetPostCommentsTask extends VkTask<LoadCommentsRequest, VkComments> {

    public GetPostCommentsTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(LoadCommentsRequest data) {
        // Uses the same paging, sort and likes parameters as GetPhotoCommentsTask, plus
        // thread_items_count 10 for nested replies. start_comment_id is the id the request holds
        // as its last comment.
        VKParameters parameters = VKParameters.from(
                "owner_id", data.getOwnerId(),
                "post_id", data.getPostId(),
                "need_likes", 1,
                "sort", "asc",
                "offset", data.getOffset(),
                "count", data.getCount(),
                "start_comment_id", data.getLastCommentId(),
                "thread_items_count", 10,
                "extended", 1,
                "v", "5.131");

        return new RawVkRequest("wall.getComments", parameters);
    }


    @Override
    protected VkComments createResult(VKResponse response) throws Exception {
        // Parsed by the same wrapper as photo comments.
        return mapper().deserialize(response.responseString, VkPostCommentsResponse.class).getResponse();
    }
}
