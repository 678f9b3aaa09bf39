/*
 * Adds 40 posts to user 100's wall, opens My profile and scrolls to the list's end five times. It
 * then checks that the list holds 45 items and that wall.get was called with count 20 only at
 * offsets 0, 20, 40 and 60.
 */
package code.fragment.base;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.start.Phone;
import stubs.vk.VkApi;

@RunWith(RobolectricTestRunner.class)
public class BaseTypedListFragmentTest {
    /** My wall of 45 posts comes 20 at a time: each scroll to the end asks for the next page once, and after an empty page nothing more is asked. */
    @Test
    public void nextPageOncePerScrollToTheEnd() {
        long now = System.currentTimeMillis() / 1000;
        Phone phone = Phone.loggedIn(s -> {
            // The dates start a minute back and step one second apart, so each added post has its
            // own date.
            for (int i = 0; i < 40; i++) s.vk().addPost(100, 100, "Note " + i, new JsonArray(), null).addProperty("date", now - 60 - i);
        });
        phone.tap("Open menu").tap("My profile");
        RecyclerView list = (RecyclerView) phone.find("fragment_list_list");

        // Five scrolls are one more than the four page requests; the fifth must ask for nothing,
        // because offset 60 came back empty.
        for (int i = 0; i < 5; i++) {
            phone.scroll("fragment_list_list", list.getAdapter().getItemCount() - 1);
        }

        assertEquals(45, list.getAdapter().getItemCount());
        List<String> offsets = new ArrayList<>();
        for (VkApi.Call c : Phone.standIns().calls()) {
            // Matching on owner_id and a count of 20 keeps only this list's page requests out of
            // all recorded VK calls.
            if (c.method().equals("wall.get") && "100".equals(c.params().get("owner_id")) && "20".equals(c.params().get("count"))) {
                offsets.add(c.params().get("offset"));
            }
        }
        assertEquals(List.of("0", "20", "40", "60"), offsets);
    }
}
