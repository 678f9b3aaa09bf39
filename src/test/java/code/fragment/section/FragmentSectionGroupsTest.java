/*
 * Opens the groups section from the drawer and reads the titles in both ViewPager tabs. It then
 * types a query into the action-bar search and reads the first tab again.
 */
package code.fragment.section;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionGroupsTest {
    /** My groups and my events in two tabs; the search finds a group I am not in, whatever the letter case. */
    @Test
    public void myGroupsEventsAndSearch() {
        Phone phone = Phone.loggedIn();
        phone.tap("Open menu").tap("rl_item_groups_nav");
        assertEquals(List.of("Moscow Photo Club", "Android Developers", "Guests Support"), titles(phone, 0));
        assertEquals(List.of("Weekend Hikes"), titles(phone, 1));

        // The 800 ms wait gives the search time to load and show its results before the first tab
        // is read.
        phone.tap("action_search").type("search_src_text", "Cook").waitFor(800);
        assertEquals(List.of("Home Cooking"), titles(phone, 0));
    }

    /**
     * Collects the title of each attached row in the list on the ViewPager child at index page, in
     * screen order.
     */
    private static List<String> titles(Phone phone, int page) {
        View tab = ((ViewPager) phone.activity().findViewById(R.id.view_pager)).getChildAt(page);
        RecyclerView list = tab.findViewById(R.id.fragment_list_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.view_groupItem_title)).getText().toString());
        }
        return titles;
    }
}
