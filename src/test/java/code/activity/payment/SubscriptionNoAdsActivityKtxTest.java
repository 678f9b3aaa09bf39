package code.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.belreren.billing_google_play_wrapper.PurchaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.start.Phone;
import code.utils.Preferences;
import code.utils.managers.ManagerAds;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionNoAdsActivityKtxTest {
    /** Settings -> No ads subscription; the billing library finds no store on this host: the offers stay loading, nothing is bought, ads stay on. */
    @Test
    public void noStoreBuysNothing() {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_settings_nav").tap("rl_no_ads_subscription_general_setting");

        assertEquals(SubscriptionNoAdsActivityKtx.class, phone.activity().getClass());
        assertTrue(phone.find("srl_loading_subscription_no_ads").isShown());
        assertTrue(ManagerAds.isOn());
    }

    /** A subscription the backend does not confirm (mob-purchases/check-subscriptions) keeps ads on; the user may retry. */
    @Test
    public void failedSubscriptionCheckKeepsAdsOn() throws Exception {
        Phone phone = Phone.loggedIn().tap("Open menu").tap("rl_item_no_ads_nav");
        SubscriptionNoAdsActivityKtx screen = (SubscriptionNoAdsActivityKtx) phone.activity();
        Purchase purchase = new Purchase("{\"productId\":\"no_ads_month\",\"purchaseToken\":\"token-1\",\"purchaseState\":1}", "signature");

        screen.instanceDisableAdsSubscriptionBillingViewModel().checkSubscription(screen, new PurchaseInfo(purchase));
        phone.settle();

        assertTrue(ManagerAds.isOn());
        assertFalse(Preferences.hasActiveSubscriptionNoAds());
        assertNotNull(phone.find("The purchase failed"));
    }
}
