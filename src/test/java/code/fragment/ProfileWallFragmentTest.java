package code.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class ProfileWallFragmentTest {
    /** My own newest post, deleted from my wall, is gone at VK and from the list. */
    @Test
    public void deleteOwnPost() {
        Phone phone = Phone.loggedIn();
        JsonObject newest = Phone.standIns().vk().wall(100).get(0);
        String text = newest.get("text").getAsString();
        phone.tap("Open menu").tap("My profile");

        phone.tap("view_post_header_dots").tap("Delete");

        assertNull(Phone.standIns().vk().post(100, newest.get("id").getAsLong()));
        assertNull(phone.find(text));
    }

    /** Maria's post on my wall is reported as a post of my wall (owner 100), with its id. */
    @Test
    public void reportsOthersPostOnMyWall() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("My profile").scroll("fragment_list_list", 3);
        View post = phone.find("Happy birthday, Ivan!");
        while (post.findViewById(R.id.view_post_header_dots) == null) {
            post = (View) post.getParent();
        }
        post.findViewById(R.id.view_post_header_dots).performClick();

        phone.settle().tap("Report").tap("Spam");

        assertTrue(Phone.standIns().calls().stream().anyMatch(c -> c.method().equals("wall.reportPost")
                && c.params().get("owner_id").equals("100") && c.params().get("post_id").equals("2")));
    }
}
