package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoHTMLActivityTest {
    /** News: scrolls to the post with the 10:00 video and opens it in the player. */
    private static Phone playVideoFromNews() {
        Phone phone = Phone.loggedIn();
        for (int i = 0; i < 20 && phone.find("10:00") == null; i++) {
            phone.scroll("fragment_list_list", i);
        }
        return phone.tap("10:00").touch("videoLayout");
    }

    /** The video in a post plays in the player page (video.get by id); its menu reports the video. */
    @Test
    public void videoPlaysAndIsReported() {
        Phone phone = playVideoFromNews();

        assertEquals(PlayVideoHTMLActivity.class, phone.activity().getClass());
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("video.get")
                && c.params().getOrDefault("videos", "").startsWith("-2_1")));
        assertNotNull(phone.find("Kotlin tips"));
        phone.menu("action_complain").tap("Spam");
        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("video.report")
                && c.params().get("owner_id").equals("-2") && c.params().get("video_id").equals("1")));
    }

    /** A report made after the comments screen was opened and closed over the player is answered as often as before. */
    @Test
    public void reportAfterReturningAnsweredAsBefore() {
        Phone phone = playVideoFromNews();
        int toasts = ShadowToast.shownToastCount();
        phone.menu("action_complain").tap("Spam");
        int first = ShadowToast.shownToastCount() - toasts;

        phone.tap("tv_label_comments").back();
        toasts = ShadowToast.shownToastCount();
        phone.menu("action_complain").tap("Spam");
        assertEquals(first, ShadowToast.shownToastCount() - toasts);
    }
}
