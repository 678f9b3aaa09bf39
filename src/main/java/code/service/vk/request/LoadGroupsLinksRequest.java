/*
 * Paginated request for a group's links that carries the group id and a type number, both fixed
 * when the request is built.
 */
package code.service.vk.request;

import code.service.vk.request.base.PaginatedRequest;

public class LoadGroupsLinksRequest extends PaginatedRequest {

    public static final String TAG = "LoadGroupsLinksRequest";

    private long groupId;
    private int type;

    /**
     * Takes type before groupId, which is the reverse of the field order.
     */
    public LoadGroupsLinksRequest(int type, long groupId) {
        this.groupId = groupId;
        this.type = type;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }
}
