package code.utils.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import code.activity.MainActivity;
import code.start.Phone;
import code.utils.Preferences;
import stubs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ManagerAdsTest {
    /**
     * Ads follow the backend's app/get-params, read again on an app_settings push. With interstitials on, a
     * section asks AdMob for one; none loads on this host, so the section stays. With the first 3 days after
     * install free of ads and the app installed yesterday, ads go off: the no-ads screen shows them off.
     */
    @Test
    public void adsFollowTheAppParams() {
        Phone phone = Phone.loggedIn();
        Store store = Phone.standIns().backend().store();
        store.setParam("interstitial_ads", 1);
        store.setParam("all_sections_ads_on", 1);
        phone.push(Map.of("type", "app_settings", "content", "{\"time_showing\":0}"));

        phone.tap("Open menu").tap("rl_item_friends_nav");
        assertEquals(MainActivity.class, phone.activity().getClass());
        assertEquals(0, Preferences.getLastTimeShowAllSectionsInterstitialAds());

        shadowOf(phone.app.getPackageManager()).getInternalMutablePackageInfo(phone.app.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 86400_000L;
        store.setParam("days_without_ads", 3);
        phone.push(Map.of("type", "app_settings", "content", "{\"time_showing\":0}"));

        phone.tap("Open menu").tap("rl_item_no_ads_nav");
        assertTrue(phone.find("btn_unsubscribe").isShown());
    }

    /** An active no-ads subscription stored on the phone turns ads off. */
    @Test
    public void subscriptionTurnsAdsOff() {
        Preferences.saveDaysWithoutAds(0);
        Preferences.saveHasActiveSubscriptionNoAdsSync(false);
        ManagerAds.updateIsOn();
        assertTrue(ManagerAds.isOn());

        Preferences.saveHasActiveSubscriptionNoAdsSync(true);
        ManagerAds.updateIsOn();

        assertFalse(ManagerAds.isOn());
    }
}
