/*
 * Holds one long-poll history reply as Gson maps it from JSON: wrapped messages, the profiles and
 * groups sent with them, new_pts and more. Through @Parcel, toParcelable can wrap the instance
 * with Parceler, and toString renders every field as a JSON-like string.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import code.service.vk.response.base.items.VkItems;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkLongPollHistory implements Serializable {

    @SerializedName("messages")
    protected VkItems<VkMessageNew> messages;
    @SerializedName("profiles")
    protected List<VkSimpleUser> profiles = new ArrayList<>();
    @SerializedName("groups")
    protected List<VkGroup> groups = new ArrayList<>();
    @SerializedName("new_pts")
    protected long newPts;
    @SerializedName("more")
    protected int more;

    public String toString(){
        String string = "{";
        try{
            // A null messages field throws here before the assignment takes place, and the catch
            // then leaves the result as just "{".
            string += "\"messages\": " + getMessages().getItems();
            string += ",\"profiles\": " + getProfiles();
            string += ",\"groups\": " + getGroups();
            string += ",\"new_pts\": " + String.valueOf(getNewPts());
            string += ",\"more\": " + String.valueOf(getMore());
            string += "}";
        }catch (Exception e){}
        return string;
    }

    public VkItems<VkMessageNew> getMessages() {
        return messages;
    }

    public List<VkSimpleUser> getProfiles() {
        return profiles;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }

    public long getNewPts() {
        return newPts;
    }

    public int getMore() {
        return more;
    }

    public Parcelable toParcelable(){
        return Parcels.wrap(this);
    }
}
