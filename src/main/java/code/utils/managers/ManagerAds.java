/*
 * Keeps a cached on/off flag for ads and gates AdMob interstitials on it. isOn computes the flag
 * lazily through updateIsOn from the no-ads subscription and the days since install. updateIsOn
 * broadcasts when the flag flips. Both tryShow methods add their own preference checks and then
 * call showInterstitialAds. That method loads an interstitial and shows it once loaded, if the
 * activity is still alive and ads are still on.
 */
package code.utils.managers;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;

import code.GuestsVkApp;
import code.R;
import code.utils.Constants;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsDate;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Decides from the ads settings of app/get-params and the no-ads subscription whether ads are shown,
 * and shows the AdMob interstitials on section opens.
 */
public class ManagerAds {

    public static final String TAG = "ManagerAds";

    /**
     * Null until first computed; a Boolean so isOn can tell not-yet-computed apart from off.
     */
    private static Boolean isOn;

    /**
     * Ads are on unless the no-ads subscription is active or the install is younger than
     * days_without_ads.
     */
    public static boolean isOn() {
        if (isOn == null) {
            updateIsOn();
        }
        return isOn;
    }

    /**
     * Recomputes the state; a change is broadcast as BROADCAST_CHANGE_ADS_IS_ON.
     */
    public static void updateIsOn() {
        // Example: no subscription, installed 2 days ago, days without ads 3: 2 >= 3 is false, so
        // ads stay off.
        boolean on = !Preferences.hasActiveSubscriptionNoAds()
                && getDaysFromInstall() >= Preferences.getDaysWithoutAds();
        // The first computation, starting from null, never broadcasts; only a flip from a known
        // value does.
        boolean changed = isOn != null && isOn != on;
        isOn = on;
        if (changed) {
            Tools.sendBroadcast(GuestsVkApp.getContext(), new Intent(Constants.BROADCAST_CHANGE_ADS_IS_ON));
        }
    }

    /**
     * With interstitial_ads_logic ONE_TIME an interstitial of the sections is shown at most once a day.
     */
    public static void tryShowAllSectionsInterstitialAds(Activity activity) {
        if (!isOn() || !Preferences.hasInterstitialAds() || !Preferences.allSectionsAdsOn()) {
            return;
        }
        // Under any other logic, the sections interstitial shows on every call that passes the
        // checks above.
        if (Constants.INTERSTITIAL_ADS_LOGIC_ONE_TIME == Preferences.getInterstitialAdsLogic()
                && DateUtils.isToday(Preferences.getLastTimeShowAllSectionsInterstitialAds())) {
            return;
        }
        showInterstitialAds(activity, true);
    }

    public static void tryShowGuestsInterstitialAds(Activity activity) {
        if (isOn() && Preferences.hasInterstitialAds()) {
            showInterstitialAds(activity, false);
        }
    }

    private static void showInterstitialAds(final Activity activity, final boolean allSections) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_ads_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Loading is asynchronous, so the activity may be finishing or ads may have
                    // turned off meanwhile; both are checked again.
                    if (!activity.isFinishing() && isOn()) {
                        interstitialAd.show();
                        // The time is saved only on an actual show, so a failed or skipped load
                        // does not use up the day.
                        if (allSections) {
                            Preferences.saveLastTimeShowAllSectionsInterstitialAds(System.currentTimeMillis());
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Tools.log(TAG, "onAdFailedToLoad(" + errorCode + ")");
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! showInterstitialAds()", t);
        }
    }

    private static long getDaysFromInstall() {
        try {
            return ToolsDate.countDaysToNow(GuestsVkApp.getContext().getPackageManager()
                    .getPackageInfo(GuestsVkApp.getContext().getPackageName(), 0).firstInstallTime);
        } catch (Throwable t) {
            Tools.logCrash(TAG, "ERROR!!! getDaysFromInstall()", t);
            // On failure the install counts as endlessly old, so the days-without-ads rule never
            // keeps ads off.
            return Long.MAX_VALUE;
        }
    }
}
