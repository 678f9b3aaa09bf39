/*
 * Starts the app from an edited copy of the seed whose backend app params carry two extra ads, one
 * with an unknown type and one with no type. It checks that the app still starts and stores the
 * ads it knows.
 */
package code.serialization.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import code.start.Phone;
import code.utils.Preferences;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdsDeserializerTest {
    /** Ads of an unknown or missing type in the backend's app params are passed over: the app still starts with those params and keeps the ads it knows. */
    @Test
    public void unknownAdsPassedOver() throws Exception {
        Path seed = Files.createTempDirectory("seed");
        for (String name : new String[]{"vk.json", "backend.json"}) {
            try (InputStream in = StandIns.class.getResourceAsStream("/stubs/seed/" + name)) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Both seed files are edited the same way, and a file without the matched text is
                // written back unchanged. The rule is changed so the stored item-list ad can be
                // shown to come from this edited seed.
                Files.writeString(seed.resolve(name), json.replace("\"rule\": \"5|0\"", "\"rule\": \"7|1\"")
                        .replace("\"ads\": [", "\"ads\": [{\"type\": \"ads_fullscreen\", \"data\": {}}, {\"data\": {}},"));
            }
        }

        Phone phone = Phone.start(seed);

        assertNotNull(phone.find("Welcome! Your guests, fans and recognitions are waiting."));
        assertEquals("MyTarget", Preferences.getMyTargetItemListAds().getTypeSourceCustom());
        assertEquals("7|1", Preferences.getMyTargetItemListAds().getRuleCustom());
        assertNotNull(Preferences.getAdsDialog());
    }
}
