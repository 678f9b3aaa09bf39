/*
 * Holds a share target (user, group, event, page or chat) that is either parsed by Gson from API
 * fields or built from a VkDialog, and shows it through ISimpleEntity in a bottom-sheet list item.
 * getName and getAvatar work out display values from the raw name and photo fields on first use
 * and cache them in fullName and avatar. After that first call, later changes to the raw fields
 * are not reflected. getCorrectId maps the stored id to a messaging peer id, and toParcelable
 * wraps the entity for passing between Android components.
 */
package code.model.parceler.entity.remote;

import android.os.Parcelable;

import code.R;
import code.presentation.view.contract.entity.ISimpleEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;
import org.parceler.Parcels;

@Parcel
public class ShareEntity implements ISimpleEntity, Serializable {

    @SerializedName("id")
    protected long id = 0;
    @SerializedName("deactivated")
    protected String deactivated = "";
    /**
     * Stored as an int from JSON; canMessage() treats exactly 1 as allowed, and any other value as
     * not allowed.
     */
    @SerializedName("can_write_private_message")
    protected int canMessage = 1;
    @SerializedName("photo_50")
    protected String photo50 = "";
    @SerializedName("photo_100")
    protected String photo100 = "";
    @SerializedName("photo_200")
    protected String photo200 = "";
    @SerializedName("first_name")
    protected String firstName = "";
    @SerializedName("last_name")
    protected String lastName = "";
    @SerializedName("name")
    protected String name = "";
    @SerializedName("title")
    protected String title = "";
    /**
     * Not in the JSON. It is filled by the VkDialog constructor or on the first getName call, and
     * an empty value means it has not been worked out yet.
     */
    protected String fullName = "";
    protected String avatar = "";
    @SerializedName("type")
    protected ShareEntityType type;

    private static final int LAYOUT = R.layout.list_item_user_bottom_sheet;

    public static final int EMPTY_INT = -1;
    public static final int EMPTY_ID = 0;

    public static final String TAG = "ShareEntity";

    public enum ShareEntityType {
        @SerializedName("profile")
        USER,
        @SerializedName("group")
        GROUP,
        @SerializedName("event")
        EVENT,
        @SerializedName("page")
        PAGE,
        @SerializedName("chat")
        CHAT
    }

    public ShareEntity() {
    }

    /**
     * The checks run in order. A chat comes first; otherwise a non-user entity is cast to VkGroup
     * and matched against GROUP, PAGE and EVENT. A user, or a group with any other parsed type,
     * ends up as USER. Chats take id, avatar and title from the dialog's message, and others take
     * them from the entity, so the raw name and photo fields stay empty.
     */
    public ShareEntity(VkDialog vkDialog) {
        type = vkDialog.isChat() ? ShareEntityType.CHAT :
                !vkDialog.getVkEntity().isUser() && ((VkGroup) vkDialog.getVkEntity()).getParsedType() == VkGroup.Type.GROUP ? ShareEntityType.GROUP :
                        !vkDialog.getVkEntity().isUser() && ((VkGroup) vkDialog.getVkEntity()).getParsedType() == VkGroup.Type.PAGE ? ShareEntityType.PAGE :
                                !vkDialog.getVkEntity().isUser() && ((VkGroup) vkDialog.getVkEntity()).getParsedType() == VkGroup.Type.EVENT ? ShareEntityType.EVENT :
                                        ShareEntityType.USER;

        this.deactivated = vkDialog.getVkEntity().getDeactivated();
        this.canMessage = vkDialog.getVkEntity().canMessage() ? 1 : 0;
        if (vkDialog.isChat()) {
            this.id = vkDialog.getMessage().getChatId();
            this.avatar = vkDialog.getMessage().getPhotoUrl();
            this.fullName = vkDialog.getMessage().getTitle();
        } else {
            this.id = vkDialog.getVkEntity().getId();
            this.avatar = vkDialog.getVkEntity().getAvatar();
            this.fullName = vkDialog.getVkEntity().getTitleName();
        }
    }

