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
}
