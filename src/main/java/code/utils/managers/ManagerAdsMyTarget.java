/*
 * Loads myTarget native ads into a growing, deduplicated list and hands them out in a repeating
 * cycle. The uploaded flag allows only one loader request at a time. onLoad keeps chaining
 * requests until 20 ads are held or 10 requests have been made.
 */
package code.utils.managers;

import android.content.Context;

import code.utils.Tools;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeAdLoader;

import java.util.ArrayList;
import java.util.List;

public class ManagerAdsMyTarget implements NativeAdLoader.OnLoad {

    private static final String TAG = "ManagerAdsMyTarget";
    private static final int COUNT_ADS_PER_PAGE = 5;
    private static final int COUNT_LOOP_CALLS = 10;                 // количество loop запросов
    private static final int DEFAULT_COUNT_NEED_ADS = 20;           // нужное количество рекламы НЕЗАВИСИМО от того сколько запрашиваем за раз
    private static final int COUNT_NEED_ADS = DEFAULT_COUNT_NEED_ADS;
    public static final float MIN_RATING_LIMIT = 3.5f;              // минимальный рейтинг
    public static final int MIN_VOTES_LIMIT = 100;                  // минимальный голосов для рейтинга

    private List<NativeAd> ads;
    private int lastPosition;
    private int callNumber;
    private boolean uploaded;
    private NativeAdLoader nativeAdLoader;

    public ManagerAdsMyTarget(Context context) {
        ads = new ArrayList<>();
        nativeAdLoader = null;
        // Starts at -1 so the first nextNativeAd returns index 0.
        lastPosition = -1;
        uploaded = true;
        callNumber = 0;

        final int CUSTOM_SLOT_ID = 227526;
        nativeAdLoader = NativeAdLoader.newLoader(CUSTOM_SLOT_ID, COUNT_NEED_ADS, context).setOnLoad(this);
    }

    public ManagerAdsMyTarget checkLoad() {
        Tools.log(TAG, "checkLoad()");

        // Loading is skipped while more than five ads remain past the cursor, but only if fewer
        // than 10 requests were made or 20 ads are held. For example, with 20 ads a cursor at 14
        // returns early, while a cursor at 15 is not below 20 - 5 and calls load().
        if (callNumber < COUNT_LOOP_CALLS || ads.size() >= COUNT_NEED_ADS) {
            // до конца загруженной рекламы ещё больше COUNT_ADS_PER_PAGE позиций
            if (lastPosition < ads.size() - COUNT_ADS_PER_PAGE) {
                return this;
            }
        }
        
        load();
        return this;
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public ManagerAdsMyTarget load() {
        Tools.log(TAG, "load()");
        // A false flag means a request is still in flight, so this call does nothing and is not
        // counted in callNumber.
        if (!uploaded) return this;

        uploaded = false;
        callNumber++;
        nativeAdLoader.load();
        return this;
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        lastPosition++;
        // Wraps to the first ad after the last; with 3 ads the cursor runs 0, 1, 2, 0.
        if (lastPosition < 0 || lastPosition >= ads.size()) lastPosition = 0;
        return ads.get(lastPosition);
    }

    @Override
    public void onLoad(List<NativeAd> loadedAds) {
        Tools.log(TAG, "onLoad(newAds: " + String.valueOf(loadedAds.size()) + ")");
        uploaded = true;
        for (NativeAd newAd : loadedAds) {
            boolean newAdd = true;
            for (NativeAd currAd : ads) {
                try {
                    // A new ad without a banner skips every comparison and so is always added.
                    if (newAd.getBanner() == null) continue;

                    String newTitle = newAd.getBanner().getTitle();
                    String newText = newAd.getBanner().getDescription();
                    String title = currAd.getBanner() == null ? null : currAd.getBanner().getTitle();
                    String text = currAd.getBanner() == null ? null : currAd.getBanner().getDescription();
                    // Two ads are duplicates when both title and description match, ignoring case.
                    // A new ad with a null title or description is never a duplicate.
                    if (newTitle != null && newText != null && newTitle.equalsIgnoreCase(title) && newText.equalsIgnoreCase(text)) {
                        newAdd = false;
                        break;
                    }
                } catch (Throwable ex) {
                    Tools.logCrash(TAG, "ERROR!!! onLoad()", ex);
                }
            }

            if (newAdd) ads.add(newAd);
        }

        // Chains another request, for example after a first batch leaves 12 unique ads and
        // callNumber at 1.
        if (ads.size() < COUNT_NEED_ADS && callNumber < COUNT_LOOP_CALLS) {
            load();
        }
    }

}
