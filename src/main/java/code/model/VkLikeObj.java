/*
 * Carries one liked item as an id, a type string and a publication timestamp, all fixed at
 * construction and read back through getters. The TYPE constants are the type strings an item can
 * carry.
 */
package code.model;

public class VkLikeObj {
    public static final String TYPE_POST = "post";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_POST_COMMENT = "comment";
    public static final String TYPE_PHOTO_COMMENT = "photo_comment";
    public static final String TYPE_VIDEO_COMMENT = "video_comment";
    public static final String TYPE_MARKET = "market";
    public static final String TYPE_MARKET_COMMENT = "market_comment";

    /**
     * These fields are set only in the constructor; the class has no setters.
     */
    private long id;
    private String type;
    private long datePub;

    public VkLikeObj(long id, String type, long datePub) {
        this.id = id;
        this.type = type;
        this.datePub = datePub;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public long getDatePub() {
        return datePub;
    }
}
