package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FriendGuestsActivityTest {
    /** A guest's "Guests" shows who liked that user's photos and posts: Elena liked Maria's new camera post. */
    @Test
    public void showsTheFriendsGuests() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav");

        phone.tap("Maria").tap("ll_content_menu_item_guest_guests");

        assertEquals(FriendGuestsActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Elena"));
    }

    /** After Back from a guest's guests, "load more" asks VK for more guests of the user shown again (Maria, 102). */
    @Test
    public void loadMoreAfterBackLoadsTheShownUser() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav");
        phone.tap("Maria").tap("ll_content_menu_item_guest_guests");
        phone.tap("Elena").tap("ll_content_menu_item_guest_guests");
        phone.back();
        int before = Phone.standIns().calls().size();

        phone.menu("action_load_more_guests");

        assertTrue(Phone.standIns().calls().subList(before, Phone.standIns().calls().size()).stream()
                .anyMatch(c -> c.params().containsValue("102")));
    }
}
