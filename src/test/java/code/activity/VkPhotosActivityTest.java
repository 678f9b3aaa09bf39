/*
 * Checks browsing photo albums and picking photos from them. Albums are opened either from the
 * profile's photo tab or through VkPhotoAlbumsActivity.open with a pick mode; in pick mode the
 * chosen photo comes back as the albums activity's result, read through Robolectric's shadow. A
 * separate test starts GetPhotosService and reads its reply among the app's broadcast intents.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.R;
import code.model.PhotoForLikes;
import code.service.vk.GetPhotosService;
import code.start.Phone;
import code.utils.Constants;

@RunWith(RobolectricTestRunner.class)
public class VkPhotosActivityTest {
    /** The profile's Photos tab lists the albums; an album shows its photos; a photo opens full screen. */
    @Test
    public void albumShowsItsPhotos() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО");

        tapAlbum(phone, "Summer");

        assertEquals(VkPhotosActivity.class, phone.activity().getClass());
        // The Summer album holds two photos.
        assertEquals(2, ((RecyclerView) phone.find("rv_vk_photos")).getAdapter().getItemCount());
        phone.tap("cv_item_vk_photo");
        assertEquals(PhotoActivity.class, phone.activity().getClass());
        // The counter shows the tapped photo as the first of the album's two.
        assertNotNull(phone.find("1 of 2"));
    }

    /** A comment's photo (pick mode 2) comes only from a public album; an avatar (mode 3) from any album. */
    @Test
    public void pickModesReturnOnlyPublicAlbumPhotos() {
        Phone phone = Phone.loggedIn();
        // Mode 2 picks a photo for a comment; the albums activity is kept so its result can be
        // read after a photo is chosen.
        VkPhotoAlbumsActivity.open(phone.activity(), 2);
        // settle runs pending work so activity() returns the albums screen just started.
        Activity albums = phone.settle().activity();

        tapAlbum(phone, "Family");
        phone.tap("cv_item_vk_photo");
        assertEquals(VkPhotosActivity.class, phone.activity().getClass());
        // Family is private, so in mode 2 picking from it keeps the photo list open and shows the
        // private-album message.
        assertEquals(phone.app.getString(R.string.message_error_private_album), ShadowToast.getTextOfLatestToast());

        phone.back();
        tapAlbum(phone, "Summer");
        phone.tap("cv_item_vk_photo");
        // Summer is public, so the pick finishes the albums activity with RESULT_OK.
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        PhotoForLikes picked = shadowOf(albums).getResultIntent().getParcelableExtra("EXTRA_SELECTED_PHOTO");
        // The first card may be either of Summer's photos, ids 2 or 3 of owner 100, so both are
        // accepted.
        assertTrue(picked.getFullId().matches("100_[23]"));

        // Mode 3 picks an avatar, so the private Family album's photo 100_4 is returned too.
        VkPhotoAlbumsActivity.open(phone.activity(), 3);
        albums = phone.settle().activity();
        tapAlbum(phone, "Family");
        phone.tap("cv_item_vk_photo");
        picked = shadowOf(albums).getResultIntent().getParcelableExtra("EXTRA_SELECTED_PHOTO");
        assertEquals("100_4", picked.getFullId());
    }

    /** The last-photos request answers with my photos from all albums (photos.getAll). */
    @Test
    public void lastPhotosRequestIsAnswered() {
        Phone phone = Phone.loggedIn();
        GetPhotosService.startServiceGetLastPhotos(phone.app);
        phone.settle();

        // Takes the first broadcast with the last-photos action, or null when the service sent
        // none, which the next assertion catches.
        Intent reply = shadowOf(phone.app).getBroadcastIntents().stream()
                .filter(i -> Constants.BROADCAST_GET_LAST_PHOTOS.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(reply);
        // The extra defaults to 0 when missing, so a reply without a result code fails here.
        assertEquals(1, reply.getIntExtra("EXTRA_RESULT_CODE", 0));
        // The reply must carry as many photos as VK holds for owner 100 under photos(100, 0).
        assertEquals(Phone.standIns().vk().photos(100, 0).size(),
                reply.<PhotoForLikes>getParcelableArrayListExtra("EXTRA_RESULT_ARRAY_PHOTOS").size());
    }

    /** The album card beside its name. */
    private static void tapAlbum(Phone phone, String name) {
        // Finds the album by its visible name and clicks the card in the name's parent row; a
        // parent without that card gives a null and the click throws.
        View row = (View) phone.find(name).getParent();
        row.findViewById(R.id.cv_item_vk_album).performClick();
        // Lets the opened screen start before the caller checks it.
        phone.settle();
    }
}
