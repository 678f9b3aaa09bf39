/*
 * Holds one page of news feed: the inherited items, the profiles and groups that authored them,
 * and a nextFrom value, all filled by Gson. Reading the items also links each entry to its author
 * by building post headers from those lists.
 */
package code.service.vk.response.base.items;

import android.support.v4.util.LongSparseArray;

import code.model.parceler.entity.remote.BaseVkNewsfeed;
import code.model.parceler.entity.remote.VkGroup;
import code.model.parceler.entity.remote.VkPost;
import code.model.parceler.entity.remote.VkSimpleUser;
import code.presentation.view.contract.entity.ISimpleEntity;
import code.presentation.view.impl.PostHeader;
import code.utils.Tools;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VkNewsfeedItems extends VkItems<BaseVkNewsfeed> {

    public final static String TAG = VkNewsfeedItems.class.getSimpleName();

    @SerializedName("profiles")
    protected List<VkSimpleUser> profiles;
    @SerializedName("groups")
    protected List<VkGroup> groups;
    @SerializedName("next_from")
    protected String nextFrom;

    /**
     * Each call rebuilds the lookup tables, sets new headers and runs the ad filter again on the
     * same list. Any Throwable is logged and the list is returned as far as processing got, so a
     * null profiles or groups list leaves headers unset.
     */
    @Override
    public List<BaseVkNewsfeed> getItems() {

        try {

            LongSparseArray<ISimpleEntity> simpleUsers = new LongSparseArray<>();
            LongSparseArray<ISimpleEntity> groups = new LongSparseArray<>();

            for (VkSimpleUser vkSimpleUser : profiles)
                simpleUsers.append(vkSimpleUser.getId(), (ISimpleEntity) vkSimpleUser);

            // groups are keyed by negative id, matching the source ids of group posts
            for (VkGroup vkGroup : this.groups)
                groups.append(-vkGroup.getId(), (ISimpleEntity) vkGroup);

            for (BaseVkNewsfeed baseVkFeed : super.getItems()) {

                // Negative source ids select the group table. For example, group id 42 is stored
                // at key -42, so source id -42 finds it, and an id in neither table gives a null
                // user.
                ISimpleEntity user = baseVkFeed.getSourceId() < 0 ? groups.get(baseVkFeed.getSourceId()) : simpleUsers.get(baseVkFeed.getSourceId());
                baseVkFeed.setPostHeader(new PostHeader(baseVkFeed, user, baseVkFeed instanceof VkPost ? 1 : 0, true, true));

                // обрабатываем для общего вида VkCopyHistory
                VkPost post = baseVkFeed instanceof VkPost ? (VkPost) baseVkFeed : null;
                // Only the first entry of a non-empty copy history gets a header, and its author
                // is found by fromId using the same sign rule.
                if (post != null && !post.getCopyHistory().isEmpty()) {
                    VkPost vkPost = post.getCopyHistory().get(0);
                    ISimpleEntity user2 = vkPost.getFromId() < 0 ? groups.get(vkPost.getFromId()) : simpleUsers.get(vkPost.getFromId());
                    vkPost.setPostHeader(new PostHeader(vkPost, user2, 0, true, false));
                }
            }

            Tools.filterAdsPost(super.getItems()); //removeAds

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getItems()", e);
        }

        return super.getItems();
    }

    public List<VkSimpleUser> getProfiles() {
        return profiles;
    }

    public List<VkGroup> getGroups() {
        return groups;
    }

    public String getNextFrom() {
        return nextFrom;
    }
}
