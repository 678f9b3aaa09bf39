/*
 * Holds ids for a newsfeed ban and splits them into user and group lists, exposed as
 * comma-separated strings. The list constructor fills all three lists, while the no-arg
 * constructor leaves them null, so both getters then return an empty string.
 */
package code.service.vk.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NewsfeedBanRequest implements Serializable {

    protected List<Long> userIds;
    protected List<Long> groupIds;
    protected List<Long> ids;

    public NewsfeedBanRequest() {
    }

    /**
     * ids must be non-null and hold no null elements, because prepareData unboxes each one.
     */
    public NewsfeedBanRequest(List<Long> ids) {
        this.ids = ids;
        prepareData(ids);
    }

    public String getUserIds() {
        return createIdsString(userIds);
    }

    public String getGroupIds() {
        return createIdsString(groupIds);
    }

    public List<Long> getIds() {
        return ids;
    }

    // Positive ids are users, the rest are groups (stored without the sign)
    private void prepareData(List<Long> ids) {
        userIds = new ArrayList<>();
        groupIds = new ArrayList<>();
        // Zero is not positive, so it goes to groupIds: [10, -20, 0] gives userIds [10] and
        // groupIds [20, 0].
        for (long id : ids) {
            if (id > 0) {
                userIds.add(id);
            } else {
                groupIds.add(Math.abs(id));
            }
        }
    }

    /**
     * [3, 5] builds ",3,5" and drops the leading comma to give "3,5".
     */
    private String createIdsString(List<Long> ids) {
        if (ids == null) return "";
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            builder.append(",").append(id);
        }
        return ids.isEmpty() ? "" : builder.substring(1);
    }

}
