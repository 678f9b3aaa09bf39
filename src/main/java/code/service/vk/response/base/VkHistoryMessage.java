/*
 * Holds one message-history response: the message items plus the user profiles and groups they
 * refer to, filled by Gson from the JSON names "messages", "profiles" and "groups". correctGroups
 * has no JSON name or getter here. @Parcel lets Parceler move it through
 * VkHistoryMessage$$Parcelable.
 */
package code.service.vk.response.base;

import android.os.Parcelable;

import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkSimpleUser;
import code.service.vk.response.base.items.VkMessageItems;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkHistoryMessage {

    public static final String TAG = "VkHistoryMessage";

    @SerializedName("messages")
    protected VkMessageItems messages;
    @SerializedName("profiles")
    protected List<VkSimpleUser> profiles;
    @SerializedName("groups")
    protected List<VkGroup> groups;

    protected List<VkGroup> correctGroups;

    public VkMessageItems getMessages() {
        return messages;
    }

    public List<VkSimpleUser> getProfiles() {
        return profiles;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }

    public Parcelable toParcelable() {
        // Parcels.wrap returns a Parcelable wrapper holding this instance, which can go into a
        // Bundle or an Intent.
        return Parcels.wrap(this);
    }
}
