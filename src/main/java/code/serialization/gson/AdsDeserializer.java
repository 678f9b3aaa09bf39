package code.serialization.gson;

import code.model.parceler.ads.base.AdsType;
import code.model.parceler.adsKtx.DialogAds;
import code.model.parceler.adsKtx.ItemListAds;
import code.model.parceler.adsKtx.NavDrawerBannerAds;
import code.model.parceler.adsKtx.UnknownAds;
import code.model.parceler.adsKtx.base.Ads;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import h3.j_2;
import h3.k;
import h3.l;
import h3.p_2;

import java.lang.reflect.Type;

public class AdsDeserializer implements k<Ads> {
    public final static String TAG = "AdsDeserializer";

    @Override
    public Ads deserialize(l json, Type typeOfT, j_2 context) throws p_2 {
        // Fallback for a missing type, a name absent from AdsType, a value with no case, or a
        // failing parse. Errors are logged and never rethrown.
        final Ads result = new UnknownAds();
        try {
            String type = json.c().o("type").g();
            // Upper-casing lets lower-case type strings match AdsType names; valueOf throws on an
            // unknown name, which ends in the catch.
            switch (AdsType.valueOf(type.toUpperCase())) {
                case ADS_NAVIGATION_DRAWER_BANNER:
                    return context.a(json, NavDrawerBannerAds.class);
                case ADS_ITEM_LIST:
                    return context.a(json, ItemListAds.class);
                case ADS_DIALOG:
                    return context.a(json, DialogAds.class);
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR parse ads: " + ToolsString.getToString(json), th);
        }
        return result;
    }
}
