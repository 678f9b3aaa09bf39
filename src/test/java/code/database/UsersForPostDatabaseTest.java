/*
 * Checks that users saved for posting are filed under whichever account Preferences holds at save
 * time. The same VK user id is kept separately for each account, and an account's list comes back
 * ordered by descending priority.
 */
package code.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.model.response.userVkForPosting.UserVkForPostingStruct;
import code.model.vkObjects.impl.User;
import code.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class UsersForPostDatabaseTest {
    /** Users for posting are kept for the account logged in when they are saved and come back highest priority first. */
    @Test
    public void keptPerAccountByPriority() {
        UsersForPostDatabase db = UsersForPostDatabase.getInstance();
        // The owner id on the saved rows can only come from this stored user, since user() never
        // sets one.
        login(906);
        db.addAllUsersVkForPosting(new ArrayList<>(List.of(user(102, "Maria", 5), user(103, "Dmitry", 9))));
        login(907);
        // User 102 is saved again under account 907 with priority 1; the assertions below show
        // that the 906 row with priority 5 stays.
        db.addAllUsersVkForPosting(new ArrayList<>(List.of(user(102, "Maria", 1))));

        List<UserVkForPostingStruct> users = db.getUsersForPost(906);

        assertEquals(2, users.size());
        // Dmitry has priority 9 and Maria has 5, so Dmitry comes first.
        assertEquals("Dmitry", users.get(0).getFirstName());
        assertEquals(906, users.get(0).getOwnerId());
        assertEquals(102, users.get(1).getId());
        assertEquals(5, users.get(1).getPriority());
        assertEquals(1, db.getUsersForPost(907).size());
    }

    /**
     * Stores a User that has only its id set, which makes that id the current account for the next
     * save.
     */
    private static void login(long id) {
        User u = new User();
        u.setId(id);
        Preferences.saveUser(u);
    }

    private static UserVkForPostingStruct user(long id, String name, long priority) {
        return new UserVkForPostingStruct().setId(id).setFirstName(name).setLastName("").setPriority(priority);
    }
}
