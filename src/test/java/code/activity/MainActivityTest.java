package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.activity.payment.SubscriptionNoAdsActivityKtx;
import code.start.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The section's title: the news and profile toolbars show it in a view of their own. */
    private static String title(Phone phone) {
        for (String id : new String[]{"tv_custom_title", "tv_toolbar"}) {
            View v = phone.find(id);
            if (v instanceof TextView) {
                return ((TextView) v).getText().toString();
            }
        }
        return String.valueOf(((AppCompatActivity) phone.activity()).getSupportActionBar().getTitle());
    }

    private static long calls(String method) {
        return Phone.standIns().calls().stream().filter(c -> c.method().equals(method) && c.userId() == 100).count();
    }

    /** Each drawer row opens its section; avatar, friends online and no-ads; the coins counter. */
    @Test
    public void drawerRowsOpenTheirSections() {
        Phone phone = Phone.loggedIn(s -> s.backend().store().setCoins(100, 250));
        String[][] rows = {{"rl_item_guests_nav", "Guests"}, {"rl_item_fans_nav", "Fans"}, {"rl_item_likes_nav", "Likes"},
                {"rl_item_friends_nav", "Friends"}, {"rl_item_profile_nav", "Ivan Petrov"}, {"rl_item_messages_nav", "Messages"},
                {"rl_item_groups_nav", "Groups"}, {"rl_item_faq_nav", "FAQ"}, {"rl_item_settings_nav", "Settings"},
                {"rl_item_news_nav", "News"}, {"iv_avatar_nav", "Ivan Petrov"}, {"ll_friends_online", "Friends"},
                {"rl_item_recognitions_nav", "Recognitions"}};
        for (String[] row : rows) {
            phone.tap("Open menu").tap(row[0]);
            assertTrue(row[0] + ": " + title(phone), title(phone).startsWith(row[1]));
        }
        assertEquals("250", ((TextView) phone.find("tv_score_menu")).getText().toString());

        phone.tap("Open menu").tap("rl_item_no_ads_nav");
        assertEquals(SubscriptionNoAdsActivityKtx.class, phone.activity().getClass());
    }

    /** The drawer counts the guests the Guests section shows (not a deleted one); a push's badge sets the unread counter at once. */
    @Test
    public void drawerCountersFollowGuestsAndBadge() {
        Phone phone = Phone.loggedIn(s -> s.backend().store().visit(115, 100)).tap("Open menu").tap("rl_item_guests_nav");
        int shown = ((RecyclerView) phone.find("rv_guests")).getAdapter().getItemCount();
        phone.tap("Open menu");
        assertEquals(String.valueOf(shown), ((TextView) phone.find("tv_count_guests_nav")).getText().toString());

        phone.push(Map.of("type", "chat", "badge", "4"));

        assertEquals("4", ((TextView) phone.find("tv_counter_item_messages_nav")).getText().toString());
    }

    /** With invisible mode on, the next news load (after the prompt) sets the user offline at VK. */
    @Test
    public void invisibleModeSetsOfflineOnNewsLoad() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("ll_invisibility").back();
        phone.tap("tv_custom_title").tap("Friends");
        assertEquals(0, calls("account.setOffline"));

        phone.tap("Continue");

        assertEquals(1, calls("account.setOffline"));
        assertEquals(0, Phone.standIns().vk().user(100).get("online").getAsInt());
    }

    /** Declining the invisible-mode prompt loads no news. */
    @Test
    public void declinedPromptLoadsNoNews() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("ll_invisibility").back();
        long loads = calls("newsfeed.get");
        phone.tap("tv_custom_title").tap("Friends");

        phone.tap("Cancel");

        assertEquals(loads, calls("newsfeed.get"));
        assertEquals(0, calls("account.setOffline"));
        assertTrue(phone.find("News is hidden while invisible mode is on").isShown());
    }

    /** Both drawer switches keep their state when the app starts again. */
    @Test
    public void switchesPersistAcrossRestart() {
        Phone.loggedIn().tap("Open menu").tap("ll_invisibility").tap("ll_unread");

        Phone phone = Phone.start().tap("Open menu");

        assertEquals(MainActivity.class, phone.activity().getClass());
        assertTrue(((Checkable) phone.find("sc_invisibility")).isChecked());
        assertTrue(((Checkable) phone.find("sc_unread")).isChecked());
    }
}
