package code.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsActivityKtxTest {
    /** The coins counter opens the shop; without a store its offers are never matched, nothing can be bought. */
    @Test
    public void noStoreNoOffers() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_recognitions_nav").tap("action_score_coins").waitFor(1000);

        assertEquals(BuyCoinsActivityKtx.class, phone.activity().getClass());
        assertNotNull(phone.find("srl_loading_pay_coins"));
        assertNull(phone.find("100 coins"));
        assertEquals(0, Phone.standIns().backend().store().coins(100));
    }
}
