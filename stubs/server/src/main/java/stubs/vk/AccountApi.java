// Stand-in for the VK API's account methods (stubs/): push devices, online state, blacklist, profile edits.
package stubs.vk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("account.registerDevice", p -> {
            p.s.devices.put(p.need("device_id"), p.str("settings"));
            return 1;
        });
        t.put("account.unregisterDevice", p -> {
            p.s.devices.remove(p.str("device_id"));
            return 1;
        });
        t.put("account.getPushSettings", p -> {
            String settings = p.s.devices.get(p.need("device_id"));
            if (settings == null) throw new VkError(100, "One of the parameters specified was missing or invalid: device_id");
            return J.o("disabled", 0, "settings", settings.isEmpty() ? new JsonObject() : JsonParser.parseString(settings));
        });
        t.put("account.setPushSettings", p -> {
            p.s.devices.put(p.need("device_id"), p.str("settings"));
            return 1;
        });
        t.put("account.setOffline", p -> {
            p.s.user(p.me).addProperty("online", 0);
            return 1;
        });
        t.put("account.ban", p -> ban(p, true));
        t.put("account.unban", p -> ban(p, false));
        t.put("account.saveProfileInfo", p -> {
            JsonObject u = p.s.user(p.me);
            // First and last names are written at once here and the reply is always {"changed":1};
            // in VK a name change goes to review as a name request, the shown name stays until it
            // is approved, and the reply carries a name_request object.
            for (String k : new String[]{"first_name", "last_name", "bdate", "status"}) if (!p.str(k).isEmpty()) u.addProperty(k, p.str(k));
            for (String k : new String[]{"sex", "relation", "bdate_visibility"}) if (!p.str(k).isEmpty()) u.addProperty(k, p.l(k, 0));
            if (!p.str("relation_partner_id").isEmpty()) u.addProperty("relation_partner", p.l("relation_partner_id", 0));
            if (p.l("country_id", 0) > 0) u.add("country", find(p.s.countries, p.l("country_id", 0)));
            if (p.l("city_id", 0) > 0) u.add("city", find(p.s.cities, p.l("city_id", 0)));
            return J.o("changed", 1);
        });
    }

    private static int ban(P p, boolean on) throws VkError {
        long who = p.needL("owner_id");
        if (!p.s.exists(who)) throw new VkError(100, "One of the parameters specified was missing or invalid: owner_id");
        VkStore.ban(p.s.blacklist, p.me, who, on);
        return 1;
    }

    private static JsonObject find(Iterable<JsonElement> list, long id) throws VkError {
        for (JsonElement e : list) {
            if (J.l(e.getAsJsonObject(), "id") == id) return J.o("id", id, "title", J.s(e.getAsJsonObject(), "title"));
        }
        throw new VkError(100, "One of the parameters specified was missing or invalid: unknown id " + id);
    }
}
