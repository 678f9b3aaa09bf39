package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class BannedUsersActivityTest {
    /** Settings -> Black list shows the hidden guest; unbanning removes the ban on the backend and the guest is back. */
    @Test
    public void listsHiddenGuestsAndUnbans() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav");
        phone.tap("Maria").tap("ll_content_menu_item_delete_guests").tap("btn_ok_dialog");

        phone.tap("Open menu").tap("rl_item_settings_nav").tap("rl_black_list_general_setting");

        assertEquals(BannedUsersActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Maria Ivanova"));
        phone.tap("iv_btn_unbanned_item_banned_user");
        assertTrue(Phone.standIns().backend().store().bans(100).isEmpty());
        assertNotNull(phone.find("No blocked users"));

        phone.back().tap("Open menu").tap("rl_item_guests_nav");
        assertNotNull(phone.find("Maria"));
    }
}
