package code.fragment.section;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionRecognitionsTest {
    /** J21: the recognitions sent to me, by tab, with their senders' VK names; a feeling hides its sender. */
    @Test
    public void showsRecognitionsByTab() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_recognitions_nav");
        assertNotNull(phone.find("Olga Popova"));
        assertNull(phone.find("Unknown"));

        phone.tap("ЧУВСТВА");

        assertNotNull(phone.find("Unknown"));
        assertNotNull(phone.find("Sympathy"));
    }
}
