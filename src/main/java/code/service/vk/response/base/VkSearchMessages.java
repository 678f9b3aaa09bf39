/*
 * Holds the result of a message search: the found messages plus the user profiles and groups they
 * mention, filled by Gson from the JSON names "messages", "profiles" and "groups". entities has no
 * JSON name and sits beside them for other code to fill. Every list starts as an empty ArrayList,
 * so a fresh instance has no null lists. @Parcel lets Parceler move it through
 * VkSearchMessages$$Parcelable.
 */
package code.service.vk.response.base;

import android.os.Parcelable;

import code.model.parceler.entity.remote.VkEntity;
import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkMessage;
import code.model.parceler.entity.remote.VkUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkSearchMessages {

    public static final String TAG = "VkSearchMessages";

    @SerializedName("messages")
    protected List<VkMessage> messages = new ArrayList<>();
    @SerializedName("profiles")
    protected List<VkUser> profiles = new ArrayList<>();
    @SerializedName("groups")
    protected List<VkGroup> groups = new ArrayList<>();

    // Helpers
    protected List<VkEntity> entities = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers that add to it change this object.
     */
    public List<VkEntity> getEntities() {
        return entities;
    }

    public List<VkMessage> getMessages() {
        return messages;
    }

    public List<VkUser> getProfiles() {
        return profiles;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }

    public Parcelable toParcelable() {
        // Parcels.wrap returns a Parcelable wrapper holding this instance, for use in a Bundle or
        // an Intent.
        return Parcels.wrap(this);
    }
}
