/*
 * Checks VK login: a token from the login page leads to the profile being stored in preferences
 * and the database and shown in the drawer. A wrong password keeps the login page open and stores
 * no user.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.database.GuestVkDatabase;
import code.start.Phone;
import code.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** The VK login page hands a token back; the profile is loaded and stored, and the main screen shows it. */
    @Test
    public void logsInThroughVkLoginPage() {
        // `loggedIn` goes through the VK login page, so this test checks the state that flow
        // leaves behind.
        Phone phone = Phone.loggedIn();

        assertEquals(MainActivity.class, phone.activity().getClass());
        assertEquals(100, Preferences.getUser().getId());
        assertEquals("Ivan Petrov", GuestVkDatabase.getInstance().getUserByVkId(100).getFullName());
        phone.tap("Open menu");
        assertEquals("Ivan Petrov", ((TextView) phone.find("tv_full_name_nav")).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnLoginPage() {
        // The app starts logged out, and the VK login button opens the OAuth page.
        Phone phone = Phone.start().tap("btn_ok").tap("tv_btn_vk_login");

        // The login form is submitted with a wrong password.
        phone.submit(Map.of("email", "user@example.com", "pass", "wrong"));

        assertEquals(VkOAuthActivity.class, phone.activity().getClass());
        assertTrue(phone.screen().contains("Invalid login or password."));
        // A user id of 0 shows that no account was stored.
        assertEquals(0, Preferences.getUser().getId());
    }
}
