/*
 * Hides a post's author from the feed, checks the ban at VK and the post's absence, then lifts the
 * ban from the news filter screen and checks both the ban list and the screen.
 */
package code.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FilterNewsfeedActivityTest {
    /** A source hidden from the feed leaves it, is listed in the news filter, and can be shown again. */
    @Test
    public void hiddenSourceListedAndShownAgain() {
        Phone phone = Phone.loggedIn();
        phone.tap("view_post_header_dots").tap("Hide from news");
        // User 106 joins the news bans of the logged-in user 100.
        assertTrue(Phone.standIns().vk().newsfeedBans(100).contains(106L));
        assertNull(phone.find("Baked a cake today"));

        // The settings link shown after hiding leads to the news filter screen.
        phone.tap("Settings");
        assertEquals(FilterNewsfeedActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Olga Popova"));
        phone.tap("iv_btn_unbanned_item");

        // The unban button empties the ban list at VK, not only the row on screen.
        assertTrue(Phone.standIns().vk().newsfeedBans(100).isEmpty());
        assertNull(phone.find("Olga Popova"));
    }
}
