/*
 * Checks that another user's photo, opened full screen from her profile, is saved into the
 * logged-in user's album with a success toast.
 */
package code.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    /** Another user's photo, full screen, saved to my own album (photos.copy into my saved photos). */
    @Test
    public void savesPhotoToMyAlbum() {
        Phone phone = Phone.loggedIn();
        // The news list is scrolled step by step, at most 20 times, until Maria's name is on
        // screen.
        for (int i = 0; i < 20 && phone.find("Maria Ivanova") == null; i++) {
            phone.scroll("fragment_list_list", i);
        }
        phone.tap("Maria Ivanova").tap("ФОТО").tap("cv_item_photo_1");
        assertEquals(PhotoActivity.class, phone.activity().getClass());

        phone.menu("action_save_to_album").permissions(true);

        // `photos(100, -15)` lists the album that the copy fills, which must hold exactly one
        // photo.
        assertEquals(1, Phone.standIns().vk().photos(100, -15).size());
        assertEquals(phone.app.getString(R.string.message_success_save_photo_to_album), ShadowToast.getTextOfLatestToast());
    }
}
