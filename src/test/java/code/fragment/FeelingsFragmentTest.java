package code.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.activity.PayFeelingsActivity;
import code.start.Phone;
import stubs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class FeelingsFragmentTest {
    /** Opens the hidden feeling on the Feelings tab with the given coins. */
    private static Phone openFeeling(int coins) {
        return Phone.loggedIn(s -> s.backend().store().setCoins(100, coins))
                .tap("Open menu").tap("rl_item_recognitions_nav").tap("ЧУВСТВА").tap("Unknown").tap("btn_ok_dialog");
    }

    private static Store.Confession feeling() {
        return Phone.standIns().backend().store().confessions(100).stream().filter(c -> c.type == 2).findFirst().get();
    }

    /** With 100 coins the backend opens the feeling for 100 of them and the sender's name shows. */
    @Test
    public void hundredCoinsRevealTheSender() {
        Phone phone = openFeeling(100);

        assertTrue(feeling().open);
        assertEquals(0, Phone.standIns().backend().store().coins(100));
        assertNotNull(phone.find("Alexey Volkov"));
    }

    /** With 99 coins the pay screen opens instead; nothing is paid or opened. */
    @Test
    public void fewerThanHundredCoinsLeadToThePayScreen() {
        Phone phone = openFeeling(99);

        assertEquals(PayFeelingsActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("You need 1 more coins to open this. Send anonymous recognitions to friends to get them. You have 99 coins."));
        assertFalse(feeling().open);
        assertEquals(99, Phone.standIns().backend().store().coins(100));
    }
}
