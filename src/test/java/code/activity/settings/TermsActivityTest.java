package code.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    /** Terms from the login page shows the privacy page in a WebView. */
    @Test
    public void showsPrivacyPage() {
        // Confirming the splash message leads to login, where the terms link opens the terms
        // screen.
        Phone phone = Phone.start().tap("btn_ok").tap("tv_terms");

        assertEquals(TermsActivity.class, phone.activity().getClass());
        // The screen dump must show a page element with the privacy URL and its title.
        assertTrue(phone.screen().contains("page https://main-server.example/privacy.html \"Privacy policy"));
        assertTrue(phone.find("swipe_refresh_layout_data_terms").isShown());
    }
}
