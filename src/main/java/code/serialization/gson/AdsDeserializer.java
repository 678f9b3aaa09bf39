/*
 * Turns an ad JSON object into the matching Ads subclass. Its "type" string is upper-cased and
 * mapped to an AdsType constant, and the same JSON is handed back to Gson's context for that
 * concrete class. Any failure is logged and an UnknownAds is returned instead of throwing.
 */
package code.serialization.gson;

import code.model.parceler.adsKtx.base.AdsType;
import code.model.parceler.adsKtx.DialogAds;
import code.model.parceler.adsKtx.ItemListAds;
import code.model.parceler.adsKtx.NavDrawerBannerAds;
import code.model.parceler.adsKtx.UnknownAds;
import code.model.parceler.adsKtx.base.Ads;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public class AdsDeserializer implements JsonDeserializer<Ads> {
    public final static String TAG = "AdsDeserializer";

    @Override
    public Ads deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final Ads result = new UnknownAds();
        try {
            // A missing "type" makes get return null and getAsString throw, which ends in the
            // catch below.
            String type = json.getAsJsonObject().get("type").getAsString();
            // Locale.ROOT keeps the case mapping independent of the device language. A name with
            // no AdsType constant makes valueOf throw, and a constant not listed below leaves the
            // switch; both end with the UnknownAds result.
            switch (AdsType.valueOf(type.toUpperCase(Locale.ROOT))) {
                case ADS_NAVIGATION_DRAWER_BANNER:
                    return context.deserialize(json, NavDrawerBannerAds.class);
                case ADS_ITEM_LIST:
                    return context.deserialize(json, ItemListAds.class);
                case ADS_DIALOG:
                    return context.deserialize(json, DialogAds.class);
            }
        } catch (Throwable th) {
            Tools.logCrash(TAG, "ERROR parse ads: " + ToolsString.getToString(json), th);
        }
        return result;
    }
}
