/*
 * Changes three basic settings, leaves the screen and opens it again, then checks each control
 * shows the chosen value, so the choices were stored and not only held by the open screen's views.
 */
package code.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class BasicSettingsActivityTest {
    /** The start section, GIF autoplay and adult content (Ivan is of age) stay as chosen on the next visit. */
    @Test
    public void choicesStayOnTheNextVisit() {
        // Tapping the autoplay row offers choices and Never is picked by its text; tapping the
        // adult content row toggles its switch on.
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_basic_general_setting")
                .tap("rb_guests_section_default").tap("rl_autoplay_gif_media_setting").tap("Never")
                .tap("rl_show_adult_content_setting");

        // Leaving and reopening builds the screen again from stored values.
        phone.back().tap("rl_basic_general_setting");

        assertTrue(((Checkable) phone.find("rb_guests_section_default")).isChecked());
        assertEquals("Never", ((TextView) phone.find("tv_value_autoplay_gif_media_setting")).getText().toString());
        assertTrue(((Checkable) phone.find("sc_show_adult_content_setting")).isChecked());
    }
}
