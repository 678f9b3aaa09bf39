/*
 * Checks the group profile: its members list shows everyone on the first page and only friends on
 * the second. A complaint sent after another screen was opened and closed over the group is
 * answered with as many toasts as before. `names` reads the name text of each row a page's list
 * has laid out.
 */
package code.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class GroupProfileActivityTest {
    /** From my groups a group's info shows its members; the friends tab keeps only the members who are friends. */
    @Test
    public void membersOfAGroupAllAndFriends() {
        Phone phone = Phone.loggedIn();
        phone.tap("Open menu").tap("rl_item_groups_nav").tap("Moscow Photo Club").tap("Info").tap("rl_subscribers_other");

        // Pages are read as pager children, with page 0 holding all members and page 1 holding the
        // friends.
        ViewPager pager = (ViewPager) phone.activity().findViewById(R.id.view_pager);
        assertEquals(List.of("Ivan Petrov", "Maria Ivanova", "Elena Kuznetsova", "Alexey Volkov", "Tatiana Orlova"), names(pager.getChildAt(0)));
        assertEquals(List.of("Maria Ivanova", "Elena Kuznetsova", "Alexey Volkov"), names(pager.getChildAt(1)));
    }

    /** After a screen over the group was opened and closed, a complaint is answered as often as before. */
    @Test
    public void complaintAfterReturningAnsweredAsBefore() {
        Phone phone = Phone.loggedIn();
        phone.tap("Open menu").tap("rl_item_groups_nav").tap("Moscow Photo Club").tap("Info");
        int toasts = ShadowToast.shownToastCount();
        // The 1200 ms wait lets a delayed answer show its toast before it is counted.
        phone.menu("action_complain").tap("Spam").waitFor(1200);
        int first = ShadowToast.shownToastCount() - toasts;

        // The links screen is opened over the group and closed again, so the second complaint runs
        // after the screen has come back.
        phone.tap("rl_links_other").back();
        toasts = ShadowToast.shownToastCount();
        phone.menu("action_complain").tap("Spam").waitFor(1200);
        // The test compares toast counts, so a complaint answered twice or not at all after
        // returning changes the count.
        assertEquals(first, ShadowToast.shownToastCount() - toasts);
    }

    /**
     * Only child views attached to the list are read, so the result covers the rows laid out on
     * screen.
     */
    private static List<String> names(View page) {
        RecyclerView list = page.findViewById(R.id.fragment_list_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.view_personRow_name)).getText().toString());
        }
        return names;
    }
}
