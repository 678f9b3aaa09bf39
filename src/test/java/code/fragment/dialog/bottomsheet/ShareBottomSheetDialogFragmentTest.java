/*
 * Drives the share sheet opened from a feed post through Phone. The post is reposted either to the
 * user's own wall or to a community, and each test checks the success toast. The wall case also
 * checks the repost stored on the VK side for user 100.
 */
package code.fragment.dialog.bottomsheet;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class ShareBottomSheetDialogFragmentTest {
    /** Sharing a feed post on my wall reposts it there. */
    @Test
    public void repostLandsOnMyWall() {
        Phone phone = Phone.loggedIn();
        phone.tap("cbtn_report").tap("On my wall");

        phone.type("et_comment_share_on_my_wall", "Look at this").tap("tv_share_content");

        // Index 0 is read as the newest entry on user 100's wall, so the repost is expected to
        // land first.
        JsonObject newest = Phone.standIns().vk().wall(100).get(0);
        // copy holds the id of the reposted feed post, and text holds the comment typed into the
        // sheet.
        assertEquals("wall106_1", newest.get("copy").getAsString());
        assertEquals("Look at this", newest.get("text").getAsString());
        assertEquals(phone.app.getString(R.string.message_publish_post_success), ShadowToast.getTextOfLatestToast());
    }

    /** The community sheet hears the repost service's result (the action name the service sends). */
    @Test
    public void communitySheetHearsTheRepostResult() {
        Phone phone = Phone.loggedIn();
        phone.tap("cbtn_report").tap("In a community");

        phone.tap("tv_share_content");

        assertEquals(phone.app.getString(R.string.message_publish_post_success), ShadowToast.getTextOfLatestToast());
        phone.back();
    }
}
