/*
 * Loads the comments on a photo through photos.getComments and maps the reply to VkComments. It
 * shares LoadCommentsRequest and VkPostCommentsResponse with GetPostCommentsTask, so here the
 * request's postId field carries the photo id.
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

public class GetPhotoCommentsTask extends VkTask<LoadCommentsRequest, VkComments> {

    public GetPhotoCommentsTask(WaitingByPriority priority) {
        super(priority);
    }


    @Override
    protected VKRequest createRequest(LoadCommentsRequest data) {
        // offset, count and start_comment_id come straight from the request for paging. sort asc
        // asks for oldest first, and extended 1 asks for profile data along with the comments.
        VKParameters parameters = VKParameters.from(
                "owner_id", data.getOwnerId(),
                "photo_id", data.getPostId(),
                "need_likes", 1,
                "sort", "asc",
                "offset", data.getOffset(),
                "count", data.getCount(),
                "start_comment_id", data.getLastCommentId(),
                "extended", 1,
                "v", "5.131");

        return new RawVkRequest("photos.getComments", parameters);
    }


    @Override
    protected VkComments createResult(VKResponse response) throws Exception {
        // Reuses the post-comments wrapper, so both comment tasks yield the same VkComments shape.
        return mapper().deserialize(response.responseString, VkPostCommentsResponse.class).getResponse();
    }
}
