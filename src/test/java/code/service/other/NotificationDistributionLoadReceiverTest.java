package code.service.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.activity.MainActivity;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class NotificationDistributionLoadReceiverTest {
    /** J58: a general campaign push is shown at a random moment of its window: when the alarm fires it is posted and opens the app. */
    @Test
    public void generalCampaignPostedWhenItsAlarmFires() {
        Phone phone = Phone.loggedIn()
                .push(Map.of("type", "general", "content", "{\"title\":\"Weekend\",\"message\":\"Guests count double\",\"time_showing\":600000}"));
        assertTrue(phone.notifications().isEmpty());

        phone.alarms();

        StatusBarNotification n = phone.notifications().stream()
                .filter(s -> "Weekend".equals(String.valueOf(s.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().orElseThrow();
        phone.openNotification(n.getId());
        assertEquals(MainActivity.class, phone.activity().getClass());
    }

    /** An update campaign for a version no newer than the installed one (175) posts nothing; a newer one is posted. */
    @Test
    public void updateForOlderVersionPostsNothing() {
        Phone phone = Phone.loggedIn()
                .push(Map.of("type", "update", "content", "{\"title\":\"Update\",\"message\":\"Version 1.7.4\",\"version\":174,\"time_showing\":0}"));
        assertTrue(phone.notifications().isEmpty());

        phone.push(Map.of("type", "update", "content", "{\"title\":\"Update\",\"message\":\"Version 1.7.6\",\"version\":176,\"time_showing\":0}"));

        assertEquals("Version 1.7.6", String.valueOf(phone.notifications().stream().filter(s -> s.getId() == 1).findFirst().orElseThrow().getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
