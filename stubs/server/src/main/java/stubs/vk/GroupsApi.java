// Stand-in for the VK API's groups and board methods (stubs/).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GroupsApi {
    private GroupsApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("groups.get", p -> {
            long uid = p.l("user_id", p.me);
            String filter = p.str("filter");
            List<Long> ids = new ArrayList<>();
            for (long g : p.s.groupIds(uid)) {
                String type = J.s(p.s.groups.get(g), "type");
                boolean ok = filter.isEmpty() || filter.contains("admin") || filter.contains("editor") || filter.contains("moder")
                        ? filter.isEmpty() || p.s.isAdmin(g, uid)
                        : filter.contains(type.equals("page") ? "publics" : type.equals("event") ? "events" : "groups");
                if (ok) ids.add(g);
            }
            List<Long> page = p.page(ids);
            return J.o("count", ids.size(), "items", p.flag("extended") ? p.j.groups(page, p.me) : J.a(page));
        });
        t.put("groups.getById", p -> p.j.groups(groupIds(p), p.me));
        t.put("groups.getSettings", p -> {
            long gid = groupIds(p).get(0);
            if (!p.s.isAdmin(gid, p.me)) throw VkError.denied();
            // Answers an array holding the group object, unlike VK's groups.getSettings, which
            // answers one object of settings fields.
            return J.a(p.j.group(gid, p.me));
        });
        t.put("groups.getMembers", p -> {
            long gid = groupIds(p).get(0);
            List<Long> ids = new ArrayList<>(p.s.members.getOrDefault(gid, Set.of()));
            if (p.str("filter").equals("friends")) ids.removeIf(id -> !p.s.isFriend(id, p.me));
            ids.sort(p.str("sort").equals("id_desc") ? java.util.Comparator.reverseOrder() : java.util.Comparator.naturalOrder());
            return UsersApi.people(p, ids);
        });
        t.put("board.getTopics", p -> {
            long gid = Math.abs(p.needL("group_id"));
            List<JsonObject> all = p.s.topics.getOrDefault(gid, List.of());
            // Here profiles is always empty and can_add_topics is always 1, while VK fills
            // profiles for extended=1 and sets can_add_topics by the caller's rights.
            return J.o("count", all.size(), "items", p.page(all), "profiles", new JsonArray(), "can_add_topics", 1);
        });
    }

    /** group_id or group_ids: ids or screen names. */
    static List<Long> groupIds(P p) throws VkError {
        List<Long> ids = new ArrayList<>();
        for (String x : (p.str("group_ids") + "," + p.str("group_id")).split(",")) {
            if (x.isBlank()) continue;
            for (Map.Entry<Long, JsonObject> g : p.s.groups.entrySet()) {
                String name = J.s(g.getValue(), "screen_name");
                if (x.trim().replace("-", "").equals(String.valueOf(g.getKey())) || x.trim().equals(name)) ids.add(g.getKey());
            }
        }
        if (ids.isEmpty()) throw new VkError(100, "One of the parameters specified was missing or invalid: group_id");
        return ids;
    }
}
