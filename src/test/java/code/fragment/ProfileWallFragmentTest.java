package code.fragment;

import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class ProfileWallFragmentTest {
    /** J37: my own newest post, deleted from my wall, is gone at VK and from the list. */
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
}
