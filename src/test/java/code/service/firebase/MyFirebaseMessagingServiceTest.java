package code.service.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.activity.ChatActivity;
import code.activity.MainActivity;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /** A new token reaches the backend and VK; a message push posts the dialog's notification, which opens the chat; back from it leads to the main screen. */
    @Test
    public void messagePushPostsNotificationThatOpensChat() {
        Phone phone = Phone.loggedIn().token("token-1");
        assertEquals("[token-1]", Phone.standIns().backend().store().tokens(100).toString());
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("account.registerDevice")
                && "token-1".equals(c.params().get("token"))));

        long id = Phone.standIns().vk().sendMessage(103, 100, "Did you get the files?");
        phone.push(Map.of("type", "msg", "msg_id", String.valueOf(id), "uid", "103", "badge", "3"));

        StatusBarNotification n = phone.notifications().stream().filter(s -> s.getId() == 103).findFirst().orElseThrow();
        assertEquals("Did you get the files?", String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        phone.openNotification(103);
        assertEquals(ChatActivity.class, phone.activity().getClass());
        phone.back();
        assertEquals(MainActivity.class, phone.activity().getClass());
    }

    /** A token handed out before login (at first start) reaches the backend and VK once the user logs in. */
    @Test
    public void tokenFromBeforeLoginIsSentAfterLogin() {
        Phone.loggedIn(s -> Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-0"));

        assertEquals("[token-0]", Phone.standIns().backend().store().tokens(100).toString());
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("account.registerDevice")
                && "token-0".equals(c.params().get("token"))));
    }
}
