/*
 * Opens a user's profile by tapping her name on a feed post and checks which fragment the profile
 * activity puts in fl_container: the tabbed profile section for an active user, the banned-user
 * screen for a deactivated one. Menu actions are checked by their effects, the blacklist of the
 * logged-in user 100 at VK and the last intent sent out of the app.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.R;
import code.fragment.BannedUserFragment;
import code.fragment.section.FragmentSectionUserProfile;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    /** An author's name on a feed post opens her profile; the menu blocks her and opens her page in the browser. */
    @Test
    public void feedAuthorOpensProfile() {
        Phone phone = Phone.loggedIn();

        phone.tap("Olga Popova");

        assertEquals(FragmentSectionUserProfile.class, shown(phone).getClass());
        // The tab is found by its shown label, so this tap depends on the displayed text.
        phone.tap("ИНФО");
        assertTrue(phone.find("Sergey Popov") != null);
        phone.menu("action_ban_user").menu("action_open_browser");
        // Blocking must add user 106 to the blacklist of user 100.
        assertTrue(Phone.standIns().vk().blacklist(100).contains(106L));
        // The browser action was the last menu step, so its intent is the newest one sent out.
        Intent browser = phone.outside().get(phone.outside().size() - 1);
        assertEquals("https://m.vk.com/id106", browser.getDataString());
    }

    /** A deleted or banned user's profile shows the banned-user screen, not the tabs. */
    @Test
    public void bannedOrDeletedUserOpensBannedScreen() {
        Phone phone = Phone.loggedIn();
        // The user object is changed in place, so each later profile load reads the new
        // deactivated value.
        JsonObject olga = Phone.standIns().vk().user(106);
        olga.addProperty("deactivated", "deleted");

        phone.tap("Olga Popova");
        assertEquals(BannedUserFragment.class, shown(phone).getClass());
        olga.addProperty("deactivated", "banned");
        // Going back and tapping again loads the profile anew, now with the banned status.
        phone.back().tap("Olga Popova");
        assertEquals(BannedUserFragment.class, shown(phone).getClass());
        assertEquals("Olga Popova", ((TextView) phone.find("tv_full_name")).getText().toString());
    }

    /**
     * Returns the fragment now in fl_container of the current activity, which must be an
     * AppCompatActivity for the cast to work.
     */
    private static Fragment shown(Phone phone) {
        return ((AppCompatActivity) phone.activity()).getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }
}
