/*
 * Paginated request naming the group whose boards are loaded; the group id is fixed at
 * construction.
 */
package code.service.vk.request;

import code.service.vk.request.base.PaginatedRequest;

public class LoadGroupBoardsRequest extends PaginatedRequest {

    private long groupId;

    public LoadGroupBoardsRequest(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
