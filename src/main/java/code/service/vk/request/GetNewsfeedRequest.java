/*
 * Builds newsfeed query parameters from an optional menu item. The item's id selects both the
 * content filter and the source ids, and startFrom carries the paging position from one load to
 * the next.
 */
package code.service.vk.request;

import code.model.parceler.entity.remoteKtx.VkNewsfeedItemMenu;
import code.service.vk.request.base.PaginatedRequest;

public class GetNewsfeedRequest extends PaginatedRequest {

    public static final String SOURCE_ID_FRIENDS = "friends";

    public static final String FILTER_ALL = "";
    public static final String FILTER_POST = "post,ads_post";
    public static final String FILTER_PHOTO = "photo,ads_post";
    public static final String FILTER_VIDEO = "video,ads_post";

    private VkNewsfeedItemMenu newsfeedItem = null;
    private String startFrom = "";

    /**
     * Sets a page size of 50 through the inherited setter.
     */
    public GetNewsfeedRequest() {
        setCount(50);
    }

    /**
     * Id -2 selects photos and -3 selects videos. A null item or any other id gives the empty
     * "all" filter.
     */
    public String getFilters() {
        if (newsfeedItem == null) return FILTER_ALL;
        switch (newsfeedItem.getId()) {
            case -2:
                return FILTER_PHOTO;
            case -3:
                return FILTER_VIDEO;
            default:
                return FILTER_ALL;
        }
    }

    public VkNewsfeedItemMenu getNewsfeedItem() {
        return newsfeedItem;
    }

    /**
     * Id -1 maps to friends, and a positive id maps to a list name, such as "list7" for id 7. A
     * null item, zero or any other negative id gives an empty string.
     */
    public String getSourceIds() {
        if (newsfeedItem == null) return "";
        if (-1 == newsfeedItem.getId()) {
            return SOURCE_ID_FRIENDS;
        } else if (newsfeedItem.getId() > 0) {
            return "list" + String.valueOf(newsfeedItem.getId());
        } else {
            return "";
        }
    }

    public String getStartFrom() {
        return startFrom;
    }

    /**
     * Runs the base reset first and then empties startFrom.
     */
    @Override
    public void reset() {
        super.reset();
        startFrom = "";
    }

    public GetNewsfeedRequest setNewsfeedItem(VkNewsfeedItemMenu newsfeedItem) {
        this.newsfeedItem = newsfeedItem;
        return this;
    }

    public GetNewsfeedRequest setStartFrom(String startFrom) {
        this.startFrom = startFrom;
        return this;
    }
}
