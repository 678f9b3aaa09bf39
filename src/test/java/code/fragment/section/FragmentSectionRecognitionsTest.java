package code.fragment.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.R;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionRecognitionsTest {
    /** The recognitions sent to me, by tab, with their senders' VK names; a feeling hides its sender. */
    @Test
    public void showsRecognitionsByTab() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_recognitions_nav");
        assertNotNull(phone.find("Olga Popova"));
        assertNull(phone.find("Unknown"));

        phone.tap("ЧУВСТВА");

        assertNotNull(phone.find("Unknown"));
        assertNotNull(phone.find("Sympathy"));
    }

    /** Each tab counts the recognitions of its own type, before its page is opened: the seed has one of types 1, 2, 3. */
    @Test
    public void eachTabCountsItsOwnType() {
        TabLayout tabs = (TabLayout) Phone.loggedIn().tap("Open menu").tap("rl_item_recognitions_nav").find("tabLayout");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            TextView counter = tab.findViewById(R.id.tv_counter);
            shown.append(((TextView) tab.findViewById(R.id.tv_text)).getText()).append(' ')
                    .append(counter.getVisibility() == View.VISIBLE ? counter.getText() : "-").append("; ");
        }
        assertEquals("ПРИЗНАНИЯ 1; ЧУВСТВА 1; КОМПЛИМЕНТЫ 1; ВЗГЛЯДЫ -; МЕЧТЫ -; ЖЕЛАНИЯ -; ", shown.toString());
    }
}
