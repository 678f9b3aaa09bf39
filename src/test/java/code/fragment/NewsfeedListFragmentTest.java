package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import code.start.Phone;
import stubs.vk.VkStore;

@RunWith(RobolectricTestRunner.class)
public class NewsfeedListFragmentTest {
    /** A like on a feed post counts at VK and on the button. */
    @Test
    public void likeCounts() {
        Phone phone = Phone.loggedIn();
        assertEquals("Baked a cake today", text(phone, "view_post_text"));

        phone.tap("cbtn_like");

        assertTrue(Phone.standIns().vk().likes("post", 106, 1).containsKey(100L));
        assertEquals("3", text(phone, "cbtn_like"));
    }

    /** The second page comes by the cursor; at the end of the feed (no next_from) nothing more is asked for. */
    @Test
    public void pagingStopsAtTheEndOfTheFeed() {
        Phone phone = Phone.start();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 40; i++) {
            // one a second: the app takes items of one source and second for one
            Phone.standIns().vk().addPost(100, 100, "Note " + i, new JsonArray(), null).addProperty("date", now - i);
        }
        logIn(phone);

        phone.scroll("fragment_list_list", 49);
        int all = list(phone).getAdapter().getItemCount();
        assertTrue(all > 50);
        phone.scroll("fragment_list_list", 0);
        phone.scroll("fragment_list_list", all - 1);

        assertEquals(all, list(phone).getAdapter().getItemCount());
        assertEquals(2, Phone.standIns().calls().stream().filter(c -> c.method().equals("newsfeed.get")).count());
    }

    /** With vk_ads_on off (the seed), a post marked as ads is left out of the feed. */
    @Test
    public void adsPostDroppedWhenVkAdsOff() {
        Phone phone = Phone.start();
        Phone.standIns().vk().addPost(100, 100, "Sponsored: a bike shop", new JsonArray(), null).addProperty("marked_as_ads", 1);
        logIn(phone);

        assertNull(phone.find("Sponsored: a bike shop"));
        assertEquals("Sponsored: a bike shop", Phone.standIns().vk().wall(100).get(0).get("text").getAsString());
    }

    /** With vk_ads_on in the app's parameters, the same post stays. */
    @Test
    public void adsPostShownWhenVkAdsOn() throws Exception {
        Path seed = Files.createTempDirectory("seed");
        for (String name : new String[]{"vk.json", "backend.json"}) {
            try (InputStream in = VkStore.class.getResourceAsStream("/stubs/seed/" + name)) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Files.writeString(seed.resolve(name), json.replace("\"vk_ads_on\": 0", "\"vk_ads_on\": 1"));
            }
        }
        Phone phone = Phone.start(seed);
        Phone.standIns().vk().addPost(100, 100, "Sponsored: a bike shop", new JsonArray(), null).addProperty("marked_as_ads", 1);
        logIn(phone);

        assertNotNull(phone.find("Sponsored: a bike shop"));
    }

    private static void logIn(Phone phone) {
        if (phone.find("btn_ok") != null) {
            phone.tap("btn_ok");
        }
        phone.tap("tv_btn_vk_login");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("email", "user@example.com");
        form.put("pass", "secret");
        phone.submit(form);
    }

    private static RecyclerView list(Phone phone) {
        return (RecyclerView) phone.find("fragment_list_list");
    }

    private static String text(Phone phone, String id) {
        return ((android.widget.TextView) phone.find(id)).getText().toString();
    }

    /** The menu of another's post (Olga's, first in the feed) reports it, but offers no Delete. */
    @Test
    public void othersPostMenuHasNoDelete() {
        Phone phone = Phone.loggedIn();

        phone.tap("view_post_header_dots");

        assertNotNull(phone.find("Report"));
        assertNull(phone.find("Delete"));
    }
}
