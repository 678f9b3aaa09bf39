/*
 * Holds two lists that Gson fills from the profiles and groups JSON keys, each readable through
 * its getter and null when the key is absent.
 */
package code.service.vk.response.base.items;

import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkSimpleUser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedBannedItems {

    public final static String TAG = VkNewsfeedBannedItems.class.getSimpleName();

    @SerializedName("profiles")
    protected List<VkSimpleUser> profiles;
    @SerializedName("groups")
    protected List<VkGroup> groups;

    public List<VkSimpleUser> getProfiles() {
        return profiles;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }
}
