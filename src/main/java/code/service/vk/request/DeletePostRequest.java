package code.service.vk.request;

import java.io.Serializable;

/**
 * Deletes one post (or photo) of an owner; negative owner ids are groups.
 */
public class DeletePostRequest implements Serializable {

    private long ownerId;
    private long postId;

    public DeletePostRequest(long ownerId, long postId) {
        this.ownerId = ownerId;
        this.postId = postId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getPostId() {
        return postId;
    }
}
