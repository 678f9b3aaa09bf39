/*
 * Holds a chat's settings as parsed by Gson: owner id, title, member count, active member ids and
 * an optional photo set. Until JSON or the setters fill them, the title is empty, the counts are
 * zero, the id list is empty and the photo is null. Every setter returns the same instance so
 * calls can chain. VkChatSettings$$Parcelable reads and writes the protected fields directly in
 * its own order.
 */
package code.model.parceler.entity.remote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class VkChatSettings implements Serializable {

    @SerializedName("owner_id")
    protected long ownerId = 0;
    @SerializedName("title")
    protected String title = "";
    @SerializedName("members_count")
    protected int membersCount = 0;
    @SerializedName("active_ids")
    protected ArrayList<Long> activeIds = new ArrayList<>();
    @SerializedName("photo")
    protected VkChatSettingsPhoto photo = null;

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Renders only ownerId, title and membersCount as JSON-like text, with each key on its own
     * line when multiline is true; activeIds and photo are left out. An exception returns the text
     * built so far.
     */
    public String toString(boolean multiline) {
        String newLine = multiline ? "\n" : "";
        String result = "{" + newLine;
        try {
            result += "\"ownerId\": \"" + String.valueOf(getOwnerId()) + "\"";
            result += "," + newLine + "\"title\": \"" + getTitle() + "\"";
            result += "," + newLine + "\"membersCount\": \"" + String.valueOf(getMembersCount()) + "\"";
            result += newLine + "}";
        } catch (Exception ex) {
        }
        return result;
    }

    public long getOwnerId() {
        return ownerId;
    }
    public VkChatSettings setOwnerId(long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public String getTitle() {
        return title;
    }
    public VkChatSettings setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getMembersCount() {
        return membersCount;
    }
    public VkChatSettings setTitle(int membersCount) {
        this.membersCount = membersCount;
        return this;
    }

    public ArrayList<Long> getActiveIds() {
        return activeIds;
    }
    /**
     * Stores the given list as it is; the caller's list and this object then refer to the same
     * ArrayList.
     */
    public VkChatSettings setActiveIds(ArrayList<Long> activeIds) {
        this.activeIds = activeIds;
        return this;
    }

    public VkChatSettingsPhoto getPhoto() {
        return photo;
    }
    public VkChatSettings setPhoto(VkChatSettingsPhoto value) {
        this.photo = value;
        return this;
    }
}
