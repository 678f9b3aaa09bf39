package code.serialization.gson;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import code.api.ApiFactory;
import code.model.parceler.adsKtx.DialogAds;
import code.model.parceler.adsKtx.ItemListAds;
import code.model.parceler.adsKtx.NavDrawerBannerAds;
import code.model.parceler.adsKtx.UnknownAds;
import code.model.parceler.adsKtx.base.Ads;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdsDeserializerTest {
    /** The backend's app params: each ad becomes the class of its type with its data; an unknown or missing type gives UnknownAds and the rest still parse. */
    @Test
    public void appParamsAdsByType() throws Exception {
        Path seed = Files.createTempDirectory("seed");
        for (String name : new String[]{"vk.json", "backend.json"}) {
            try (InputStream in = StandIns.class.getResourceAsStream("/stubs/seed/" + name)) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Files.writeString(seed.resolve(name), json.replace("\"ads\": [", "\"ads\": [{\"type\": \"ads_fullscreen\", \"data\": {}}, {\"data\": {}},"));
            }
        }
        try (StandIns ignored = StandIns.start(seed)) {
            List<Ads> ads = ApiFactory.getGuestsVkService().getAppParams().execute().body().getStruct().getAds();

            List<Class<?>> types = new ArrayList<>();
            for (Ads a : ads) types.add(a.getClass());
            assertEquals(List.of(UnknownAds.class, UnknownAds.class, NavDrawerBannerAds.class, ItemListAds.class, DialogAds.class), types);
            assertEquals("MyTarget", ((ItemListAds) ads.get(3)).getAds().getTypeSourceCustom());
            assertEquals("5|0", ((ItemListAds) ads.get(3)).getAds().getRuleCustom());
        }
    }
}
