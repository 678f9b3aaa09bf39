/*
 * Drives the work tab of the Likes section on a logged-in phone. One test taps the five-post
 * button and checks four things: five posts by user 100 appear on friends' walls, the backend
 * credits 5 likes, the score view shows them, and the remaining-publications label drops. The
 * other test first fills the daily counter in Preferences. It then checks that the same tap only
 * shows a toast, posting nothing and crediting no likes.
 */
package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.start.Phone;
import code.utils.Preferences;
import stubs.vk.VkStore;

@RunWith(RobolectricTestRunner.class)
public class PhotoLikesWorkFragmentTest {
    private static Phone work(Phone phone) {
        return phone.tap("Open menu").tap("rl_item_likes_nav").tap("rl_tab_photo_likes_work");
    }

    /** Posts by the user on the walls of the user's friends. */
    private static long postsOnFriendsWalls() {
        VkStore vk = Phone.standIns().vk();
        // Walks every friend's wall and keeps only posts whose from_id is 100, so the friends' own
        // posts are not counted.
        return vk.friendIds(100).stream().flatMap(id -> vk.wall(id).stream())
                .filter(p -> p.get("from_id").getAsLong() == 100).count();
    }

    /** "Publish 5 posts" puts the gift on five friends' walls; the backend pays 5 likes for them. */
    @Test
    public void publishingPostsEarnsLikes() {
        Phone phone = work(Phone.loggedIn());
        // Taken once the tab is open, so only posts made by the tap below count towards the
        // difference.
        long before = postsOnFriendsWalls();

        phone.tap("ll_btn_publish_posts_2");

        assertEquals(before + 5, postsOnFriendsWalls());
        assertEquals(5, Phone.standIns().backend().store().likes(100));
        assertEquals("5", ((TextView) phone.find("tv_score_menu")).getText().toString());
        assertNotNull(phone.find("Publish posts and get likes: 2 publications left today"));
    }

    /** With today's publications used up the button only says so: nothing is posted, no likes. */
    @Test
    public void noPublishingPastTheDailyLimit() {
        Phone phone = Phone.loggedIn();
        // The per-day count is set to its limit and the last publish time to now before the tab
        // opens, and the label checked next already reflects the spent allowance.
        Preferences.saveCount5PostsToday(Preferences.getCount5PostsPerDayLiker());
        Preferences.saveLastTime5Posts(System.currentTimeMillis());
        work(phone);
        long before = postsOnFriendsWalls();
        assertNotNull(phone.find("No more publications today. Come back tomorrow."));

        phone.tap("ll_btn_publish_posts_2");

        assertEquals("No more publications today", ShadowToast.getTextOfLatestToast());
        assertEquals(before, postsOnFriendsWalls());
        assertEquals(0, Phone.standIns().backend().store().likes(100));
    }
}
