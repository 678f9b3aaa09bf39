/*
 * Holds the parameters for loading videos: video, album and owner ids, an access key, and an
 * offset and count for paging. The constructor fixes every value.
 */
package code.service.vk.request;

import java.io.Serializable;

public class LoadVideoRequest implements Serializable {

    public static final String TAG = "LoadVideoRequest";

    private long id;
    private long albumId;
    private long ownerId;
    private String accessKey;
    private int offset;
    private int count;

    /**
     * All six values are stored exactly as given, with no checks, so accessKey can be null.
     */
    public LoadVideoRequest(long id, long albumId, long ownerId, String accessKey, int offset, int count) {
        this.id = id;
        this.albumId = albumId;
        this.ownerId = ownerId;
        this.accessKey = accessKey;
        this.offset = offset;
        this.count = count;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public int getOffset() {
        return offset;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
