package code.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import code.activity.LoginActivity;
import code.fragment.section.FragmentSectionGuests;
import code.model.response.user.UserDataStruct;
import code.model.vkObjects.impl.User;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /** The backend's group for the user changes only group and start time of the stored account and tells the screens; clearing leaves no account. */
    @Test
    public void groupUpdateKeepsTheAccountAndClearingEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User().setAccessToken("token-100").setGroupId(1);
        user.setFirstName("Ivan").setId(100);
        Preferences.saveUser(user);

        Preferences.updateUser(app, new UserDataStruct().setGroupId(3).setStartTime(1700000000));

        User stored = Preferences.getUser();
        assertEquals(100, stored.getId());
        assertEquals("token-100", stored.getAccessToken());
        assertEquals("Ivan", stored.getFirstName());
        assertEquals(3, stored.getGroupId());
        assertEquals(1700000000, stored.getStartTime());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "ru.pluspages.guests.BROADCAST_UPDATE_GROUP_USER".equals(i.getAction())));
        Preferences.clearUser();
        assertEquals(0, Preferences.getUser().getId());
        assertEquals("", Preferences.getUser().getAccessToken());
    }

    /** The server's message is shown once: its id is kept, and the next start goes straight to the login screen. */
    @Test
    public void serverMessageShownOnce() {
        Phone.start().tap("btn_ok");
        assertEquals(4, Preferences.getLastAppParamMessageId());

        Phone phone = Phone.start();

        assertEquals(LoginActivity.class, phone.activity().getClass());
        assertNull(phone.find("Welcome! Your guests, fans and recognitions are waiting."));
    }

    /** The start section kept in the settings is the one the main screen opens after login. */
    @Test
    public void mainScreenOpensTheSavedSection() {
        Phone phone = Phone.loggedIn(s -> Preferences.saveDefaultSection(0));

        assertTrue(((FragmentActivity) phone.activity()).getSupportFragmentManager().findFragmentByTag("section") instanceof FragmentSectionGuests);
    }
}
