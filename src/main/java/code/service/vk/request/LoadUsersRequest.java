/*
 * Paginated request for users given by a list of ids. The shared joiner turns the ids into one
 * string through createIdsString.
 */
package code.service.vk.request;

import code.service.vk.request.base.IdsConcatenable;
import code.service.vk.request.base.PaginatedRequest;

import code.service.vk.request.base.IdsJoiner;

import java.util.List;

public class LoadUsersRequest extends PaginatedRequest implements IdsConcatenable {

    private List<Long> ids;

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public LoadUsersRequest(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String createIdsString() {
        return IdsJoiner.join(this);
    }

    @Override
    public List<Long> getIds() {
        return ids;
    }
}
