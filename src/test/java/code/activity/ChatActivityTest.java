/*
 * Checks the chat screen against the VK store: opening a dialog marks it read, and sending adds a
 * message on top. Blank text sends nothing, and unread mode reads history without marking it. A
 * long-poll event reaches an open chat, and closing the chat ends its worker thread.
 * `chatWithMaria` opens the dialog with peer 102 from the drawer, and `history` reads that
 * dialog's messages back from the store.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import code.start.Phone;
import code.utils.tools.ToolsDate;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Unread mode is switched on in the drawer before the messages section opens, so the chat
     * starts with the mode already set.
     */
    private static Phone chatWithMaria(boolean unreadMode) {
        Phone phone = Phone.loggedIn().tap("Open menu");
        if (unreadMode) {
            phone.tap("ll_unread");
        }
        return phone.tap("rl_item_messages_nav").tap("Maria Ivanova");
    }

    /**
     * The history is listed newest first, so `get(0)` is the latest message, such as the one just
     * sent.
     */
    private static List<JsonObject> history(long peer) {
        return Phone.standIns().vk().history(100, peer);
    }

    /** The dialog's history shows and is marked read; a typed message is sent and shows on top. */
    @Test
    public void sendsMessageToDialog() {
        Phone phone = chatWithMaria(false);
        assertEquals(1, history(102).get(0).get("read").getAsInt());

        phone.type("et_text_message_chat", "Yes, I am coming!").tap("iv_send_message_chat");

        assertEquals("Yes, I am coming!", history(102).get(0).get("text").getAsString());
        assertNotNull(phone.find("Yes, I am coming!"));
    }

    /** The oldest message's day gets its header too. */
    @Test
    public void oldestDayHasHeader() {
        Phone phone = chatWithMaria(false);

        // The oldest message lies two days back, which is 2 × 24 × 3600 × 1000 = 172,800,000 ms.
        // It is formatted as "d MMMM" in the default time zone, the same way the header shows it.
        String day = ToolsDate.convertDateLongToString(System.currentTimeMillis() - 2L * 24 * 3600 * 1000, "d MMMM", TimeZone.getDefault());
        assertNotNull(phone.find(day));
    }

    @Test
    public void emptyMessageIsNotSent() {
        Phone phone = chatWithMaria(false);

        phone.type("et_text_message_chat", "   ").tap("iv_send_message_chat");

        // The text holds only spaces, so no `messages.send` call may appear among the recorded
        // calls.
        assertFalse(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("messages.send")));
    }

    /** On the chat path, with unread mode on, the history is read without marking it read. */
    @Test
    public void unreadModeLeavesMessagesUnread() {
        Phone phone = chatWithMaria(true);

        assertNotNull(phone.find("Are you coming on Saturday?"));
        assertEquals(0, history(102).get(0).get("read").getAsInt());
    }

    @Test
    public void longPollEventForOpenDialogUpdatesIt() {
        Phone phone = chatWithMaria(false);

        // The message is sent only once the chat listens, so the event cannot pass before the
        // subscription exists.
        phone.awaitListening();
        Phone.standIns().vk().sendMessage(102, 100, "See you there!");
        // The loop polls up to 20 times at 500 ms, which allows about ten seconds for the event to
        // show.
        for (int i = 0; i < 20 && phone.find("See you there!") == null; i++) {
            phone.waitFor(500);
        }

        assertNotNull(phone.find("See you there!"));
    }

    /** Closing the chat ends the worker thread its messages were drawn with. */
    @Test
    public void closingChatEndsItsWorkerThread() throws InterruptedException {
        // Threads are taken before the chat opens, so the worker found afterwards is one the chat
        // started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Phone phone = chatWithMaria(false);
        Activity chat = phone.activity();
        Thread worker = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("WorkerThread") && t.isAlive() && !before.contains(t))
                .findFirst().orElse(null);
        assertNotNull(worker);

        // Back is pressed up to three times and stops as soon as another activity is on top.
        for (int i = 0; i < 3 && phone.activity() == chat; i++) {
            phone.back();
        }
        // The join waits at most five seconds, so a worker that keeps running fails the test
        // instead of hanging it.
        worker.join(5000);

        assertTrue(chat.isDestroyed());
        assertFalse(worker.isAlive());
    }

    /** Settings -> Help opens the chat with the support community; a question goes to it. */
    @Test
    public void helpWritesToSupport() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_help_information_setting");
        assertNotNull(phone.find("Welcome to Guests Support! Write to us if you have questions."));

        phone.type("et_text_message_chat", "How do traps work?").tap("iv_send_message_chat");

        // A negative peer id, which VK uses for communities, addresses the support chat.
        assertEquals("How do traps work?", history(-148972570).get(0).get("text").getAsString());
    }
}
