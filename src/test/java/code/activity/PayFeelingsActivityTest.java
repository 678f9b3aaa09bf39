/*
 * Checks a paid recognition: after a friend and a feeling are picked, paying stores a confession
 * for that friend at the backend and credits the sender 10 coins. The follow-up dialog then posts
 * to the friend's wall from the sender.
 */
package code.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import code.start.Phone;
import stubs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PayFeelingsActivityTest {
    /** A recognition for a picked friend is stored at the backend, earns 10 coins, and the friend is told on their wall. */
    @Test
    public void sendsARecognitionToAFriend() {
        // Anna is user 101, so her confessions are read under that id.
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_recognitions_nav").tap("tv_btn_post_recognitions")
                .tap("tv_name_friend_feelings").tap("Anna Smirnova").tap("I like you").tap("ll_btn_pay_coins");

        List<Store.Confession> toAnna = Phone.standIns().backend().store().confessions(101);
        Store.Confession sent = toAnna.get(0);
        assertEquals(100, sent.fromUser);
        assertEquals(1, sent.type);
        assertEquals(1, sent.answer);
        // The sender's balance reads 10 after the payment.
        assertEquals(10, Phone.standIns().backend().store().coins(100));

        // The wall is counted before the dialog button is tapped, so exactly one new post is
        // expected.
        int posts = Phone.standIns().vk().wall(101).size();
        phone.tap("btn_send_confession_vk_dialog");

        assertEquals(posts + 1, Phone.standIns().vk().wall(101).size());
        // The newest post on Anna's wall must come from the logged-in user 100.
        assertEquals(100, Phone.standIns().vk().wall(101).get(0).get("from_id").getAsLong());
    }
}
