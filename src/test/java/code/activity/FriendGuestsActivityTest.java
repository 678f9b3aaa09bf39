package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FriendGuestsActivityTest {
    /** J13: a guest's "Guests" shows who liked that user's photos and posts: Elena liked Maria's new camera post. */
    @Test
    public void showsTheFriendsGuests() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav");

        phone.tap("Maria").tap("ll_content_menu_item_guest_guests");

        assertEquals(FriendGuestsActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Elena"));
    }
}
