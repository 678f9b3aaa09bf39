package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import code.start.Phone;
import stubs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PhotoLikesSettingsFragmentTest {
    private static final String NOT_ENOUGH = "You do not have enough likes. Get more likes?";

    /** Likes -> Promote: the first photo of my first album, for 5 likes. */
    private static Phone promotePhoto(Phone phone) {
        return promoteOnScreen(phone.tap("Open menu").tap("rl_item_likes_nav"));
    }

    /** On the Likes screen: picks the first photo of my first album and promotes it for 5 likes. */
    private static Phone promoteOnScreen(Phone phone) {
        return openCountDialog(phone).type("et_count_likes_dialog", "5").tap("btn_ok_count_likes_dialog");
    }

    /** On the Likes screen: picks the first photo of my first album and opens the count dialog. */
    private static Phone openCountDialog(Phone phone) {
        return phone.tap("cv_btn_select_photo_setting").tap("cv_item_vk_album").tap("cv_item_vk_photo")
                .tap("cv_btn_start_show_photo_setting");
    }

    /** A photo picked from my albums is promoted for 5 likes: the backend runs it and the statistics list it. */
    @Test
    public void promotesAPhotoFromMyAlbums() {
        Phone phone = promotePhoto(Phone.loggedIn(s -> s.backend().store().setLikes(100, 5)));

        List<Store.PhotoLike> promoted = Phone.standIns().backend().store().photoLikes(100);
        assertEquals(1, promoted.size());
        assertEquals("photo", promoted.get(0).type);
        assertEquals(100, promoted.get(0).objectOwnerId);
        assertEquals(5, promoted.get(0).likesLimit);
        assertEquals(1, promoted.get(0).status);
        assertEquals("5", ((TextView) phone.find("tv_limit_statistics_1_photo_settings")).getText().toString());
    }

    /** A running promotion with no likes left: opening Likes says so, once per visit of the section. */
    @Test
    public void runningPromotionWithoutLikesAsksForLikes() {
        Phone phone = promotePhoto(Phone.loggedIn(s -> s.backend().store().setLikes(100, 5)));
        assertNull(phone.find(NOT_ENOUGH));
        Phone.standIns().backend().store().setLikes(100, 0);

        phone.tap("Open menu").tap("rl_item_news_nav").tap("Open menu").tap("rl_item_likes_nav");
        assertNotNull(phone.find(NOT_ENOUGH));

        phone.tap("btn_cancel_not_enough_likes_dialog").tap("rl_tab_photo_likes_work").tap("rl_tab_photo_likes_settings");
        assertNull(phone.find(NOT_ENOUGH));
    }

    /** The count dialog made anew with its screen (the phone turned) closes, and promoting from the screen still works. */
    @Test
    public void recreatedCountDialogClosesAndPromotingStillWorks() {
        Phone phone = openCountDialog(Phone.loggedIn(s -> s.backend().store().setLikes(100, 5))
                .tap("Open menu").tap("rl_item_likes_nav"));

        phone.activity().recreate();
        phone.settle();

        assertNull(phone.find("btn_ok_count_likes_dialog"));
        promoteOnScreen(phone);
        assertEquals(1, Phone.standIns().backend().store().photoLikes(100).size());
    }
}
