/*
 * Holds a comment's like data as mapped from JSON: a count plus two flags stored as 0/1 ints and
 * exposed as booleans.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkCommentLikes implements Serializable {
    @SerializedName("count")
    protected int count;
    @SerializedName("user_likes")
    protected int userLikes; //(0 или 1)
    @SerializedName("can_like")
    protected int canLike; //(0 или 1)

    public VkCommentLikes() {
    }

    /**
     * @return Likes count.
     */
    public int getCount() {
        return count;
    }

    /**
     * @return User likes or no.
     */
    public boolean isUserLikes() {
        // Only exactly 1 counts as liked; 0, a missing JSON field (left at the default 0) or any
        // other number gives false.
        return userLikes == 1;
    }

    /**
     * @return Can like or no.
     */
    public boolean canLike() {
        return canLike == 1;
    }

    /**
     * @param count Likes count.
     */
    public VkCommentLikes setCount(int count) {
        this.count = count;
        return this;
    }

    public VkCommentLikes setUserLikes(boolean isUserLikes) {
        // true is stored as 1 and false as 0, so isUserLikes reads back the same value.
        this.userLikes = isUserLikes ? 1 : 0;
        return this;
    }

    /**
     * @param canLike (0 или 1).
     */
    public VkCommentLikes setCanLike(int canLike) {
        // This takes the raw int, unlike setUserLikes; a value such as 2 is stored, but canLike()
        // then returns false.
        this.canLike = canLike;
        return this;
    }
}
