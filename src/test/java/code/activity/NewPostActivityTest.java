/*
 * Checks new posts with a poll: `polls.create` and `wall.post` leave a post on the user's wall
 * whose attachment names the stored poll. The post is also shown once the app returns to the main
 * screen. A second case checks that `SimpleAttachmentUploader` calls its listener's result method
 * with null right away.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.model.parceler.attachment.local.VkPhotoLocalAttachment;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.service.vk.base.VkException;
import code.service.vk.upload.base.LocalAttachmentUploader;
import code.service.vk.upload.base.SimpleAttachmentUploader;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class NewPostActivityTest {
    /** A new post with a poll is created (polls.create, then wall.post) and shows on my wall. */
    @Test
    public void postWithPollOnMyWall() {
        Phone phone = Phone.loggedIn();
        phone.tap("Open menu").tap("My profile").tap("fab_post");
        phone.type("et_text_new_post", "Sunday plans").tap("iv_attach_poll_new_post");
        phone.type("et_poll_title_new_post", "Lake or mountains?");
        // Each option is typed into the same field and then added with the plus button, which
        // gives two options.
        phone.type("et_poll_option_new_post", "Lake").tap("iv_add_poll_option_new_post");
        phone.type("et_poll_option_new_post", "Mountains").tap("iv_add_poll_option_new_post");

        phone.tap("iv_send_new_post");

        // The wall is listed newest first, so `get(0)` is the post just made.
        JsonObject post = Phone.standIns().vk().wall(100).get(0);
        assertEquals("Sunday plans", post.get("text").getAsString());
        // The attachment reads like "poll100_7": dropping "poll" and splitting on "_" gives the
        // owner "100" and the poll id "7".
        String[] ref = post.getAsJsonArray("attachments").get(0).getAsString().replace("poll", "").split("_");
        JsonObject poll = Phone.standIns().vk().poll(Long.parseLong(ref[0]), Long.parseLong(ref[1]));
        assertEquals("Lake or mountains?", poll.get("question").getAsString());
        assertEquals(2, poll.getAsJsonArray("answers").size());
        assertEquals(MainActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Lake or mountains?"));
    }

    /** The plain uploader, a local attachment view's default, is made and answers at once with no result. */
    @Test
    public void plainUploaderAnswersWithNoResult() {
        // The app is started first so that the uploader and the attachment have an app environment
        // to run in.
        Phone.start();
        // The array starts with a non-null value, so a null afterwards proves the result method
        // ran with null rather than never running.
        Object[] result = {"none"};
        new SimpleAttachmentUploader<VkPhotoLocalAttachment, VkPhoto>().upload(new VkPhotoLocalAttachment(new java.io.File("a.jpg")),
                new LocalAttachmentUploader.Listener<VkPhoto>() {
                    @Override public void onUploadResult(VkPhoto response) { result[0] = response; }
                    @Override public void onUploadFailure(VkException error) { }
                    @Override public void onUploadProgress(int progress) { }
                });
        // The check happens right after `upload` returns, so the answer must arrive synchronously.
        assertNull(result[0]);
    }
}
