/*
 * Opens the info tab of the user's own profile and checks where each row leads. Birthday and city
 * send outside intents, an edit action and a geo query. The followers row opens FollowersActivity,
 * which lists as many users as VK holds followers for user 100.
 */
package code.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import code.activity.FollowersActivity;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    /** Birthday and city hand off to the calendar and maps; followers opens the followers list. */
    @Test
    public void rowsOpenTheirScreens() {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").tap("ИНФО");

        phone.tap("rl_birthday_basic_info").tap("tv_age_city");
        List<Intent> outside = phone.outside();
        // Birthday is tapped before city, so its intent is second-to-last in the outside list.
        assertEquals(Intent.ACTION_EDIT, outside.get(outside.size() - 2).getAction());
        assertEquals("geo:0,0?q=Russia, Moscow", outside.get(outside.size() - 1).getDataString());

        phone.tap("rl_subscribers_other");
        assertEquals(FollowersActivity.class, phone.activity().getClass());
        assertEquals(Phone.standIns().vk().followerIds(100).size(),
                ((androidx.recyclerview.widget.RecyclerView) phone.find("rv_search_user")).getAdapter().getItemCount());
    }
}
