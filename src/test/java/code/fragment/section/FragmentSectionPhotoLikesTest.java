package code.fragment.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.start.Phone;
import code.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionPhotoLikesTest {
    /** The daily bonus posts gifts to friends, then the backend adds 5 likes; it is given once a day. */
    @Test
    public void dailyBonusOnceADay() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_likes_nav");

        phone.tap("fab_bonus").tap("btn_ok");

        assertEquals("You got 5 bonus likes", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Phone.standIns().backend().store().likes(100));
        assertNull(phone.find("fab_bonus"));

        // The app forgot it (as after a reinstall): the backend still gives it once a day.
        Preferences.clearLikeBonusToday();
        phone.tap("rl_tab_photo_likes_work").tap("fab_bonus").tap("btn_ok");

        assertEquals("You already got today's bonus", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Phone.standIns().backend().store().likes(100));
        assertNull(phone.find("fab_bonus"));
    }
}
