package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {
    /** J42: the comments of a photo take a new one, stored at VK and shown under the photo. */
    @Test
    public void commentOnPhoto() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ФОТО");
        // the first album, Summer; its newest photo comes first
        phone.tap("cv_item_vk_album").tap("cv_item_vk_photo").tap("tv_label_comments");
        assertEquals(PhotoDetailActivity.class, phone.activity().getClass());

        phone.type("et_text_comment_detail", "Thank you all!").tap("iv_send_comment_detail");

        List<JsonObject> comments = Phone.standIns().vk().comments("photo", 100, 3);
        assertEquals("Thank you all!", comments.get(comments.size() - 1).get("text").getAsString());
        assertNotNull(phone.find("Thank you all!"));
    }
}
