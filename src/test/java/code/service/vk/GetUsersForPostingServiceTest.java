package code.service.vk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import code.database.ListsDatabase;
import code.database.UsersForPostDatabase;
import code.model.Search;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.start.Phone;
import code.utils.Preferences;
import stubs.vk.VkStore;

@RunWith(RobolectricTestRunner.class)
public class GetUsersForPostingServiceTest {
    /**
     * After login the background sync queues the active friends for posting, sets the user's group on the
     * backend from execute.getGroups (3 for a member of the checked group, else 1) and stores the friends.
     */
    @Test
    public void loginSyncFillsQueueGroupAndFriends() {
        Phone.loggedIn();
        VkStore vk = Phone.standIns().vk();
        Set<Long> active = new HashSet<>(), queued = new HashSet<>(), stored = new HashSet<>();
        for (long id : vk.friendIds(100)) {
            if (!vk.user(id).has("deactivated")) active.add(id);
        }
        for (UserVkForPostingStruct u : UsersForPostDatabase.getInstance().getUsersForPost(100)) queued.add(u.getId());
        for (VkUser u : ListsDatabase.getInstance().getFriends(100, new Search())) stored.add(u.getId());

        assertEquals(active, queued);
        assertEquals(vk.isMember(3, 100) ? 3 : 1, Preferences.getUser().getGroupId());
        assertEquals(new HashSet<>(vk.friendIds(100)), stored);
    }
}
