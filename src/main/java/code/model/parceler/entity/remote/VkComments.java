/*
 * Holds one page of comments as Gson parses it: the items, a count read from its own JSON field,
 * and the user profiles and groups sent with them. Parceler packs it through
 * VkComments$$Parcelable.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkComments implements Serializable{
    /**
     * Taken as sent rather than derived from the items, so it is set independently of
     * comments.size().
     */
    @SerializedName("count")
    protected int count;
    @SerializedName("items")
    protected List<VkComment> comments;
    @SerializedName("profiles")
    protected List<VkSimpleUser> profiles;
    @SerializedName("groups")
    protected List<VkGroup> groups;

    public int getCount() {
        return count;
    }

    public VkComments setCount(int count) {
        this.count = count;
        return this;
    }

    public List<VkComment> getComments() {
        return comments;
    }

    public List<VkSimpleUser> getProfiles() {
        return profiles;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }
}
