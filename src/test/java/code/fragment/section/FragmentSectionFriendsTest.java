/*
 * Opens the friends section from the drawer and checks how the search-parameter panel narrows the
 * list. Sex and a lower age bound are set first, then unknown ages are turned off and a city is
 * picked. names() reads the shown rows after each step.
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
public class FragmentSectionFriendsTest {
    /** The friends synced after login fill the list; the filter panel (sex, age, city from the friends) narrows it. */
    @Test
    public void filterPanelNarrowsFriends() {
        Phone phone = Phone.loggedIn();
        phone.tap("Open menu").tap("rl_item_friends_nav");
        assertEquals(8, names(phone).size());

        phone.tap("action_search").tap("rl_search_params").tap("rb_male_sex_search_params")
                .select("s_age_from_search_params", 30 - 13);
        assertEquals(List.of("Dmitry Sokolov", "Sergey Popov", "Viktor Zaitsev"), names(phone));

        phone.check("sc_with_indeterminate_age_search_params", false).tap("ll_city_search_params").tap("Novosibirsk");
        assertEquals(List.of("Sergey Popov"), names(phone));
    }

    /**
     * Reads the name text of each row view attached to the RecyclerView on the ViewPager's first
     * child. Rows not laid out as child views are not counted, so the size check of eight relies
     * on every friend row being attached.
     */
    private static List<String> names(Phone phone) {
        View page = ((ViewPager) phone.activity().findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView list = page.findViewById(R.id.fragment_list_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.view_personRow_name)).getText().toString());
        }
        return names;
    }
}
