/*
 * Checks that the likes row of a post's detail screen opens the list of users who liked it.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class ContentLikesUsersActivityTest {
    /** The likes row of a post opens who liked it. */
    @Test
    public void likersListed() {
        Phone phone = Phone.loggedIn();
        // Tapping the comments label opens the post's detail screen, which holds the likes row.
        phone.tap("tv_label_comments");

        phone.tap("ll_users_like_section_post_detail");

        assertEquals(ContentLikesUsersActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Anna Smirnova"));
        assertNotNull(phone.find("Sergey Popov"));
    }
}
