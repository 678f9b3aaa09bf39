package code.service.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.database.ListsDatabase;
import code.model.Search;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FindDeletedFriendsServiceTest {
    /**
     * Of the friends stored last time and gone now, only the one the user still has a request pending with (he
     * removed the user) is kept as deleted; the stored friends become the current ones. Mikhail (113) has the
     * user's request; Pavel (109) follows the user, so the user removed him.
     */
    @Test
    public void goneFriendWithPendingRequestIsDeleted() {
        Phone phone = Phone.loggedIn();
        ListsDatabase db = ListsDatabase.getInstance();
        List<Long> current = ids(db.getFriends(100, new Search()));
        VkUser mikhail = new VkUser(), pavel = new VkUser();
        mikhail.setId(113);
        pavel.setId(109);
        db.addAllFriends(List.of(mikhail, pavel), 100);

        FindDeletedFriendsService.start(phone.activity());
        phone.settle();

        assertEquals(List.of(113L), ids(db.getAllDeletedFriends(100)));
        assertEquals(current, ids(db.getFriends(100, new Search())));
    }

    private static List<Long> ids(List<VkUser> users) {
        List<Long> ids = new ArrayList<>();
        for (VkUser u : users) ids.add(u.getId());
        return ids;
    }
}
