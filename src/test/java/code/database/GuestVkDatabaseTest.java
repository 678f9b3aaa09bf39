package code.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vk.sdk.api.model.VKApiUserFull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.model.Guest;
import code.model.vkObjects.impl.UserSimple;

/** Owner ids 9xx: the database outlives a test in this JVM, so each test keeps to owners of its own. */
@RunWith(RobolectricTestRunner.class)
public class GuestVkDatabaseTest {
    private final GuestVkDatabase db = GuestVkDatabase.getInstance();

    /** Guests come back for their owner only, newest first, and only those of the last 90 days. */
    @Test
    public void guestsPerOwnerNewestFirst() {
        long now = System.currentTimeMillis(), day = 86400_000L;
        db.addAllGuests(new ArrayList<>(List.of(guest(102, 901, now - 2 * day), guest(103, 901, now - day),
                guest(104, 901, now - 91 * day), guest(105, 902, now))));

        List<Guest> guests = db.getGuestByOwnerId(901);

        assertEquals(2, guests.size());
        assertEquals(103, guests.get(0).getIdGuest());
        assertEquals(now - day, guests.get(0).getDate());
        assertEquals(102, guests.get(1).getIdGuest());
    }

    /** A user saved again is updated in place; a banned or deleted page keeps that status. */
    @Test
    public void vkUsersUpdatedInPlaceWithStatus() {
        db.addAllVkUsers(new ArrayList<>(List.of(user(9114, "Svetlana", true, false), user(9102, "Maria", false, false))));
        db.addAllVkUsers(new ArrayList<>(List.of(user(9102, "Mariya", false, false), user(9115, "Viktor", false, true))));

        List<UserSimple> users = db.getVkUserByVkIds("9102,9114,9115");

        assertEquals(3, users.size());
        for (UserSimple u : users) {
            assertEquals(u.getId() != 9102, u.isBannedOrDeleted());
            if (u.getId() == 9102) assertEquals("Mariya", u.getFirstName());
        }
    }

    /** The backend's ban list replaces the owner's stored one and leaves other owners' alone; no bans read as null. */
    @Test
    public void banListReplacedPerOwner() {
        GuestVkDatabase.updateListBannedUserInBase(903, new long[]{102, 103});
        GuestVkDatabase.updateListBannedUserInBase(904, new long[]{104});
        GuestVkDatabase.updateListBannedUserInBase(903, new long[]{105});

        assertArrayEquals(new long[]{105}, db.getBannedUserByOwnerId(903));
        assertArrayEquals(new long[]{104}, db.getBannedUserByOwnerId(904));
        assertNull(db.getBannedUserByOwnerId(905));
    }

    private static Guest guest(long id, long owner, long date) {
        return new Guest().setIdGuest(id).setIdOwnerVk(owner).setDate(date);
    }

    private static VKApiUserFull user(int id, String name, boolean banned, boolean deleted) {
        VKApiUserFull u = new VKApiUserFull();
        u.id = id;
        u.first_name = name;
        u.last_name = "";
        u.is_banned = banned;
        u.is_deleted = deleted;
        return u;
    }
}
