/*
 * Holds the fields shared by VK users and communities, fills them from a VK API JSON object, and
 * carries them through Android Parcels. writeToParcel writes a type tag from getType() followed by
 * the base fields. CREATOR reads that tag to pick UserSimple, User, Community or a plain VkEntity,
 * and that type's Parcel constructor reads the remaining fields in the same order. Subclasses
 * extend both sides by calling super first, so the base fields always come before their own.
 * Setters return this so calls can be chained.
 */
package code.model.vkObjects;

import android.os.Parcel;
import android.os.Parcelable;

import code.model.vkObjects.impl.Community;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

import org.json.JSONObject;

public class VkEntity implements Parcelable {
    public static final String TAG = "VkEntity";

    /**
     * An id of 0 marks the entity as empty; isEmpty and idIsEmpty both test only this value.
     */
    public static final int EMPTY_ID = 0;
    /**
     * Default for deactivated and canMessage meaning the value was never set, distinct from 0.
     */
    public static final int EMPTY_INT = -1;
    public static final int ERROR_INT = -2;

    protected long id = EMPTY_ID;
    protected String fullName = "";
    protected String photoUrl = "";
    protected String vkType = "";
    protected int deactivated = EMPTY_INT;
    protected int canMessage = EMPTY_INT;
    protected int canPost = 0;
    protected int canSeeAllPosts = 0;

    /**
     * Returns null only when jObj is null. Otherwise it fills element, or a new VkEntity when
     * element is null, and returns it. A failure partway is logged and the partly filled element
     * is still returned. canMessage, canPost and canSeeAllPosts are not read here.
     */
    public static VkEntity parseAndSet(VkEntity element, JSONObject jObj) {
        if (jObj == null) {
            return null;
        }
        if (element == null) {
            element = new VkEntity();
        }

        try {
            element.setId(jObj.optLong("id", EMPTY_ID));
            element.setFullName(jObj.optString("name", ""));
            element.setVkType(jObj.optString("type", ""));

            // Maps the textual deactivated state to a code, ignoring case: absent or empty gives
            // 0, "deleted" gives 2, "banned" gives 1, and any other text gives 3.
            // isBannedOrDeleted treats 1, 2 and 3 as inactive.
            String deactivated = jObj.optString("deactivated", "");
            int newType;
            if (deactivated.isEmpty()) {
                newType = 0;
            } else if (deactivated.equalsIgnoreCase("deleted")) {
                newType = 2;
            } else if (deactivated.equalsIgnoreCase("banned")) {
                newType = 1;
            } else {
                newType = 3;
            }
            element.setDeactivated(newType);
            String photo50 = jObj.optString("photo_50", "");
            String photo100 = jObj.optString("photo_100", "");
            String photo200 = jObj.optString("photo_200", "");

            String newUrl = "";

            // Picks the largest usable picture: photo_200 if it is neither empty nor the default
            // image, else photo_100, else photo_50, else an empty URL.
            if (!ToolsVk.isEmptyOrDefaultImage(photo200)) {
                newUrl = photo200;
            } else if (!ToolsVk.isEmptyOrDefaultImage(photo100)) {
                newUrl = photo100;
            } else if (!ToolsVk.isEmptyOrDefaultImage(photo50)) {
                newUrl = photo50;
            }
            element.setPhotoUrl(newUrl);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parse()", e);
        }
        return element;
    }

    /**
     * Reads the base fields in exactly the order writeToParcel writes them after the type tag. A
     * creator must already have consumed the tag.
     */
    public VkEntity(Parcel in) {
        id = in.readLong();
        fullName = in.readString();
        photoUrl = in.readString();
        vkType = in.readString();
        deactivated = in.readInt();
        canMessage = in.readInt();
        canPost = in.readInt();
        canSeeAllPosts = in.readInt();
    }

    public static final Parcelable.Creator<VkEntity> CREATOR = new Parcelable.Creator<VkEntity>() {

        public VkEntity createFromParcel(Parcel in) {
            try {
                // An empty tag written by a plain VkEntity, or any unknown tag, falls to the
                // default branch and builds a base VkEntity. Only a null tag or a read failure
                // returns null.
                String className = in.readString();
                switch (className) {
                    case "UserSimple":
                        return new UserSimple(in);

                    case "User":
                        return new User(in);

                    case Community.TYPE:
                        return new Community(in);

                    default:
                        return new VkEntity(in);
                }
            } catch (Throwable ignore) {
                return null;
            }
        }

        public VkEntity[] newArray(int size) {
            return new VkEntity[size];
        }
    };

