/*
 * Serves as the base model for a user, community or chat parsed by Gson, holding an id, photo
 * URLs, deactivation text and posting permissions stored as ints. getTypeEntity, getTitleName and
 * canMessage return neutral defaults here (UNDEFINED, empty, true). isUser, getName,
 * getStickyIndex and toString build on those defaults, so a subclass changes them by overriding.
 * getAvatar derives an avatar from the photo fields and caches it, and getModelLayout ties the
 * item to its list layout.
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
public class VkEntity implements ISimpleEntity, Serializable {

    public static final String TAG = "VkEntity";
    public final static int EMPTY_ID = 0;
    public final static int ERROR_INT = -2;
    /**
     * Marks a permission flag that was not received; canPost and canSeeAllPosts treat it like 0,
     * since only 1 reads as true.
     */
    public final static int EMPTY_INT = -1;
    public enum                VkEntityType {
                                       UNDEFINED, USER, COMMUNITY, CHAT
                               }
    private static final int             LAYOUT = R.layout.item_vk_entity;

    @SerializedName(value = "id")                protected long id = EMPTY_ID;
    @SerializedName(value = "deactivated")       protected String deactivated = "";
    @SerializedName(value = "can_post")          protected int canPost = EMPTY_INT;
    @SerializedName(value = "can_see_all_posts") protected int canSeeAllPosts = EMPTY_INT;
    @SerializedName(value = "photo_50")          protected String photo50 = "";
    @SerializedName(value = "photo_100")         protected String photo100 = "";
    @SerializedName(value = "photo_200")         protected String photo200 = "";

    /**
     * Has no Gson name; it stays empty until getAvatar fills it or setAvatar sets it.
     */
    protected String     avatar = "";
    protected boolean    hasStickyIndex = false;

    public VkEntity() { }

    /**
     * Turns the int flags into strict 1 or 0, so a source value of -1 becomes 0. hasStickyIndex is
     * not copied and starts false. Reading avatar through getAvatar fills the source's cache as a
     * side effect.
     */
    protected VkEntity(VkEntity source) {
        id = source.getId();
        deactivated = source.getDeactivated();
        canPost = source.canPost() ? 1 : 0;
        canSeeAllPosts = source.canSeeAllPosts() ? 1 : 0;
        photo50 = source.getPhoto50();
        photo100 = source.getPhoto100();
        photo200 = source.getPhoto200();
        avatar = source.getAvatar();
    }

    //Методы ISimpleEntity
    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return getTitleName();
    }

    @Override
    public boolean hasStickyIndex() {
        return hasStickyIndex;
    }

    @Override
    public void setHasStickyIndex(boolean hasStickyIndex) {
        this.hasStickyIndex = hasStickyIndex;
    }

    @Override
    public char getStickyIndex() {
        // Returns the first character of the title, or a space when the title is empty; with the
        // base getTitleName this is always a space.
        return getTitleName().isEmpty() ? ' ' : getTitleName().charAt(0);
    }

    // Picks the largest photo that isn't a default placeholder and caches it
    @Override
    public String getAvatar() {
        // Each size is compared against its own placeholder URL, and if none qualifies a fallback
        // placeholder is stored. Once avatar is non-empty it is never derived again, even if the
        // photo fields change, unless setAvatar clears it to "".
        if (avatar.isEmpty()) {
            avatar = !photo200.isEmpty() && ! photo200.equals("https://vk.com/images/camera_200.png") ? photo200 :
                        (!photo100.isEmpty() && ! photo100.equals("http://vk.com/images/camera_b.gif") ? photo100 :
                            (!photo50.isEmpty() && ! photo50.equals("http://vk.com/images/camera_c.gif") ? photo50 : "http://vk.com/images/camera_a.gif"));
        }
        return avatar;
    }

    public VkEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    //Переопределяемые методы
    public boolean isUser() {
        // The base type is UNDEFINED, so this is false here; VkDialog.getCorrectId uses it to
        // choose between a positive and a negative id.
        return VkEntityType.USER == getTypeEntity();
    }

    public boolean canMessage() {
        // The base allows messaging; VkDialog.canMessage relies on the entity's answer for
        // non-chat dialogs.
        return true;
    }

    protected VkEntityType getTypeEntity() {
        return VkEntityType.UNDEFINED;
    }

    //Дополнительные методы
    @Override
    public String toString() {
        return toString(false);
    }

    public String getTitleName() {
        return "";
    }

    public String toString(boolean useNewLine) {
        // Builds JSON-like text; if any getter throws, the partial text built so far is returned
        // without the closing brace.
        String result, newLine = useNewLine ? "\n" : "";
        result = "{" + newLine;
        try {
            result += "\"id\": " + String.valueOf(getId());
            result += "," + newLine + "\"titleName\": \"" + getTitleName() + "\"";
            result += "," + newLine + "\"avatar\": \"" + getAvatar() + "\"";
            result += "," + newLine + "\"deactivated\": \"" + getDeactivated() + "\"";
            result += "," + newLine + "\"canMessage\": " + String.valueOf(canMessage());
            result += "," + newLine + "\"canPost\": " + String.valueOf(canPost());
            result += "," + newLine + "\"canSeeAllPosts\": " + String.valueOf(canSeeAllPosts());
            result += newLine + "}";
        } catch (Exception e) {
        }
        return result;
    }

    public String getDeactivated() {
        return deactivated;
    }

    public VkEntity setDeactivated(String deactivated) {
        this.deactivated = deactivated;
        return this;
    }

    public VkEntity setId(long id) {
        this.id = id;
        return this;
    }

    public boolean isBannedOrDeleted() {
        // Any non-empty text counts as banned or deleted, and the default "" means active.
        return !deactivated.isEmpty();
    }

    public boolean canPost() {
        // Only 1 grants posting; 0 and the default -1 both deny it.
        return canPost == 1;
    }

    public VkEntity setCanPost(int canPost) {
        this.canPost = canPost;
        return this;
    }

    public boolean canSeeAllPosts() {
        return canSeeAllPosts == 1;
    }

    public VkEntity setCanSeeAllPosts(int canSeeAllPosts) {
        this.canSeeAllPosts = canSeeAllPosts;
        return this;
    }

    public String getPhoto50() {
        return photo50;
    }

    public VkEntity setPhoto50(String photo50) {
        this.photo50 = photo50;
        return this;
    }

    public String getPhoto100() {
        return photo100;
    }

    public VkEntity setPhoto100(String photo100) {
        this.photo100 = photo100;
        return this;
    }

    public String getPhoto200() {
        return photo200;
    }

    public VkEntity setPhoto200(String photo200) {
        this.photo200 = photo200;
        return this;
    }

    public Parcelable toParcelable() {
        // Wraps this entity through Parceler so it can go into a Bundle or Intent.
        return Parcels.wrap(this);
    }

    @Override
    public int getModelLayout() {
        return LAYOUT;
    }
}
