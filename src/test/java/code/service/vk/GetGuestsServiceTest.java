/*
 * Seeds two comments by user 111 on one photo, one 91 and one 89 days old, before login, opens the
 * guests section and checks which of the two visit times is on screen.
 */
package code.service.vk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.model.GuestItem;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class GetGuestsServiceTest {
    /** The guest search looks back 90 days: a comment of 89 days ago makes a guest, one of 91 days ago does not. */
    @Test
    public void looksBackNinetyDays() {
        long day = 86400, now = System.currentTimeMillis() / 1000;
        Phone phone = Phone.loggedIn(s -> {
            s.vk().addComment("photo", 100, 1, 111, "Long ago", 0, now - 91 * day);
            s.vk().addComment("photo", 100, 1, 111, "Some time ago", 0, now - 89 * day);
        });
        phone.tap("Open menu").tap("rl_item_guests_nav");

        RecyclerView grid = (RecyclerView) phone.find("rv_guests");
        // Scrolling to the last item binds the oldest rows; find only searches views that are
        // shown.
        phone.scroll("rv_guests", grid.getAdapter().getItemCount() - 1);

        // The text looked for is what GuestItem.getTime makes from milliseconds, hence the seconds
        // times 1000.
        assertNotNull(phone.find(new GuestItem(null, (now - 89 * day) * 1000).getTime()));
        assertNull(phone.find(new GuestItem(null, (now - 91 * day) * 1000).getTime()));
    }
}
