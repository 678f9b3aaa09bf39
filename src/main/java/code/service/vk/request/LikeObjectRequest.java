/*
 * Describes the target of a like action: item type, owner, item id, access key, like count and
 * repost data. Its fields are filled through chaining setters that return this. The class has no
 * explicit constructor, so the implicit no-argument one is what the parcel reader calls before
 * assigning fields directly.
 */
package code.service.vk.request;

import code.model.parceler.entity.remote.VkReposts;

import java.io.Serializable;

@org.parceler.Parcel public class LikeObjectRequest implements Serializable {
    public static final String TAG = LikeObjectRequest.class.getSimpleName();

    protected String itemType;
    protected long ownerId;
    protected long itemId;
    /**
     * Starts non-null, so getAccessKey returns a String when setAccessKey was never called, unless
     * it was explicitly set to null.
     */
    protected String accessKey = "";
    /**
     * Set only through setCountLikes or by the parcel reader; no constructor takes it.
     */
    protected int countLikes;
    protected VkReposts reposts;

    public LikeObjectRequest setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public LikeObjectRequest setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public LikeObjectRequest setItemId(long itemId) {
        this.itemId = itemId;
        return this;
    }

    public LikeObjectRequest setReposts(VkReposts reposts) {
        this.reposts = reposts;
        return this;
    }

    public LikeObjectRequest setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String getItemType() {
        return itemType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public VkReposts getReposts() {
        return reposts;
    }

    public LikeObjectRequest setCountLikes(int countLikes) {
        this.countLikes = countLikes;
        return this;
    }

}
