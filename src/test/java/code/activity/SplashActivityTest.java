package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** The server's message shows on the splash screen; closing it leads to the login screen. */
    @Test
    public void showsServerMessageThenLogin() {
        Phone phone = Phone.start();
        assertEquals(SplashActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Welcome! Your guests, fans and recognitions are waiting."));

        phone.tap("btn_ok");

        assertEquals(LoginActivity.class, phone.activity().getClass());
    }
}
