/*
 * Robolectric tests that drive the album create and edit screens through Phone, starting from a
 * logged-in state. They then check the album data kept by Phone.standIns(), the recorded API
 * calls, the current activity and the latest toast.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class AlbumPhotoCreateActivityTest {
    /** A new album with its title, description and privacy is stored at VK; the screen reports it and closes. */
    @Test
    public void createsAlbum() {
        // Opens the photos section of the profile; fab_photos opens the album form.
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО").tap("fab_photos");
        phone.type("tiet_name_album", "Winter").type("tiet_description_album", "Snow and ski");
        phone.tap("rl_privacy_view_setting_album").tap("Friends only");

        phone.menu("action_save");

        List<JsonObject> albums = Phone.standIns().vk().albums(100);
        // The new album is expected to be the last one in the list.
        JsonObject winter = albums.get(albums.size() - 1);
        assertEquals("Winter", winter.get("title").getAsString());
        assertEquals("Snow and ski", winter.get("description").getAsString());
        // Choosing "Friends only" must reach VK as privacy value "friends".
        assertEquals("friends", winter.get("privacy_view").getAsString());
        assertEquals(MainActivity.class, phone.activity().getClass());
        assertEquals(phone.app.getString(R.string.message_success_create_album, "Winter"), ShadowToast.getTextOfLatestToast());
    }

    /** An album without a title is not created: the screen says so and stays. */
    @Test
    public void albumWithoutTitleIsNotCreated() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО").tap("fab_photos");
        phone.type("tiet_description_album", "No name");

        phone.menu("action_save");

        // No photos.createAlbum call may be recorded at all.
        assertTrue(Phone.standIns().calls().stream().noneMatch(c -> c.method().equals("photos.createAlbum")));
        assertEquals(AlbumPhotoCreateActivity.class, phone.activity().getClass());
        assertEquals(phone.app.getString(R.string.message_failed_save_album), ShadowToast.getTextOfLatestToast());
    }

    /** The friends-only "Family" album, unchanged, closes on Back without asking; renamed, it stays friends-only. */
    @Test
    public void editKeepsPrivacy() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО");
        ((View) phone.find("Family").getParent()).findViewById(R.id.cv_item_vk_album).performClick();
        // Back with nothing changed must return to the album screen at once, without asking
        // anything.
        phone.settle().menu("action_edit_album").back();
        assertEquals(VkPhotosActivity.class, phone.activity().getClass());

        phone.menu("action_edit_album").type("tiet_name_album", "Family 2026").menu("action_save");

        // "Family" is the second album in the stored data, hence index 1.
        JsonObject family = Phone.standIns().vk().albums(100).get(1);
        assertEquals("Family 2026", family.get("title").getAsString());
        assertEquals("friends", family.get("privacy_view").getAsString());
        // Both privacy settings must survive a title-only edit.
        assertEquals("friends", family.get("privacy_comment").getAsString());
    }
}
