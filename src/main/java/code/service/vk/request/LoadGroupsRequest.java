/*
 * Paginated request for the groups of one user. The group type fixed at construction decides the
 * filter string sent with the request.
 */
package code.service.vk.request;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.service.vk.request.base.PaginatedRequest;

public class LoadGroupsRequest extends PaginatedRequest {

    public static final String TAG = "LoadGroupsRequest";

    private long userId;
    private VkGroup.Type type;

    public LoadGroupsRequest(VkGroup.Type type, long userId) {
        this.userId = userId;
        this.type = type;
    }

    /**
     * EVENT gives "events"; any other type, including null, gives "groups,publics".
     */
    public String getFilter() {
        return (type == VkGroup.Type.EVENT) ? "events" : "groups,publics";
    }

    public VkGroup.Type getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }
}
