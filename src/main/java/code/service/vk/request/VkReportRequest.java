/*
 * Holds a report of a wall post, video or photo: the request type, owner and item ids, and a
 * reason code. getIdRequest picks the id parameter name that matches the type.
 */
package code.service.vk.request;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class VkReportRequest implements Serializable {
    public static final String TAG = "VkReportRequest";

    public static final String TYPE_WALL = "wall.reportPost";
    public static final String TYPE_VIDEO = "video.report";
    public static final String TYPE_PHOTOS = "photos.report";
    /**
     * These are instance fields rather than constants, so they are parceled and restored along
     * with the request.
     */
    protected String ID_WALL = "post_id";
    protected String ID_VIDEO = "video_id";
    protected String ID_PHOTOS = "photo_id";

    protected long ownerId;
    protected long itemId;
    protected String typeRequest;
    protected int reason;


    public VkReportRequest() {}

    public VkReportRequest(
            @NonNull String typeRequest,
            long ownerId,
            long itemId,
            int reason) {
        this.typeRequest = typeRequest;
        this.ownerId = ownerId;
        this.itemId = itemId;
        this.reason = reason;
    }

    public String getType() {
        return typeRequest;
    }

    /**
     * Matching ignores case and is tried in wall, video, photos order: "PHOTOS.REPORT" gives
     * "photo_id", and a null or unknown type gives an empty string.
     */
    public String getIdRequest() {
        return TYPE_WALL.equalsIgnoreCase(typeRequest) ? ID_WALL
                : TYPE_VIDEO.equalsIgnoreCase(typeRequest) ? ID_VIDEO
                : TYPE_PHOTOS.equalsIgnoreCase(typeRequest) ? ID_PHOTOS : "";
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getItemId() {
        return itemId;
    }

    public int getReason() {
        return reason;
    }
}
