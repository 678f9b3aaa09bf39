/*
 * Drives the post detail screen through Phone, which taps, types and finds views by id name or by
 * visible text, and checks both what the screen shows and what reached VK as seen through
 * Phone.standIns(). Each test starts a fresh logged-in Phone. Most tests open the first feed
 * post's comments by tapping the comments label; the paging test reaches a community post instead.
 * Sending, validation of blank text, paging of older comments and reporting are each checked by
 * their effect on VK's stored data or its recorded calls.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.R;
import code.adapter.AdapterItemWithCommentsNew;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    /** A comment written under a post is stored at VK and shows under the post. */
    @Test
    public void commentAppears() {
        Phone phone = Phone.loggedIn();
        // Tapping the comments label on the feed opens the detail screen of that post, which the
        // next assertion confirms before any typing.
        phone.tap("tv_label_comments");
        assertEquals(PostDetailActivity.class, phone.activity().getClass());

        phone.type("et_text_comment_detail", "Nice cake!").tap("iv_send_comment_detail");

        // The comment is read back from VK's comments of post 1 by owner 106 rather than from the
        // screen, so this proves the send request was made with the typed text.
        assertEquals("Nice cake!", Phone.standIns().vk().comments("post", 106, 1).get(0).get("text").getAsString());
        assertNotNull(phone.find("Nice cake!"));
    }

    /** A comment of blanks only, without attachments, is not sent. */
    @Test
    public void emptyCommentIsNotSent() {
        Phone phone = Phone.loggedIn();
        phone.tap("tv_label_comments");

        phone.type("et_text_comment_detail", "   ").tap("iv_send_comment_detail");

        // Checks the recorded VK calls, not the screen: the absence of any wall.createComment call
        // means the blank text was stopped before a request was built.
        assertTrue(Phone.standIns().calls().stream().noneMatch(c -> c.method().equals("wall.createComment")));
        assertEquals(phone.app.getString(R.string.message_error_empty_comment_text), ShadowToast.getTextOfLatestToast());
    }

    /** A post with 25 comments opens with the newest 20; "load older" puts the other 5 before them: all 25 once, in order. */
    @Test
    public void olderCommentsComeBeforeTheNewest() {
        // The post reached through the groups section, its second pager page and the Weekend Hikes
        // community is the one with 25 comments.
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_groups_nav").scroll("view_pager", 1)
                .tap("Weekend Hikes").tap("tv_label_comments");
        RecyclerView list = (RecyclerView) phone.find("rv_content_detail");
        // Reads the adapter's current view models on each call and keeps only comments, so the
        // same supplier serves before and after loading older ones.
        Supplier<List<String>> texts = () -> ((AdapterItemWithCommentsNew) list.getAdapter()).getViewModels().stream()
                .filter(i -> i instanceof VkComment).map(i -> ((VkComment) i).getText()).collect(Collectors.toList());
        // The first page holds comments 6 to 25, the newest 20 of 25, oldest first.
        assertEquals(IntStream.rangeClosed(6, 25).mapToObj(i -> "Comment " + i).collect(Collectors.toList()), texts.get());

        phone.tap("tv_show_all_comments");

        // After loading older comments, 1 to 5 sit before 6 to 25, each once; a duplicate or a
        // wrong insertion point would break this list.
        assertEquals(IntStream.rangeClosed(1, 25).mapToObj(i -> "Comment " + i).collect(Collectors.toList()), texts.get());
    }

    /** Another's post is reported as a wall post (wall.reportPost) with its owner and id. */
    @Test
    public void reportsPost() {
        Phone phone = Phone.loggedIn();
        phone.tap("tv_label_comments");

        phone.menu("action_complain").tap("Spam");

        // Both ids are compared as strings, since request params are held as text.
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("wall.reportPost")
                && c.params().get("owner_id").equals("106") && c.params().get("post_id").equals("1")));
    }
}
