/*
 * Checks the photo detail screen: a comment with a gallery photo is stored at VK with the uploaded
 * photo attached and is shown. A report on another user's photo names its owner and a photo id
 * that exists. Each case reaches the screen by tapping from a logged-in start.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {
    /** The comments of a photo take a new one with a photo from the gallery, stored at VK and shown. */
    @Test
    public void commentOnPhoto() throws Exception {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО");
        // the first album, Summer; its newest photo comes first
        phone.tap("cv_item_vk_album").tap("cv_item_vk_photo").tap("tv_label_comments");
        assertEquals(PhotoDetailActivity.class, phone.activity().getClass());

        // A resource image is copied into a temp file, which acts as the file the gallery returns
        // to `pick`.
        File picture = File.createTempFile("picked", ".png");
        try (InputStream in = phone.app.getResources().openRawResource(R.drawable.ic_fan_top_1)) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Adding media goes through the photo entry and then the gallery entry before the picked
        // file is handed back.
        phone.tap("iv_add_media_comment_detail").tap("tv_item_add_photo").tap("tv_item_upload_from_gallery").pick(picture);

        phone.type("et_text_comment_detail", "Thank you all!").tap("iv_send_comment_detail");

        // Photo 3 of owner 100 is the first album's newest photo opened above.
        List<JsonObject> comments = Phone.standIns().vk().comments("photo", 100, 3);
        // New comments are appended, so the last one is the comment just sent.
        JsonObject mine = comments.get(comments.size() - 1);
        assertEquals("Thank you all!", mine.get("text").getAsString());
        // The attachment starts with "photo100_", so the picked image was uploaded into user 100's
        // photos before the comment went out.
        assertTrue(mine.getAsJsonArray("attachments").get(0).getAsString().startsWith("photo100_"));
        assertNotNull(phone.find("Thank you all!"));
    }

    /** Another user's photo is reported with its owner and its own id (photos.report). */
    @Test
    public void reportsPhoto() {
        Phone phone = Phone.loggedIn();
        // The news list is scrolled, at most 20 times, until Maria's name appears.
        for (int i = 0; i < 20 && phone.find("Maria Ivanova") == null; i++) {
            phone.scroll("fragment_list_list", i);
        }
        phone.tap("Maria Ivanova").tap("ФОТО").tap("cv_item_photo_1").tap("tv_label_comments");

        phone.menu("action_complain").tap("Spam");

        // Any `photos.report` call qualifies if its owner is 102 and its photo id resolves to a
        // stored photo of that owner.
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("photos.report")
                && c.params().get("owner_id").equals("102")
                && Phone.standIns().vk().photo(102, Long.parseLong(c.params().get("photo_id"))) != null));
    }
}
