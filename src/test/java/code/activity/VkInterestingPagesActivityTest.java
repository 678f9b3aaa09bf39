/*
 * Starts the interesting pages screen directly, with no user id given, and checks it falls back to
 * the logged-in user's pages, three in all.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class VkInterestingPagesActivityTest {
    /** Opened from an activity with no user id, the screen lists the current user's interesting pages. */
    @Test
    public void openedWithoutIdListsMyPages() {
        Phone phone = Phone.loggedIn();

        // Opened from the current activity with no id; settle lets the start and the loading
        // finish before the checks.
        VkInterestingPagesActivity.open(phone.activity());
        phone.settle();

        assertEquals(VkInterestingPagesActivity.class, phone.activity().getClass());
        assertEquals(3, ((RecyclerView) phone.find("rv_interesting_pages")).getAdapter().getItemCount());
        assertNotNull(phone.find("Android Developers"));
    }
}
