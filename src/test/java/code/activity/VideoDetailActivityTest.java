/*
 * Reaches a video's comments through video albums, from the user's own profile or from a
 * community's info page, and sends a comment. The new comment is checked against VK's stored
 * comments and on screen, and for a community video the comment's own actions are checked for a
 * delete item.
 */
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
public class VideoDetailActivityTest {
    /** My video albums, an album's videos, a video's comments: a new comment is stored at VK and shown. */
    @Test
    public void commentOnVideo() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").tap("ИНФО").tap("rl_videos_other");
        assertEquals(VkVideoAlbumsActivity.class, phone.activity().getClass());
        // After the Uploaded album and the video, the video layout is touched rather than tapped
        // before the comments label opens the detail screen.
        phone.tap("Uploaded").tap("Trip to the mountains").touch("videoLayout").tap("tv_label_comments");
        assertEquals(VideoDetailActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Ivan Petrov"));

        phone.type("et_text_comment_video_detail", "Great trip!").tap("iv_send_comment_video_detail");

        // Comments of video 1 by owner 100; the new one is expected at the end of this list, so
        // the last entry is read.
        List<JsonObject> comments = Phone.standIns().vk().comments("video", 100, 1);
        assertEquals("Great trip!", comments.get(comments.size() - 1).get("text").getAsString());
        assertNotNull(phone.find("Great trip!"));
    }

    /** On a community's video, my own comment offers Delete in its actions. */
    @Test
    public void ownCommentOnCommunityVideoCanBeDeleted() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_groups_nav").tap("Android Developers").tap("Info")
                .tap("rl_videos_other").tap("Uploaded").tap("Kotlin tips").touch("videoLayout").tap("tv_label_comments");
        phone.type("et_text_comment_video_detail", "My own words").tap("iv_send_comment_video_detail");

        // Tapping the comment's text opens its actions, where the delete item must appear because
        // the comment was written by the logged-in user.
        phone.tap("My own words");

        assertNotNull(phone.find("tv_item_delete"));
    }
}
