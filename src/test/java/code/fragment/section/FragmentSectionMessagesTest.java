/*
 * Opens the messages section from the drawer and checks the dialog list three ways: its order at
 * start, a message arriving while it is shown, and a chat created from the floating button.
 * dialogs() gives a logged-in phone on that screen, and firstTitle() reads the top row's title.
 */
package code.fragment.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.activity.ChatActivity;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionMessagesTest {
    private static Phone dialogs() {
        return Phone.loggedIn().tap("Open menu").tap("rl_item_messages_nav");
    }

    private static String firstTitle(Phone phone) {
        RecyclerView list = (RecyclerView) phone.find("rv_messages");
        return String.valueOf(((android.widget.TextView) list.getChildAt(0).findViewById(code.R.id.tv_title)).getText());
    }

    /** Drawer Messages lists the dialogs, newest first, the group chat among them. */
    @Test
    public void listsDialogsWithChats() {
        Phone phone = dialogs();

        assertEquals("Maria Ivanova", firstTitle(phone));
        assertNotNull(phone.find("Are you coming on Saturday?"));
        assertNotNull(phone.find("Weekend plans"));
    }

    /** A message written while the list is shown reaches it through the long poll and moves its dialog up. */
    @Test
    public void liveMessageMovesItsDialogToTop() {
        Phone phone = dialogs();

        // Waits until the app is listening before the message is sent, so the message reaches the
        // shown list through the long poll.
        phone.awaitListening();
        Phone.standIns().vk().sendMessage(101, 100, "Are you at home?");
        // Polls up to 20 times at 500 ms each, about 10 seconds at most, and stops as soon as the
        // text shows.
        for (int i = 0; i < 20 && phone.find("Are you at home?") == null; i++) {
            phone.waitFor(500);
        }

        assertEquals("Anna Smirnova", firstTitle(phone));
        assertNotNull(phone.find("Are you at home?"));
    }

    /** New chat -> two friends -> a name -> messages.createChat -> the new chat opens. */
    @Test
    public void newChatWithPickedFriends() {
        Phone phone = dialogs().tap("fab").tap("New chat").tap("Olga Popova").tap("Sergey Popov").menu("action_save");
        phone.type("et_chat_name_dialog", "Book club").tap("btn_ok_chat_name_dialog");

        JsonObject chat = Phone.standIns().vk().chat(2);
        assertEquals("Book club", chat.get("title").getAsString());
        // Members are compared as JSON text, so order counts: user 100 first, then the two picked
        // friends.
        assertEquals("[100,106,105]", chat.get("members").toString());
        assertEquals(ChatActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Book club"));
    }
}
