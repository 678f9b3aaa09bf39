package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    /** J34: a comment written under a post is stored at VK and shows under the post. */
    @Test
    public void commentAppears() {
        Phone phone = Phone.loggedIn();
        phone.tap("tv_label_comments");
        assertEquals(PostDetailActivity.class, phone.activity().getClass());

        phone.type("et_text_comment_detail", "Nice cake!").tap("iv_send_comment_detail");

        assertEquals("Nice cake!", Phone.standIns().vk().comments("post", 106, 1).get(0).get("text").getAsString());
        assertNotNull(phone.find("Nice cake!"));
    }

    /** A comment of blanks only, without attachments, is not sent. */
    @Test
    public void emptyCommentIsNotSent() {
        Phone phone = Phone.loggedIn();
        phone.tap("tv_label_comments");

        phone.type("et_text_comment_detail", "   ").tap("iv_send_comment_detail");

        assertTrue(Phone.standIns().calls().stream().noneMatch(c -> c.method().equals("wall.createComment")));
        assertEquals(phone.app.getString(R.string.message_error_empty_comment_text), ShadowToast.getTextOfLatestToast());
    }

    /** J34: another's post is reported as a wall post (wall.reportPost) with its owner and id. */
    @Test
    public void reportsPost() {
        Phone phone = Phone.loggedIn();
        phone.tap("tv_label_comments");

        phone.menu("action_complain").tap("Spam");

        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("wall.reportPost")
                && c.params().get("owner_id").equals("106") && c.params().get("post_id").equals("1")));
    }
}
