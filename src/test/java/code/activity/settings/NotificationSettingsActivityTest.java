/*
 * Switches message notifications off and checks the exact request sent to VK and the switch's
 * state afterwards.
 */
package code.activity.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsActivityTest {
    /** Turning message notifications off tells VK (account.setPushSettings, messages and chats off); the switch stays off. */
    @Test
    public void messagesOffSentToVk() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_notification_general_setting");

        phone.check("sc_show_new_messages_setting", false);

        // The settings param is compared as an exact string, so any change in its spacing or key
        // order fails this.
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("account.setPushSettings")
                && "{\"msg\": \"off\",\"chat\": \"off\"}".equals(c.params().get("settings"))));
        assertFalse(((Checkable) phone.find("sc_show_new_messages_setting")).isChecked());
    }
}
