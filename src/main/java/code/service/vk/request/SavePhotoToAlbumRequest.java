/*
 * Carries the owner id, item id and access key of a photo to save to an album. Values are set only
 * through the full constructor, while the Parcelable wrapper's read fills the fields directly
 * after the no-arg constructor.
 */
package code.service.vk.request;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class SavePhotoToAlbumRequest implements Serializable {

    public static final String TAG = "SavePhotoToAlbumRequest";

    protected long ownerId;
    protected long itemId;
    protected String accessKey;

    public SavePhotoToAlbumRequest() {}

    public SavePhotoToAlbumRequest(long ownerId, long itemId, String accessKey) {
        this.ownerId = ownerId;
        this.itemId = itemId;
        this.accessKey = accessKey;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
