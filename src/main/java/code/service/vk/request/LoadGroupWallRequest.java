/*
 * Paginated request for a group's wall that carries the group id and a header type number. Both
 * values are fixed when the request is built.
 */
package code.service.vk.request;

import code.service.vk.request.base.PaginatedRequest;

public class LoadGroupWallRequest extends PaginatedRequest {

    public static final String TAG = "LoadGroupWallRequest";

    private long groupId;
    private int typeHeader;

    public LoadGroupWallRequest(long groupId, int typeHeader) {
        this.groupId = groupId;
        this.typeHeader = typeHeader;
    }


    public long getGroupId() {
        return groupId;
    }

    public int getTypeHeader() {
        return typeHeader;
    }
}
