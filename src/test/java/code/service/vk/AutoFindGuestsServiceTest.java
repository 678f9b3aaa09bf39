package code.service.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import code.activity.MainActivity;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class AutoFindGuestsServiceTest {
    private static final long HOUR = 3600_000L;

    /** After a boot the daily search runs, finds the guest who came since the last one and posts "new guests", which opens the guests. */
    @Test
    public void dailySearchPostsNewGuests() {
        Phone phone = Phone.loggedIn();
        Phone.standIns().vk().addComment("photo", 100, 1, 111, "Nice photo", 0, System.currentTimeMillis() / 1000);

        phone.boot().alarms();

        Notification n = phone.notifications().stream().filter(s -> s.getId() == 2).findFirst().orElseThrow().getNotification();
        assertEquals("New guests", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        phone.openNotification(2);
        assertEquals(MainActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("rv_guests"));
    }

    /** The search is set at a random moment of 18:30-19:30: today's while that is ahead, the next day's once the app was opened today. */
    @Test
    public void setInTheEveningAndNextDayWhenOpenedToday() {
        Phone phone = Phone.loggedIn().boot();
        long now = System.currentTimeMillis();

        if (now < evening(0)) {
            assertInWindow(evening(0), alarmAt());
        } else if (now >= evening(0) + HOUR) {
            assertInWindow(evening(1), alarmAt());
        } else {
            assertNull(alarmAt()); // inside the window, not opened today: it ran at once
        }
        phone.tap("Open menu").tap("rl_item_settings_nav").tap("rl_basic_general_setting"); // the main screen stops
        assertInWindow(evening(1), alarmAt());
    }

    /** Turning new-guest notifications off removes the scheduled search. */
    @Test
    public void switchingOffRemovesTheSearch() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_notification_general_setting");
        assertNotNull(alarmAt());

        phone.check("sc_show_new_guests_setting", false);

        assertNull(alarmAt());
    }

    private static long evening(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 18);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void assertInWindow(long from, Long at) {
        assertNotNull(at);
        assertTrue(at + " not in the hour from " + from, at >= from && at < from + HOUR);
    }

    private static Long alarmAt() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (AutoFindGuestsService.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
                return a.getTriggerAtMs();
            }
        }
        return null;
    }
}
