package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.profileItem.ProfileItemVideo;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class StatisticFragmentTest {
    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The cards count the user's VK content; "time in VK" posts the registration date on the wall. */
    @Test
    public void countsTheProfileAndPublishesTimeInVk() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav").tap("rl_tab_statistic");

        assertTrue(text(phone, "tv_item_wall_all_posts_label").startsWith("Posts: 5 "));
        assertEquals("8", text(phone, "tv_item_friends_all_value"));
        assertEquals("Videos: 2", text(phone, "tv_item_video_i_like_label"));
        assertEquals("Photos: 5", text(phone, "tv_item_photo_all_label"));

        phone.tap("cv_item_duration_vk_profile");
        assertNotNull(phone.find("I have been on VK since"));
        phone.tap("btn_send_duration_vk_dialog");
        assertTrue(Phone.standIns().vk().wall(100).get(0).toString().contains("photo-148972570_456239035"));
    }

    /**
     * The publish dialog made anew with its screen (the phone turned) has no statistics tab to publish for: it closes
     * rather than offer a send that posts nothing, and the tab opens it again.
     */
    @Test
    public void recreatedPublishDialogCloses() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav").tap("rl_tab_statistic");
        phone.tap("cv_item_statistics_profile");

        phone.activity().recreate();
        phone.settle();

        assertNull(phone.find("btn_send_statistics_dialog"));
        phone.tap("rl_tab_statistic").tap("cv_item_statistics_profile");
        assertNotNull(phone.find("btn_send_statistics_dialog"));
    }

    /** The video cards link to each video's own owner, a community's video included, not to the user. */
    @Test
    public void videoLinksNameTheVideosOwner() {
        Phone phone = Phone.loggedIn();
        ArrayList<VkVideo> videos = new ArrayList<>();
        videos.add(new VkVideo().setOwnerId(-5).setId(7));
        ProfileItemVideo item = new ProfileItemVideo().loadData(phone.activity(), videos);
        assertEquals("https://vk.com/video-5_7", item.getViewsMaxUrl());
    }
}