    public VkEntity() {
    }

    /**
     * Copies every base field through entity's getters, so a subclass's overridden getters decide
     * the values. entity must not be null.
     */
    public VkEntity(VkEntity entity) {
        id = entity.getId();
        fullName = entity.getFullName();
        photoUrl = entity.getPhotoUrl();
        vkType = entity.getVkType();
        deactivated = entity.getDeactivated();
        canMessage = entity.getCanMessage();
        canPost = entity.getCanPost();
        canSeeAllPosts = entity.getCanSeeAllPosts();
    }

    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * Produces comma-separated "key": value pairs without surrounding braces, so Community can
     * wrap them. With lineBreak, each pair starts on a new line. If a getter throws, the pairs
     * built so far are returned.
     */
    public String toString(boolean lineBreak) {
        String lb = lineBreak ? "\n" : "";
        String ret = lb;
        try {
            ret += "\"id\": " + String.valueOf(getId());
        } catch (Throwable e) {
            return ret;
        }
        try {
            ret += "," + lb + "\"fullName\": \"" + getFullName() + "\"";
            ret += "," + lb + "\"photoUrl\": \"" + getPhotoUrl() + "\"";
            ret += "," + lb + "\"vkType\": " + getVkType();
            ret += "," + lb + "\"deactivated\": \"" + String.valueOf(getDeactivated()) + "\"";
        } catch (Throwable e) {
            return ret;
        }
        try {
            ret += "," + lb + "\"canMessage\": " + String.valueOf(getCanMessage());
            ret += "," + lb + "\"canPost\": " + String.valueOf(getCanPost());
            ret += "," + lb + "\"canSeeAllPosts\": " + String.valueOf(getCanSeeAllPosts());
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR switches on the leading getType() string. Changing the order or number of writes
     * here needs the same change in the Parcel constructor and in the subclasses.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
        dest.writeLong(getId());
        dest.writeString(getFullName());
        dest.writeString(getPhotoUrl());
        dest.writeString(getVkType());
        dest.writeInt(getDeactivated());
        dest.writeInt(getCanMessage());
        dest.writeInt(getCanPost());
        dest.writeInt(getCanSeeAllPosts());
    }


    /**
     * Base entities write an empty tag, which CREATOR maps to a plain VkEntity.
     */
    public String getType() {
        return "";
    }

    public long getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getVkType() {
        return vkType;
    }

    public int getDeactivated() {
        return deactivated;
    }

    public int getCanMessage() {
        return canMessage;
    }

    public int getCanPost() {
        return canPost;
    }

    public int getCanSeeAllPosts() {
        return canSeeAllPosts;
    }

    public boolean isEmpty() {
        return (id == EMPTY_ID);
    }

    public boolean idIsEmpty() {
        return (id == EMPTY_ID);
    }

    public boolean fullNameIsEmpty() {
        return fullName.isEmpty();
    }

    public boolean photoURLIsEmpty() {
        return photoUrl.isEmpty();
    }

    public boolean canMessageIsEmpty() {
        return canMessage == EMPTY_INT;
    }

    public boolean isBannedOrDeleted() {
        return deactivated == 1 || deactivated == 2 || deactivated == 3;
    }

    public VkEntity setId(long id) {
        this.id = id;
        return this;
    }

    public VkEntity setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public VkEntity setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public VkEntity setVkType(String vkType) {
        this.vkType = vkType;
        return this;
    }

    public VkEntity setDeactivated(int deactivated) {
        this.deactivated = deactivated;
        return this;
    }

    public VkEntity setCanMessage(int canMessage) {
        this.canMessage = canMessage;
        return this;
    }

    public VkEntity setCanPost(int canPost) {
        this.canPost = canPost;
        return this;
    }

    public VkEntity setCanSeeAllPosts(int canSeeAllPosts) {
        this.canSeeAllPosts = canSeeAllPosts;
        return this;
    }
}
