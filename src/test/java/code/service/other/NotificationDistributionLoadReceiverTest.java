package code.service.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class NotificationDistributionLoadReceiverTest {
    /** A general campaign push is shown at a random moment of its window: it is posted when the alarm fires. */
    @Test
    public void generalCampaignPostedWhenItsAlarmFires() {
        Phone phone = Phone.loggedIn()
                .push(Map.of("type", "general", "content", "{\"title\":\"Weekend\",\"message\":\"Guests count double\",\"time_showing\":600000}"));
        assertTrue(phone.notifications().isEmpty());

        phone.alarms();

        Notification n = phone.notifications().get(0).getNotification();
        assertEquals("Weekend", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Guests count double", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** An update campaign for a version no newer than the installed one (175) posts nothing; a newer one is posted. */
    @Test
    public void updateForOlderVersionPostsNothing() {
        Phone phone = Phone.loggedIn()
                .push(Map.of("type", "update", "content", "{\"title\":\"Update\",\"message\":\"Version 1.7.4\",\"version\":174,\"time_showing\":0}"));
        assertTrue(phone.notifications().isEmpty());

        phone.push(Map.of("type", "update", "content", "{\"title\":\"Update\",\"message\":\"Version 1.7.6\",\"version\":176,\"time_showing\":0}"));

        Notification n = phone.notifications().stream().filter(s -> s.getId() == 1).findFirst().orElseThrow().getNotification();
        assertEquals("Version 1.7.6", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
