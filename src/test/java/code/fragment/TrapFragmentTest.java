package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

import code.start.Phone;
import stubs.backend.Store;
import stubs.vk.VkStore;

@RunWith(RobolectricTestRunner.class)
public class TrapFragmentTest {
    private static Phone traps() {
        return Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav").tap("rl_tab_trap");
    }

    private static Phone send(Phone phone) {
        return phone.tap("btn_send_trap").tap("btn_send_trap_dialog");
    }

    /** Sending a trap posts it on the user's wall and spends one of the 5 traps on the backend. */
    @Test
    public void sendingPostsTheTrapAndSpendsOne() {
        Phone phone = traps();
        VkStore vk = Phone.standIns().vk();
        int posts = vk.wall(100).size();
        assertNotNull(phone.find("tv_count_trap_5"));

        send(phone);

        assertEquals(posts + 1, vk.wall(100).size());
        assertTrue(vk.wall(100).get(0).toString().contains("photo-122583831_"));
        assertEquals(4, Phone.standIns().backend().store().trapCount(100));
        assertNotNull(phone.find("tv_count_trap_4"));
    }

    /** Five traps, then none until the backend's clock has moved two hours on: then one is back. */
    @Test
    public void fiveTrapsThenOneBackAfterTwoHours() {
        Phone phone = traps();
        Store store = Phone.standIns().backend().store();
        int posts = Phone.standIns().vk().wall(100).size();
        for (int i = 0; i < 5; i++) {
            send(phone);
        }
        assertEquals(0, store.trapCount(100));

        phone.tap("btn_send_trap");

        assertEquals("No traps left. Wait for the next one.", ShadowToast.getTextOfLatestToast());
        assertEquals(posts + 5, Phone.standIns().vk().wall(100).size());
        store.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofHours(2)));
        phone.tap("rl_tab_guest").tap("rl_tab_trap");
        assertEquals(1, store.trapCount(100));
        assertNotNull(phone.find("tv_count_trap_1"));
    }

    /**
     * The publish dialog made anew with its screen (the phone turned) has no trap tab to publish for: it closes rather
     * than offer a send that posts nothing, and the trap tab sends as before.
     */
    @Test
    public void recreatedPublishDialogClosesAndTheTrapTabStillSends() {
        Phone phone = traps();
        int posts = Phone.standIns().vk().wall(100).size();
        phone.tap("btn_send_trap");

        phone.activity().recreate();
        phone.settle();

        assertNull(phone.find("btn_send_trap_dialog"));
        send(phone.tap("rl_tab_trap"));
        assertEquals(posts + 1, Phone.standIns().vk().wall(100).size());
        assertEquals(4, Phone.standIns().backend().store().trapCount(100));
    }
}
