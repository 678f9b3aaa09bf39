/*
 * Carries the data for creating a chat: member ids, a title and a user count. The ids are turned
 * into one string by the shared joiner and are emptied by reset.
 */
package code.service.vk.request;

import code.service.vk.request.base.BaseRequest;
import code.service.vk.request.base.IdsConcatenable;

import code.service.vk.request.base.IdsJoiner;

import java.io.Serializable;
import java.util.List;

public class CreateChatRequest extends BaseRequest implements IdsConcatenable, Serializable {

    private List<Long> ids;
    private String title;
    private int countUser;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it, and the clear in
     * reset, are seen on both sides.
     */
    public CreateChatRequest(List<Long> ids, String title, int countUser) {
        this.ids = ids;
        this.title = title;
        this.countUser = countUser;
    }

    @Override
    public String createIdsString() {
        return IdsJoiner.join(this);
    }

    public int getCountUser() {
        return countUser;
    }

    @Override
    public List<Long> getIds() {
        return ids;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Empties the id list in place and leaves title and countUser unchanged.
     */
    @Override
    public void reset() {
        if (ids != null) {
            ids.clear();
        }
    }
}
