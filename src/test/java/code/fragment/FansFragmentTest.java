package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FansFragmentTest {
    /** Fans offers to publish the week's top fans once, and the week tab ranks the guests by visits. */
    @Test
    public void ranksTheWeeksFansAndOffersToPublishThem() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_fans_nav");

        assertNotNull(phone.find("btn_send_publish_fans_auto_dialog"));
        phone.tap("btn_cancel_publish_fans_auto_dialog");
        assertEquals("Maria", ((TextView) phone.find("tv_item_fans_name_first")).getText().toString());
        assertNotNull(phone.find("Top 1 fan"));
    }
}
