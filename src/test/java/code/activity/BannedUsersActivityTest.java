/*
 * Checks the black-list screen end to end: a guest hidden from the Guests section appears there,
 * and unbanning clears the ban at the backend and brings the guest back. A second case hides three
 * guests and drives the list adapter directly to check row reuse and removal notices. Each test
 * builds its state with a `Phone` that taps through the app from a logged-in start.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class BannedUsersActivityTest {
    /** Settings -> Black list shows the hidden guest; unbanning removes the ban on the backend and the guest is back. */
    @Test
    public void listsHiddenGuestsAndUnbans() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav");
        // Only the first delete taps the dialog's OK button; the later deletes in the next test
        // tap none.
        phone.tap("Maria").tap("ll_content_menu_item_delete_guests").tap("btn_ok_dialog");

        phone.tap("Open menu").tap("rl_item_settings_nav").tap("rl_black_list_general_setting");

        assertEquals(BannedUsersActivity.class, phone.activity().getClass());
        assertNotNull(phone.find("Maria Ivanova"));
        phone.tap("iv_btn_unbanned_item_banned_user");
        // The bans are kept per account, and 100 is the logged-in user.
        assertTrue(Phone.standIns().backend().store().bans(100).isEmpty());
        assertNotNull(phone.find("No blocked users"));

        phone.back().tap("Open menu").tap("rl_item_guests_nav");
        assertNotNull(phone.find("Maria"));
    }

    /** With three blocked guests a reused first-row holder shows no corners in the middle; unbanning all empties the list. */
    @Test
    public void severalBlockedGuests() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_guests_nav");
        // Three guests are hidden, so the list should hold one row for each of them plus one more
        // item.
        phone.tap("Maria").tap("ll_content_menu_item_delete_guests").tap("btn_ok_dialog");
        phone.tap("Dmitry").tap("ll_content_menu_item_delete_guests");
        phone.tap("Elena").tap("ll_content_menu_item_delete_guests");
        phone.tap("Open menu").tap("rl_item_settings_nav").tap("rl_black_list_general_setting");
        RecyclerView list = (RecyclerView) phone.find("rv_banned_users");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Three hidden guests give four items, so the adapter holds one item beyond the user rows.
        assertEquals(4, adapter.getItemCount());

        // One holder is bound first at position 1 and then at position 2, so the middle binding
        // must clear whatever background the earlier row left on the reused view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 2);
        assertNull(holder.itemView.getBackground());

        // A one-element array lets the anonymous observer add up the removed counts.
        int[] removed = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });
        for (int i = 0; i < 3; i++) {
            phone.tap("iv_btn_unbanned_item_banned_user");
        }
        // The removed counts add up to four after three unbans, so emptying the list also drops
        // the extra item.
        assertEquals(4, removed[0]);
    }
}
