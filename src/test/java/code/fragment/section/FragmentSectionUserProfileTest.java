/*
 * Changes the profile photo from the gallery through the profile header. It checks both the
 * photo_id stored for user 100 on the VK side and the big avatar URL the shown fragment holds. One
 * test picks a non-empty file; the other picks an empty one, which is refused.
 */
package code.fragment.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionUserProfileTest {
    /** A gallery picture is uploaded, becomes the profile photo at VK and shows in the header. */
    @Test
    public void galleryPictureBecomesAvatar() throws Exception {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").tap("iv_btn_change_photo").tap("Upload from gallery");
        File picture = File.createTempFile("avatar", ".png");
        // Writes a few bytes so the file is not empty, unlike the file in the next test, and the
        // upload goes through.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10});

        phone.pick(picture);

        String photoId = Phone.standIns().vk().user(100).get("photo_id").getAsString();
        assertTrue(!photoId.equals("100_1"));
        // substring(4) drops the first four characters of the id, so for a photo_id of 100_2 the
        // URL must contain /p2.
        assertTrue(avatar(phone).contains("/p" + photoId.substring(4) + "."));
    }

    /** The upload server refuses an empty picture: a message, and the old photo stays, at VK and on screen. */
    @Test
    public void uploadErrorKeepsOldAvatar() throws Exception {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").tap("iv_btn_change_photo").tap("Upload from gallery");
        String before = avatar(phone);

        phone.pick(File.createTempFile("empty", ".png"));

        assertEquals("Could not save the new profile photo", ShadowToast.getTextOfLatestToast());
        assertEquals("100_1", Phone.standIns().vk().user(100).get("photo_id").getAsString());
        assertEquals(before, avatar(phone));
    }

    /**
     * Reads the avatar URL from the profile fragment in fl_container, so the check is on the
     * loaded data, not the drawn image.
     */
    private static String avatar(Phone phone) {
        FragmentSectionUserProfile profile = (FragmentSectionUserProfile) ((AppCompatActivity) phone.activity())
                .getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return profile.getDataUserProfileInfo().getAvatarBigURL();
    }
}
