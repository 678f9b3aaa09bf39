package code.utils.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.activity.LoginActivity;
import code.activity.MainActivity;
import code.database.GuestVkDatabase;
import code.model.response.user.UserDataStruct;
import code.start.Phone;
import code.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ManagerAccountsTest {
    private static Phone addAnna(Phone phone) {
        phone.tap("Open menu").tap("ll_current_account").tap("Add account");
        return phone.submit(Map.of("email", "anna@example.com", "pass", "secret2"));
    }

    private static String header(Phone phone) {
        if (phone.find("tv_full_name_nav") == null) {
            phone.tap("Open menu");
        }
        return ((TextView) phone.find("tv_full_name_nav")).getText().toString();
    }

    /** An account the app keeps a VK token for (one the user can switch to). */
    private static boolean stored(long id) {
        return GuestVkDatabase.getInstance().getAuthUsers(true).stream().anyMatch(u -> u.getIdUser() == id);
    }

    private static boolean called(String method) {
        return Phone.standIns().calls().stream().anyMatch(c -> c.method().equals(method));
    }

    /** A second account is added from the drawer and becomes current; switching back; removing it. */
    @Test
    public void addsSwitchesAndRemovesAccount() {
        Phone phone = addAnna(Phone.loggedIn());
        assertEquals("Anna Smirnova", header(phone));
        assertEquals(101, Preferences.getUser().getId());

        phone.tap("ll_current_account").tap("tv_item_account");
        assertEquals("Ivan Petrov", header(phone));

        phone.tap("ll_current_account").tap("iv_remove_item_account");
        assertFalse(stored(101));
        assertTrue(stored(100));
    }

    /** The added account asks the backend as itself, and the switch to it runs its sync: Friends shows hers. */
    @Test
    public void addedAccountIsLoadedAsItself() {
        Phone phone = addAnna(Phone.loggedIn());
        UserDataStruct data = shadowOf(phone.app).getBroadcastIntents().stream()
                .filter(i -> "ru.pluspages.guests.BROADCAST_LOAD_USER_DATA_FOR_ADDED_ACCOUNT".equals(i.getAction()))
                .findFirst().orElseThrow().getParcelableExtra("EXTRA_RESULT_USER_DATA_STRUCT");
        assertEquals(101, data.getUid());

        phone.tap("Open menu").tap("rl_item_friends_nav");
        assertNotNull(phone.find("Olga Popova"));
    }

    /** After the switch to the added account, Guests shows her own trap visitors (backend data), not his. */
    @Test
    public void switchedAccountGuestsAreItsOwn() {
        Phone phone = addAnna(Phone.loggedIn()).tap("Open menu").tap("rl_item_guests_nav");

        assertEquals("Natalia", ((TextView) phone.find("tv_item_guests_name_first")).getText().toString());
        assertNull(phone.find("Dmitry"));
    }

    /** Settings -> Log out, confirmed: the device is unregistered at VK, the account is gone, login shows. */
    @Test
    public void logoutReturnsToLogin() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("btn_logout");

        phone.tap("btn_ok_agree_logout_dialog");

        assertEquals(LoginActivity.class, phone.activity().getClass());
        assertTrue(called("account.unregisterDevice"));
        assertFalse(stored(100));
        assertEquals("", Preferences.getVkAccessToken());
    }

    /** With another account stored, logging out offers it; picking it opens the main screen as that user. */
    @Test
    public void logoutOffersStoredAccount() {
        Phone phone = addAnna(Phone.loggedIn());
        phone.tap("Open menu").tap("iv_btn_logout_nav").tap("btn_ok_agree_logout_dialog");

        phone.tap("tv_item_account");

        assertEquals(MainActivity.class, phone.activity().getClass());
        assertEquals("Ivan Petrov", header(phone));
        assertFalse(stored(101));
    }

    /** The backend answers code 100 once the VK session has ended: the app logs out. */
    @Test
    public void backendAuthErrorLogsOut() {
        Phone phone = Phone.loggedIn();
        Phone.standIns().vk().endSessions(100);

        phone.tap("Open menu").tap("rl_item_settings_nav").tap("rl_black_list_general_setting");

        assertEquals(LoginActivity.class, phone.activity().getClass());
        assertFalse(stored(100));
    }

    /** Logging out while VK is unreachable (unregistering the device fails) still removes the saved token. */
    @Test
    public void logoutWithVkDownClearsToken() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("btn_logout");
        Phone.standIns().register("api.vk.com", r -> new stubs.Response(503, "text/plain", new byte[0]));

        phone.tap("btn_ok_agree_logout_dialog");

        assertEquals(LoginActivity.class, phone.activity().getClass());
        assertEquals("", Preferences.getVkAccessToken());
    }
}
