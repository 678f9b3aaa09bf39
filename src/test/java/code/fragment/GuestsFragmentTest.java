package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import code.activity.UserProfileActivity;
import code.database.GuestVkDatabase;
import code.model.Guest;
import code.model.MyGuests;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class GuestsFragmentTest {
    private static Phone guests(Phone phone) {
        return phone.tap("Open menu").tap("rl_item_guests_nav");
    }

    private static String firstGuest(Phone phone) {
        return ((TextView) phone.find("tv_item_guests_name_first")).getText().toString();
    }

    /** The grid shows the trap visits of the backend and the likes on the user's VK content, newest first. */
    @Test
    public void showsTrapVisitorsAndLikersNewestFirst() {
        Phone phone = guests(Phone.loggedIn());

        int count = ((RecyclerView) phone.find("rv_guests")).getAdapter().getItemCount();
        assertTrue(count > 0);
        assertNotNull(phone.find("Guests (" + count + ")"));
        assertEquals("Maria", firstGuest(phone)); // her trap visit 10 minutes ago
        assertNotNull(phone.find("Olga")); // liked "Coffee time" 3 hours ago
    }

    /** "delete" on a card bans the guest on the backend and takes the guest out of the grid. */
    @Test
    public void deleteBansTheGuest() {
        Phone phone = guests(Phone.loggedIn());

        phone.tap("Maria").tap("ll_content_menu_item_delete_guests");

        assertEquals(java.util.List.of(102L), Phone.standIns().backend().store().bans(100));
        phone.tap("btn_ok_dialog");
        assertNull(phone.find("Maria"));
    }

    /** Opening a guest's profile tells the backend, so the guest gets this user as a guest of theirs. */
    @Test
    public void openingAProfileRecordsTheVisit() {
        Phone phone = guests(Phone.loggedIn());

        phone.tap("Maria").tap("ll_content_menu_item_profile_guests");

        assertEquals(UserProfileActivity.class, phone.activity().getClass());
        assertEquals(100L, Phone.standIns().backend().store().guestsTrap(102).get(0).guest);
    }

    /** Guests whose VK page is banned or deleted are found and stored, but not shown. */
    @Test
    public void bannedAndDeletedUsersAreNotShown() {
        long minuteAgo = System.currentTimeMillis() / 1000 - 60;
        Phone phone = guests(Phone.loggedIn(s -> {
            s.vk().addComment("photo", 100, 2, 114, "Hello", 0, minuteAgo);
            s.vk().addComment("photo", 100, 2, 115, "Hello", 0, minuteAgo);
        }));

        java.util.Set<Long> stored = new java.util.HashSet<>();
        for (Guest g : GuestVkDatabase.getInstance().getGuestByOwnerId(100)) {
            stored.add(g.getIdGuest());
        }
        assertTrue(stored.containsAll(java.util.List.of(114L, 115L)));
        assertEquals("Maria", firstGuest(phone)); // not the newer Svetlana (banned) or Viktor (deleted)
        assertNull(phone.find("Svetlana"));
    }

    /** New guests join the list the screens read only on the main thread, newest first, and the grid shows them. */
    @Test
    public void newGuestsJoinTheListOnTheMainThreadNewestFirst() {
        Phone phone = guests(Phone.loggedIn());
        int before = MyGuests.getSize();
        long newest = MyGuests.getListGuests().get(0).getDate() + 60;

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the background part runs at once
        try {
            MyGuests.addAllGuests(new java.util.ArrayList<>(java.util.List.of(new Guest(106, 100, newest))));
            assertEquals(before, MyGuests.getSize()); // the main thread has not yet had its turn
            ShadowPausedAsyncTask.reset();
            phone.settle();

            assertEquals(before + 1, MyGuests.getSize());
            assertEquals(newest, MyGuests.getListGuests().get(0).getDate());
            assertEquals("Olga", firstGuest(phone));
        } finally {
            ShadowPausedAsyncTask.reset();
            MyGuests.clearAllGuests();
        }
    }
}
