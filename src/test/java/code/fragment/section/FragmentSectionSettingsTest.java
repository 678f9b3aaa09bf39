/*
 * Covers two drawer actions. The version row in settings copies version information to the
 * clipboard, and the rating dialog's top choice sends the user to the app's store page.
 */
package code.fragment.section;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class FragmentSectionSettingsTest {
    /** The version row copies version, code and locale; rating the app "excellent" from the drawer opens its store page. */
    @Test
    public void versionCopiedAndTopRatingOpensStore() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_version_information_setting");
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Version 1.7.5 (175) ru", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        phone.tap("Open menu").tap("rl_item_rating_nav").tap("Отлично!").tap("btn_ok");

        // The last intent recorded by outside() is taken as the one the rating sent. Its data URI
        // names this app's package.
        Intent store = phone.outside().get(phone.outside().size() - 1);
        assertEquals("market://details?id=" + phone.app.getPackageName(), store.getDataString());
    }
}
