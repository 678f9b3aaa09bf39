/*
 * Describes a photo upload by item type, local photo path and user id, set through chained setters
 * that each return this. The TYPE_ string constants name item types, and itemType is stored
 * without being checked against them.
 */
package code.service.vk.request;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class UploadPhotoRequest implements Serializable {

    public static final String TAG = "UploadPhotoRequest";
    public static final String TYPE_AVATAR = "TYPE_AVATAR";
    public static final String TYPE_MESSAGE_PHOTO = "TYPE_MESSAGE_PHOTO";
    public static final String TYPE_COMMENT_PHOTO_CAMERA = "TYPE_COMMENT_PHOTO_CAMERA";
    public static final String TYPE_COMMENT_PHOTO_GALLERY = "TYPE_COMMENT_PHOTO_GALLERY";

    protected String itemType;
    protected String photoPath;
    protected long userId;

    public String getItemType() {
        return itemType;
    }

    public UploadPhotoRequest setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public UploadPhotoRequest setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Stores its argument in photoPath, the field that getPhotoPath returns and the Parcelable
     * wrapper writes.
     */
    public UploadPhotoRequest setPhotoUri(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

}
