package code.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class EditStatusUserProfileDialogFragmentTest {
    /** My new status is saved at VK (status.set) and shows again when my profile is opened anew. */
    @Test
    public void newStatusIsSaved() {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").tap("ИНФО").tap("ll_status");

        phone.type("et_text", "Reading a good book").tap("btn_ok");

        assertEquals("Reading a good book", Phone.standIns().vk().user(100).get("status").getAsString());
        phone.back().tap("Ivan Petrov").tap("ИНФО");
        assertNotNull(phone.find("Reading a good book"));
    }

    /** I tap save and switch away before VK answers: back in the app, the dialog has closed and my status shows. */
    @Test
    public void statusSavedWhileAwayClosesTheDialog() {
        Phone phone = Phone.loggedIn();
        phone.tap("Ivan Petrov").tap("ИНФО").tap("ll_status");
        phone.type("et_text", "Reading a good book");

        phone.find("btn_ok").performClick();
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(phone.activity()), "controller");
        screen.pause().stop();
        phone.settle();
        screen.restart().resume().visible();
        phone.settle();

        assertEquals("Reading a good book", Phone.standIns().vk().user(100).get("status").getAsString());
        assertNull(phone.find("et_text"));
        assertNotNull(phone.find("Reading a good book"));
    }
}
