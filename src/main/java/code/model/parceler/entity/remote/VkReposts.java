/*
 * Holds a repost count and a flag from JSON, with the flag kept as an int and exposed as a
 * boolean.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkReposts implements Serializable {

    @SerializedName("count")
    protected int count;

    @SerializedName("user_reposted")
    protected int userReposted;    // 1 or 0

    public VkReposts() {
    }

    /** Getter **/

    public int getCount() {
        return count;
    }

    /**
     * Only the exact value 1 counts: 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean isUserReposted() {
        return userReposted == 1;
    }

    /** Setter **/

    public VkReposts setCount(int count) {
        this.count = count;
        return this;
    }

    public VkReposts setUserReposted(int userReposted) {
        this.userReposted = userReposted;
        return this;
    }
}
