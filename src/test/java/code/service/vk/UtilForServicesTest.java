package code.service.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.vk.sdk.api.model.VKApiPost;

import code.model.Guest;

/** The guest rules of the search; the 90-day window and banned or deleted pages are tested through the app (GetGuestsServiceTest, GuestsFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class UtilForServicesTest {
    /** Found guests come newest first; a visit already stored (same guest, same time) and a banned guest drop out, a new visit of a stored guest stays. */
    @Test
    public void filteringOldGuests() {
        ArrayList<Guest> found = guests(102, 1000, 103, 3000, 104, 2000, 102, 4000);
        ArrayList<Guest> stored = guests(102, 1000, 105, 500);

        ArrayList<Guest> fresh = UtilForServices.filteringOldGuests("test", found, stored, new long[]{104});

        assertEquals(List.of(102L, 103L), ids(fresh));
        assertEquals(4000, fresh.get(0).getDate());
    }

    /** With nothing stored yet, a banned guest still drops out. */
    @Test
    public void filteringOldGuestsFirstSearch() {
        ArrayList<Guest> fresh = UtilForServices.filteringOldGuests("test", guests(102, 1000, 104, 2000), new ArrayList<>(), new long[]{104});

        assertEquals(List.of(102L), ids(fresh));
    }

    /** An older post first on the wall (a pinned one) does not hide a newer post that holds the strings. */
    @Test
    public void hasSubStringInWallPostsAfterOlderPost() {
        ArrayList<VKApiPost> posts = new ArrayList<>();
        posts.add(post(500, "pinned"));
        posts.add(post(2000, "my top fans"));

        assertTrue(UtilForServices.hasSubStringInWallPosts("test", posts, 1000, "top", "fans"));
    }

    /** A guest counts only if it is another user (positive id, not the owner) seen after the cycle's start. */
    @Test
    public void tryAddedGuest() {
        ArrayList<Guest> list = new ArrayList<>();
        assertTrue(UtilForServices.tryAddedGuest(list, 102, 2001, 100, 2000));
        assertFalse(UtilForServices.tryAddedGuest(list, 103, 2000, 100, 2000));
        assertFalse(UtilForServices.tryAddedGuest(list, 100, 3000, 100, 2000));
        assertFalse(UtilForServices.tryAddedGuest(list, -5, 3000, 100, 2000));
        assertEquals(1, list.size());
        assertEquals(100, list.get(0).getIdOwnerVk());
        assertEquals(2001, list.get(0).getDate());
    }

    private static ArrayList<Guest> guests(long... idAndDate) {
        ArrayList<Guest> list = new ArrayList<>();
        for (int i = 0; i < idAndDate.length; i += 2) list.add(new Guest().setIdGuest(idAndDate[i]).setDate(idAndDate[i + 1]));
        return list;
    }

    private static VKApiPost post(long date, String text) {
        VKApiPost post = new VKApiPost();
        post.date = date;
        post.text = text;
        return post;
    }

    private static List<Long> ids(List<Guest> guests) {
        List<Long> ids = new ArrayList<>();
        for (Guest g : guests) ids.add(g.getIdGuest());
        return ids;
    }
}