    @Override
    public int hashCode() {
        // Uses only name and avatar, which equals also compares, so equal entities always hash
        // alike. Calling it may fill the fullName and avatar caches.
        return getName().hashCode() * 31 + getAvatar().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ShareEntity)) {
            return false;
        }
        ShareEntity entity = (ShareEntity) obj;
        return ((id == entity.id)
                && (getType() == entity.getType())
                && getName().equals(entity.getName())
                && getAvatar().equals(entity.getAvatar()));
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        // Example: USER with firstName "Ann" and lastName "Lee" gives "Ann Lee"; CHAT gives title;
        // GROUP, PAGE, EVENT or a null type gives name. An empty result is worked out again on the
        // next call.
        if (fullName.isEmpty())
            fullName = type == ShareEntityType.USER ? firstName + " " + lastName : type == ShareEntityType.CHAT ? title : name;
        return fullName;
    }

    @Override
    public String getAvatar() {
        // Takes the largest photo that is non-empty and not the service's own placeholder for that
        // size, tried as 200, then 100, then 50. If none qualifies it falls back to a generic
        // placeholder, so the result is never empty.
        if (avatar.isEmpty())
            avatar = !photo200.isEmpty() && !photo200.equals("https://vk.com/images/camera_200.png") ? photo200 :
                    !photo100.isEmpty() && !photo100.equals("http://vk.com/images/camera_b.gif") ? photo100 :
                            !photo50.isEmpty() && !photo50.equals("http://vk.com/images/camera_c.gif") ? photo50 : "http://vk.com/images/camera_a.gif";
        return avatar;
    }

    @Override
    public boolean hasStickyIndex() {
        return false;
    }

    @Override
    public char getStickyIndex() {
        return ' ';
    }

    @Override
    public int getModelLayout() {
        return LAYOUT;
    }

    /**
     * Does nothing, because this entity always reports no sticky index.
     */
    @Override
    public void setHasStickyIndex(boolean hasStickyIndex) {
    }

    public ShareEntityType getType() {
        return type;
    }

    public boolean isBannedOrDeleted() {
        // Any non-empty deactivated value counts as banned or deleted, whatever its text; the
        // default "" means active.
        return !deactivated.isEmpty();
    }

    public boolean canMessage() {
        return canMessage == 1;
    }

    public String getPhoto50() {
        return photo50;
    }

    public ShareEntity setPhoto50(String photo50) {
        this.photo50 = photo50;
        return this;
    }

    public String getPhoto100() {
        return photo100;
    }

    public ShareEntity setPhoto100(String photo100) {
        this.photo100 = photo100;
        return this;
    }

    public String getPhoto200() {
        return photo200;
    }

    public ShareEntity setPhoto200(String photo200) {
        this.photo200 = photo200;
        return this;
    }

    public String toString() {
        return toString(false);
    }

    /**
     * pretty only adds newlines, not indentation. If the type is null, getType().toString()
     * throws, and the catch returns the partial string built so far, without its closing brace.
     */
    public String toString(boolean pretty) {
        String tabberStart = pretty ? "\n" : "";
        String result = "{" + tabberStart;
        try {
            result += "\"id\": " + String.valueOf(getId());
            result += "," + tabberStart + "\"type\": \"" + getType().toString() + "\"";
            result += "," + tabberStart + "\"name\": \"" + getName() + "\"";
            result += "," + tabberStart + "\"avatar\": \"" + getAvatar() + "\"";
            result += "," + tabberStart + "\"deactivated\": \"" + String.valueOf(isBannedOrDeleted()) + "\"";
            result += "," + tabberStart + "\"canMessage\": " + String.valueOf(canMessage());
            result += tabberStart + "}";
        } catch (Exception ex) {
            return result;
        }
        return result;
    }

    // Chats are addressed with an offset of 2000000000, groups with a negative id
    public long getCorrectId() {
        // Every type other than USER and CHAT, including a null type, gets the negated id.
        // Example: CHAT id 7 gives 2000000007, GROUP id 42 gives -42, USER id 42 stays 42.
        return type == ShareEntityType.USER ? id :
                type == ShareEntityType.CHAT ? 2000000000L + id : -id;
    }

    public Parcelable toParcelable() {
        // Parceler wraps this instance in its ShareEntity$$Parcelable companion, which writes the
        // cached fullName and avatar as they stand.
        return Parcels.wrap(this);
    }
}
