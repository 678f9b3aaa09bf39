/*
 * Base for liked items such as posts and photos. It holds the owner id, item id, thumbnail and
 * large image sources, a type tag and an adult-content flag; all are strings except the flag, and
 * the strings start empty rather than null. Subclasses supply the full-id forms and their own
 * CREATOR, and they extend the Parcel layout by calling this class's constructor and writeToParcel
 * first.
 */
package code.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class LikeObj implements Parcelable {

    /**
     * The subclasses shown build this as owner id, underscore, item id.
     */
    public abstract String getFullId();
    public abstract String getFullIdWithPref();

    public static final String TYPE_POST = "post";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";

    protected String ownerId = "";
    protected String id = "";
    protected String thumbSrc = "";
    protected String bigSrc = "";
    protected String type = "";
    protected boolean isAdultContent = false;

    public LikeObj() {
    }

    /**
     * The field order here must match writeToParcel, because subclasses read their own fields
     * right after these six values.
     */
    public LikeObj(Parcel in) {
        ownerId = in.readString();
        id = in.readString();
        thumbSrc = in.readString();
        bigSrc = in.readString();
        type = in.readString();
        // The flag travels as an int, 1 for true and 0 for false; any other value reads as false.
        isAdultContent = in.readInt() == 1;
    }

    public String getBigSrc() {
        return bigSrc;
    }

    public String getId() {
        return id;
    }

    public boolean getIsAdultContent() {
        return isAdultContent;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getThumbSrc() {
        return thumbSrc;
    }

    public String getType() {
        return type;
    }

    public LikeObj setBigSrc(String bigSrc) {
        this.bigSrc = bigSrc;
        return this;
    }

    public LikeObj setId(String id) {
        this.id = id;
        return this;
    }

    public LikeObj setIsAdultContent(boolean isAdultContent) {
        this.isAdultContent = isAdultContent;
        return this;
    }

    public LikeObj setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public LikeObj setThumbSrc(String thumbSrc) {
        this.thumbSrc = thumbSrc;
        return this;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getOwnerId());
        dest.writeString(getId());
        dest.writeString(getThumbSrc());
        dest.writeString(getBigSrc());
        dest.writeString(getType());
        dest.writeInt(getIsAdultContent() ? 1 : 0);
    }

    /**
     * Every value is quoted, the flag included. If a step throws, the exception is dropped and the
     * partial text is returned without its closing brace.
     */
    public String toString (boolean formatFlags) {
        String flag = "";
        if (formatFlags) flag = "\n";
        String result = "{" + flag;
        try {
            result += "\"ownerId\": \"" + this.getOwnerId() + "\"";
            result += "," + flag + "\"id\": \"" + this.getId() + "\"";
            result += "," + flag + "\"thumbSrc\": \"" + this.getThumbSrc() + "\"";
            result += "," + flag + "\"bigSrc\": \"" + this.getBigSrc() + "\"";
            result += "," + flag + "\"type\": \"" + this.getType() + "\"";
            result += "," + flag + "\"isAdultContent\": \"" + this.getIsAdultContent() + "\"";
            result += flag + "}";
        } catch (Exception e) {
        }
        return result;
    }
}
