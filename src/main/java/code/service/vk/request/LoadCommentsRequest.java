/*
 * Holds the parameters for loading comments on one post: owner and post ids, the last comment id,
 * and an offset and count for paging. The constructor fixes every value, and no setters exist.
 */
package code.service.vk.request;

import java.io.Serializable;

public class LoadCommentsRequest implements Serializable {

    public static final String TAG = "LoadCommentsRequest";

    private long ownerId;
    private long postId;
    private long lastCommentId;
    private int offset;
    private int count;

    /**
     * Arguments are taken in the order owner, post, last comment, offset and count, and none of
     * them are checked.
     */
    public LoadCommentsRequest(long ownerId, long postId, long lastCommentId, int offset, int count) {
        this.ownerId = ownerId;
        this.postId = postId;
        this.lastCommentId = lastCommentId;
        this.offset = offset;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getLastCommentId() {
        return lastCommentId;
    }

    public int getOffset() {
        return offset;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getPostId() {
        return postId;
    }
}
