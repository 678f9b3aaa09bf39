package code.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class BuyLikesActivityTest {
    /** The likes counter opens the offers; buying one finds no store, so it ends unpaid and the balance stays 0. */
    @Test
    public void buyingWithoutAStoreEndsUnpaid() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_likes_nav").tap("action_score_photo_likes");
        assertEquals(BuyLikesActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("500 likes"));

        phone.tap("100 likes");
        phone.tap("btn_cancel"); // the store never answers

        assertEquals("The payment failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Phone.standIns().backend().store().likes(100));
    }
}
