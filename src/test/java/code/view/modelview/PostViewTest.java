package code.view.modelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.R;
import code.activity.PhotoActivity;
import code.activity.PostDetailActivity;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PostViewTest {
    /** A friend's new post with a photo, a video and a poll: the feed shows its text, its counts, the photo and video as previews (the video with its length) and the poll as a row. */
    @Test
    public void postWithAttachmentsInTheFeed() {
        // Attachment strings give type, owner id and item id, so "video-2_1" is video 1 of owner
        // -2 and "photo102_2" is photo 2 of owner 102.
        Phone phone = Phone.loggedIn(s -> {
            JsonArray attachments = new JsonArray();
            attachments.add("photo102_2");
            attachments.add("video-2_1");
            attachments.add("poll100_1");
            long id = s.vk().addPost(106, 106, "Weekend with friends", attachments, null).get("id").getAsLong();
            // One like and one comment, both from user 105, so the like and comment counters each
            // read "1".
            s.vk().like("post", 106, id, 105, true);
            s.vk().addComment("post", 106, id, 105, "Nice", 0, System.currentTimeMillis() / 1000);
        });

        // The seeded post is expected as the feed's first row; findViewByPosition gives null for a
        // row that is not laid out, and the instanceof check then fails.
        View post = ((RecyclerView) phone.find("fragment_list_list")).getLayoutManager().findViewByPosition(0);

        assertTrue(post instanceof PostView);
        assertEquals("Weekend with friends", text(post, R.id.view_post_text));
        assertEquals("1", text(post, R.id.cbtn_like));
        assertEquals("1", text(post, R.id.tv_value_comments));
        // Previews are numbered in attachment order, and each preview's tag holds its attachment
        // model: the photo is item 1 and the video item 2.
        assertTrue(post.findViewById(R.id.rl_preview_item_1).getTag() instanceof VkPhotoAttachment);
        assertTrue(post.findViewById(R.id.rl_preview_item_2).getTag() instanceof VkVideoAttachment);
        assertEquals("10:00", text(post, R.id.tv_caption_item_2));
        // The poll has no preview, so it goes into this row container and not into the preview
        // grid.
        ViewGroup rows = post.findViewById(R.id.ll_attachments_without_preview);
        assertEquals(View.VISIBLE, rows.getChildAt(0).getVisibility());
        assertEquals("Where shall we go on Sunday?", text(rows.getChildAt(0), R.id.tv_title_attachment_without_preview));
    }

    /** A post with a video and two photos: tapping the first photo opens the viewer on that photo, not on the next one. */
    @Test
    public void tappedPhotoOpensInTheViewer() {
        Phone phone = Phone.loggedIn(s -> {
            JsonArray attachments = new JsonArray();
            attachments.add("video-2_1");
            attachments.add("photo100_2");
            attachments.add("photo100_3");
            s.vk().addPost(106, 106, "Trip", attachments, null);
        });

        View post = ((RecyclerView) phone.find("fragment_list_list")).getLayoutManager().findViewByPosition(0);
        // The video takes preview 1, so preview 2 is the first photo. Position 0 in the viewer
        // shows that its index counts photos only and skips the video.
        post.findViewById(R.id.rl_preview_item_2).performClick();
        // Lets the click start PhotoActivity before the current activity is checked.
        phone.settle();

        assertTrue(phone.activity() instanceof PhotoActivity);
        assertEquals(0, ((PhotoActivity) phone.activity()).getCurrentPosition());
    }

    /** Tapping a post's poll row in the feed opens the post. */
    @Test
    public void pollRowOpensThePost() {
        Phone phone = Phone.loggedIn(s -> {
            JsonArray attachments = new JsonArray();
            attachments.add("poll100_1");
            s.vk().addPost(106, 106, "Vote", attachments, null);
        });

        View post = ((RecyclerView) phone.find("fragment_list_list")).getLayoutManager().findViewByPosition(0);
        ((ViewGroup) post.findViewById(R.id.ll_attachments_without_preview)).getChildAt(0).performClick();
        phone.settle();

        assertTrue(phone.activity() instanceof PostDetailActivity);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
