// Stand-in for the VK API's users, friends, status and database methods (stubs/).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class UsersApi {
    private UsersApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("users.get", p -> {
            List<Long> ids = p.ids("user_ids");
            if (ids.isEmpty() && p.str("user_ids").isEmpty()) ids = List.of(p.me);
            JsonArray a = new JsonArray();
            for (long id : ids) a.add(p.j.user(id, p.me, p.str("fields").contains("counters")));
            return a;
        });
        t.put("users.getFollowers", p -> people(p, p.s.followerIds(p.l("user_id", p.me))));
        t.put("users.getSubscriptions", p -> {
            long uid = p.l("user_id", p.me);
            List<JsonObject> all = new ArrayList<>();
            for (long g : p.s.groupIds(uid)) {
                JsonObject group = p.j.group(g, p.me);
                if (J.s(group, "type").equals("page")) all.add(group);
            }
            p.s.followers.forEach((user, who) -> {
                if (who.containsKey(uid)) all.add(J.with(p.j.user(user, p.me, false), "type", "profile"));
            });
            return J.o("count", all.size(), "items", p.page(all));
        });
        t.put("users.report", p -> {
            p.needL("user_id");
            return 1;
        });
        t.put("friends.get", p -> {
            List<Long> ids = p.s.friendIds(p.l("user_id", p.me));
            if (p.str("order").equals("name")) ids.sort(Comparator.comparing(id -> name(p, id)));
            return people(p, ids);
        });
        t.put("friends.search", p -> {
            String q = p.str("q").toLowerCase();
            List<Long> ids = new ArrayList<>();
            for (long id : p.s.friendIds(p.l("user_id", p.me))) if (name(p, id).toLowerCase().contains(q)) ids.add(id);
            return people(p, ids);
        });
        // Every stored country comes back in one response, whatever offset and count ask for. VK's
        // database.getCountries honours both of those parameters.
        t.put("database.getCountries", p -> J.o("count", p.s.countries.size(), "items", p.s.countries));
        t.put("database.getCities", p -> {
            long country = p.needL("country_id");
            String q = p.str("q").toLowerCase();
            List<JsonElement> l = new ArrayList<>();
            for (JsonElement e : p.s.cities) {
                JsonObject c = e.getAsJsonObject();
                if (J.l(c, "country_id") == country && J.s(c, "title").toLowerCase().contains(q)) l.add(c);
            }
            return J.o("count", l.size(), "items", P.page(l, p.offset(), p.count(100)));
        });
        t.put("status.set", p -> {
            long group = p.l("group_id", 0);
            JsonObject target = group != 0 ? p.s.groups.get(Math.abs(group)) : p.s.user(p.me);
            if (group != 0 && !p.s.isAdmin(group, p.me)) throw VkError.denied();
            target.addProperty("status", p.str("text"));
            return 1;
        });
    }

    static String name(P p, long id) {
        JsonObject u = p.s.user(id);
        return u == null ? "" : J.s(u, "first_name") + " " + J.s(u, "last_name");
    }

    /** {count, items}: user objects when fields are asked for, else ids. */
    static JsonObject people(P p, List<Long> ids) {
        List<Long> page = p.page(ids);
        return J.o("count", ids.size(), "items", p.str("fields").isEmpty() ? J.a(page) : p.j.users(page, p.me));
    }
}
