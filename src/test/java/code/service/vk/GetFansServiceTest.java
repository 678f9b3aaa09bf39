package code.service.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.fragment.section.FragmentSectionFans;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class GetFansServiceTest {
    /**
     * Each tab ranks by the visits of its own period: Irina commented 15 times 8-29 days ago (month), Andrey 25 times
     * 31-79 days ago (all time), so neither leads the week, Irina leads the month and Andrey all time.
     */
    @Test
    public void ranksByVisitsPerWeekMonthAndAllTime() {
        long hour = 3600, now = System.currentTimeMillis() / 1000;
        Phone phone = Phone.loggedIn(s -> {
            for (int i = 0; i < 15; i++) {
                s.vk().addComment("photo", 100, 2, 110, "Nice", 0, now - (8 * 24 + 36 * i) * hour);
            }
            for (int i = 0; i < 25; i++) {
                s.vk().addComment("photo", 100, 2, 111, "Nice", 0, now - (31 * 24 + 48 * i) * hour);
            }
        });
        phone.tap("Open menu").tap("rl_item_fans_nav");

        FragmentSectionFans fans = (FragmentSectionFans) ((androidx.fragment.app.FragmentActivity) phone.activity())
                .getSupportFragmentManager().findFragmentByTag("section");
        assertNotEquals("Irina", fans.getListWeekFans().get(0).getNameFirst());
        assertNotEquals("Andrey", fans.getListWeekFans().get(0).getNameFirst());
        assertEquals("Irina", fans.getListMonthFans().get(0).getNameFirst());
        assertEquals("Andrey", fans.getListAllTimeFans().get(0).getNameFirst());
    }
}
