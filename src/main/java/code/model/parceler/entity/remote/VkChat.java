/*
 * Describes a group conversation parsed by Gson, extending VkEntity with type, title, admin id,
 * kicked state and a list of member ids. It overrides the base hooks for the displayed name,
 * entity kind, message permission, text rendering and parcel wrapping. A static helper moves ids
 * between a plain range and a range offset by START_ID. toParcelable wraps the chat with
 * Parcels.wrap, and VkChat$$Parcelable reads and writes its protected fields.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class VkChat extends VkEntity {

    /**
     * getCorrectId adds this offset to, or subtracts it from, an id. It is a long, so the sums
     * cannot overflow.
     */
    private static final long START_ID = 2000000000;

    public static final String TAG = "VkChat";
    public static final String TYPE = "chat";

    @SerializedName("type")
    protected String type;
    @SerializedName("title")
    protected String title = "";
    @SerializedName("can_message")
    protected int canMessage = 1;
    @SerializedName("admin_id")
    protected long adminId = 0;
    @SerializedName("kicked")
    protected int kicked = -1;
    @SerializedName("users")
    protected ArrayList<Long> users = new ArrayList<>();

    /**
     * With isChat true, 5 becomes 2000000005 and 2000000005 stays unchanged. With isChat false,
     * 2000000005 becomes 5 and 5 stays unchanged. An id exactly equal to START_ID moves in both
     * cases: to 4000000000 for a chat and to 0 otherwise.
     */
    public static long getCorrectId(long id, boolean isChat) {
        if (isChat) {
            return id <= START_ID ? id + START_ID : id;
        } else {
            return id >= START_ID ? id - START_ID : id;
        }
    }

    @Override
    public boolean canMessage() {
        // Returns true only when kicked is not 1 and users holds at least one id; a null users
        // list makes this throw NullPointerException. The can_message entry in toString shows this
        // computed value, not the stored canMessage field.
        return kicked != 1 && !users.isEmpty();
    }

    @Override
    public String getTitleName() {
        return getTitle();
    }

    @Override
    protected VkEntityType getTypeEntity() {
        return VkEntityType.CHAT;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public String toString(boolean multiline) {
        String newLine = multiline ? "\n" : "";
        String result = "{" + newLine;
        try {
            result += super.toString(multiline);
            result += "," + newLine + "\"type\": \"" + getType() + "\"";
            result += "," + newLine + "\"title\": \"" + getTitle() + "\"";
            result += "," + newLine + "\"can_message\": \"" + String.valueOf(canMessage()) + "\"";
            result += "," + newLine + "\"admin_id\": \"" + String.valueOf(getAdminId()) + "\"";
            result += "," + newLine + "\"kicked\": \"" + String.valueOf(getKicked()) + "\"";
            result += "," + newLine + "\"users\": \"" + getUsers().toString() + "\"";
            result += newLine + "}";
        } catch (Exception ex) {
        }
        return result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAdminId() {
        return adminId;
    }

    public void setAdminId(long adminId) {
        this.adminId = adminId;
    }

    public int getKicked() {
        return kicked;
    }

    public void setKicked(int kicked) {
        this.kicked = kicked;
    }

    /**
     * kicked starts at -1, so a chat whose state was never set counts as not kicked; only the
     * value 1 counts as kicked.
     */
    public boolean isKicked() {
        return kicked == 1;
    }

    public ArrayList<Long> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<Long> users) {
        this.users = users;
    }

    @Override
    public Parcelable toParcelable() {
        return Parcels.wrap(this);
    }
}
