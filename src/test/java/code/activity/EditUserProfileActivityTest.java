/*
 * Checks the profile editor: saved fields reach the VK store and the reopened profile, and
 * discarded edits send nothing. A camera photo still becomes the avatar after the screen is
 * recreated while the camera is open. Each case starts logged in and opens the editor from the
 * user's own profile menu.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class EditUserProfileActivityTest {
    /** A new relation and city are saved (account.saveProfileInfo) and my profile opened anew shows them. */
    @Test
    public void savedFieldsReachProfile() {
        Phone phone = Phone.loggedIn();
        // The editor is reached only through the menu of the logged-in user's own profile.
        phone.tap("Ivan Petrov").menu("action_change_user_profile");

        phone.tap("ll_status_relation_edit_user_profile").tap("Engaged");
        phone.tap("ll_city_edit_user_profile").tap("Kazan");
        phone.menu("action_save");

        JsonObject me = Phone.standIns().vk().user(100);
        // The picked "Engaged" arrives as VK relation 3, and the city is stored as an object with
        // a title.
        assertEquals(3, me.get("relation").getAsInt());
        assertEquals("Kazan", me.getAsJsonObject("city").get("title").getAsString());
        // The profile is opened again and its ИНФО tab is read, so the check covers the displayed
        // data and not just the store.
        phone.back().tap("Ivan Petrov").tap("ИНФО");
        assertNotNull(phone.find("Kazan"));
    }

    /** Leaving with unsaved edits asks first; discarding closes the screen and sends nothing. */
    @Test
    public void discardedEditsAreNotSaved() {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").menu("action_change_user_profile");
        phone.type("tiet_surname_profile", "Sidorov");

        // Back with an unsaved surname change must ask first instead of closing.
        phone.back();
        assertNotNull(phone.find("btn_yes"));
        phone.tap("btn_yes");

        assertEquals(UserProfileActivity.class, phone.activity().getClass());
        // The surname stays "Petrov" and no save call is recorded, so discarding reached neither
        // the store nor the network.
        assertEquals("Petrov", Phone.standIns().vk().user(100).get("last_name").getAsString());
        assertTrue(Phone.standIns().calls().stream().noneMatch(c -> c.method().equals("account.saveProfileInfo")));
    }

    /** A photo taken while the screen was recreated behind the camera still becomes the avatar. */
    @Test
    public void photoTakenAcrossRecreateBecomesAvatar() throws Exception {
        Phone phone = Phone.loggedIn();
        // The camera activity is registered for `ACTION_IMAGE_CAPTURE`, so the app finds a handler
        // when it starts the capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        phone.tap("Ivan Petrov").menu("action_change_user_profile");
        // The permission grant lets the capture go ahead, and the app creates the target file
        // before handing off to the camera.
        phone.tap("cv_avatar_edit_user_profile").tap("tv_item_take_photo").permissions(true);

        // The screen is recreated while the camera is nominally open, and `settle` lets the new
        // instance finish starting.
        phone.activity().recreate();
        phone.settle();
        // The only file in the Pictures directory is the one the app created for the shot, so the
        // result can be delivered only if the pending path survived recreation.
        File shot = phone.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10}); // the camera app saves its shot
        phone.pick(shot);

        // A photo id other than the starting "100_1" shows that the new avatar was uploaded and
        // set.
        assertNotEquals("100_1", Phone.standIns().vk().user(100).get("photo_id").getAsString());
    }
}
