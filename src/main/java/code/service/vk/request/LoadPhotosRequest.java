/*
 * Holds the parameters for loading photos from one album: album and owner ids, plus an offset and
 * count for paging. The constructor fixes every value.
 */
package code.service.vk.request;

import java.io.Serializable;

public class LoadPhotosRequest implements Serializable {

    public static final String TAG = "LoadPhotosRequest";

    private long ownerId;
    private long albumId;
    private int offset;
    private int count;

    /**
     * Takes albumId before ownerId, which is the reverse of the field order.
     */
    public LoadPhotosRequest(long albumId, long ownerId, int offset, int count) {
        this.albumId = albumId;
        this.ownerId = ownerId;
        this.offset = offset;
        this.count = count;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
