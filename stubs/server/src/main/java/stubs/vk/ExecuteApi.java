// Stand-in for VK's "execute" (stubs/): the inline VKScript form the app sends
// (var X = API.<method>({JSON}); ... return {"k":X,...};), run through the stand-in's own methods, and the app's
// stored execute.* procedures, built from the same store.
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ExecuteApi {
    private static final Pattern VAR = Pattern.compile("var\\s+(\\w+)\\s*=\\s*API\\.([\\w.]+)\\s*\\(\\s*(\\{.*?\\})?\\s*\\)\\s*;", Pattern.DOTALL);
    private static final Pattern RETURN = Pattern.compile("return\\s*\\{(.*)\\}\\s*;?\\s*$", Pattern.DOTALL);
    private static final Pattern PAIR = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\\w+)");

    private ExecuteApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("execute", ExecuteApi::script);
        t.put("execute.getProfile", p -> J.o("serv", J.o("uid", p.me, "first_name", J.s(p.s.user(p.me), "first_name"),
                        "last_name", J.s(p.s.user(p.me), "last_name"), "sex", J.l(p.s.user(p.me), "sex"),
                        "counters", p.j.counters(p.me), "time", System.currentTimeMillis() / 1000),
                "user", p.j.user(p.me, p.me, true)));
        t.put("execute.getGuestFirstStep", ExecuteApi::guestFirstStep);
        t.put("execute.getGuestLikes", p -> {
            String[] ids = p.str("item_ids").split(","), types = p.str("item_types").split(",");
            long owner = p.owner();
            JsonArray likes = new JsonArray();
            for (int i = 0; i < ids.length && i < types.length; i++) {
                List<Long> who = ids[i].isBlank() ? new ArrayList<>() : VkStore.newest(p.s.likes(types[i].trim(), owner, Long.parseLong(ids[i].trim())));
                who.remove(owner);
                likes.add(J.a(who));
            }
            return J.o("likes", likes);
        });
        t.put("execute.getUsersByIds", p -> J.o("users", p.j.users(p.ids("item_ids"), p.me)));
        t.put("execute.getUserFriends", p -> {
            List<Long> ids = p.s.friendIds(p.l("user_id", p.me));
            return J.o("count", ids.size(), "items", p.j.users(ids, p.me));
        });
        t.put("execute.getRequestsToFriends", p -> {
            // the viewer's own requests still pending: the people they follow who are no friends
            Map<Long, Long> sent = new HashMap<>();
            p.s.followers.forEach((user, who) -> {
                if (who.containsKey(p.me) && !p.s.isFriend(user, p.me)) sent.put(user, who.get(p.me));
            });
            List<Long> ids = VkStore.newest(sent);
            return J.o("count", ids.size(), "items", p.j.users(p.page(ids), p.me));
        });
        t.put("execute.getAnyProfile", p -> p.j.user(p.needL("user_id"), p.me, true));
        t.put("execute.getConversations", p -> dialogs(p, true));
        t.put("execute.getDialogs", p -> dialogs(p, false));
        t.put("execute.getMessages", p -> {
            long peer = p.needL("id");
            if (p.flag("mark_as_read")) p.s.markRead(p.me, peer);
            return MessagesApi.history(p, peer, p.offset(), p.count(20), 0);
        });
        t.put("execute.searchMessages", p -> {
            String q = p.str("q").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : p.s.messages(p.me)) if (!q.isEmpty() && J.s(m, "text").toLowerCase().contains(q)) found.add(m);
            JsonArray entities = new JsonArray();
            Set<Long> peers = new LinkedHashSet<>(MessagesApi.dialogPeers(p.s, p.me));
            peers.addAll(p.s.friendIds(p.me));
            p.s.groupIds(p.me).forEach(g -> peers.add(-g));
            for (long peer : peers) {
                JsonObject e = MessagesApi.entity(p, peer);
                String name = (J.s(e, "first_name") + " " + J.s(e, "last_name") + " " + J.s(e, "name") + " " + J.s(e, "title")).toLowerCase();
                if (!q.isEmpty() && name.contains(q)) entities.add(e);
            }
            return p.j.owners(J.o("messages", p.j.messages(found, p.me), "vk_entities", entities), VkJson.people(found, p.me), p.me);
        });
        t.put("execute.getUsersLikes", p -> {
            String filter = p.str("filter").replace(" ", "");
            List<Long> ids = WallApi.likers(p, p.need("type"), p.owner(), p.needL("item_id"), filter, p.flag("friends_only"));
            JsonArray items = new JsonArray();
            for (long id : p.page(ids)) {
                if (id < 0) {
                    JsonObject g = p.j.group(id, p.me);
                    items.add(J.o("type", J.s(g, "type"), "id", -id, "name", J.s(g, "name"), "photo_50", g.get("photo_50"), "photo_100", g.get("photo_100")));
                } else {
                    JsonObject u = p.j.user(id, p.me, false);
                    items.add(J.o("id", id, "first_name", u.get("first_name"), "last_name", u.get("last_name"), "photo_50", u.get("photo_50"), "photo_100", u.get("photo_100")));
                }
            }
            return J.o("count", ids.size(), "items", items);
        });
        t.put("execute.getAlbumsWithPreview", p -> {
            long owner = p.l("id", p.me);
            List<JsonObject> albums = new ArrayList<>();
            albums.add(J.o("id", 0, "owner_id", owner, "title", "All photos", "created", 0));
            albums.add(J.o("id", -100, "owner_id", owner, "title", "Photos with me", "created", 0));
            for (long a : new long[]{PhotosApi.PROFILE, PhotosApi.WALL, PhotosApi.SAVED}) {
                if (!p.s.photos(owner, a).isEmpty()) albums.add(J.o("id", a, "owner_id", owner, "title", a == PhotosApi.PROFILE ? "Profile photos" : a == PhotosApi.WALL ? "Wall photos" : "Saved photos", "created", 0));
            }
            albums.addAll(p.s.albums(owner));
            JsonArray items = new JsonArray();
            for (JsonObject a : albums) {
                long id = J.l(a, "id");
                List<JsonObject> photos = id == -100 ? List.of() : p.s.photos(owner, id);
                JsonArray previews = new JsonArray();
                for (JsonObject ph : P.page(photos, 0, 3)) previews.add(J.o("id", J.l(ph, "id"), "owner_id", owner, "sizes", p.j.photo(ph, p.me).get("sizes")));
                JsonObject album = p.j.album(a, p.me);
                album.addProperty("size", photos.size());
                if (!photos.isEmpty()) album.add("sizes", p.j.photo(photos.get(0), p.me).get("sizes"));
                album.add("photos", previews);
                items.add(album);
            }
            return J.o("count", items.size(), "items", items);
        });
        t.put("execute.getFullAllPhotos", p -> {
            List<JsonObject> all = p.s.photos(p.owner(), 0);
            JsonArray items = new JsonArray();
            for (JsonObject ph : P.page(all, p.offset(), p.count(100))) items.add(p.j.photo(ph, p.me));
            return J.o("count", all.size(), "items", items, "offset", p.offset() + items.size(), "countRange", items.size());
        });
        t.put("execute.getPhotoDetail", p -> {
            long[] r = ref(p);
            JsonObject ph = p.s.photo(r[0], r[1]);
            if (ph == null) throw new VkError(200, "Access denied");
            return detail(p, "photo", p.j.photo(ph, p.me), r);
        });
        t.put("execute.getPostDetail", p -> {
            long[] r = ref(p);
            JsonObject post = p.s.post(r[0], r[1]);
            if (post == null) throw new VkError(100, "One of the parameters specified was missing or invalid: post not found");
            return detail(p, "post", p.j.post(post, p.me), r);
        });
        t.put("execute.searchGroups", p -> {
            String q = p.str("q").toLowerCase();
            List<Long> ids = new ArrayList<>();
            p.s.groups.forEach((id, g) -> {
                if (!q.isEmpty() && J.s(g, "name").toLowerCase().contains(q)) ids.add(id);
            });
            return J.o("groups", p.j.groups(p.page(ids), p.me));
        });
        t.put("execute.getGroups", p -> {
            long uid = p.l("uid", p.me);
            int n = 0;
            for (long g : p.ids("gids")) if (p.s.isMember(g, uid)) n++;
            return n;
        });
        t.put("execute.getUsersForQueue", p -> {
            JsonArray users = new JsonArray(), inApp = new JsonArray();
            long day = System.currentTimeMillis() / 1000 - 86400;
            for (long id : p.s.friendIds(p.me)) {
                JsonObject u = p.s.user(id);
                boolean app = u != null && J.l(u, "in_app") == 1;
                if (app) inApp.add(id);
                boolean posted = p.s.wall(id).stream().anyMatch(x -> J.l(x, "from_id") == p.me && J.l(x, "date") > day);
                JsonObject full = p.j.user(id, p.me, false);
                users.add(J.with(full, "has_post", J.b(posted), "is_friend", 1, "in_app", J.b(app), "priority", 0,
                        "deactivated", full.has("deactivated") ? full.get("deactivated") : new JsonPrimitive("")));
            }
            return J.o("friendsInApp", inApp, "users", users);
        });
    }

    /** The VKScript form the app builds, run call by call; a failing call gives false, as in VK. */
    static Object script(P p) throws VkError {
        String code = p.need("code");
        Map<String, JsonElement> vars = new HashMap<>();
        // Only statements of the exact form var X = API.method({...}); are run, one by one in the
        // order found. VK's VKScript also has conditions, loops, arithmetic and field access,
        // which this stub passes over without error. VK allows at most 25 API calls in one
        // execute, a cap this loop does not check.
        Matcher m = VAR.matcher(code);
        while (m.find()) {
            Map<String, String> args = new LinkedHashMap<>();
            if (m.group(3) != null) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(m.group(3)).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonArray()) {
                        List<String> parts = new ArrayList<>();
                        v.getAsJsonArray().forEach(x -> parts.add(x.getAsString()));
                        args.put(e.getKey(), String.join(",", parts));
                    } else {
                        args.put(e.getKey(), v.getAsString());
                    }
                }
            }
            JsonElement result;
            try {
                result = p.api.call(m.group(2), args, p.me);
            } catch (VkError e) {
                // VK also lists each failed call in an execute_errors array sent next to the
                // response; this stub keeps only the false and drops the error.
                result = new JsonPrimitive(false);
            }
            vars.put(m.group(1), result);
        }
        Matcher r = RETURN.matcher(code);
        if (!r.find()) return JsonNull.INSTANCE;
        JsonObject out = new JsonObject();
        // Only a quoted key followed by a word is read. For X.items or X@.id, which VKScript
        // evaluates, the pattern stops at X, so the whole stored result of that call is returned
        // instead of the field. A name with no matching var gives null.
        Matcher pair = PAIR.matcher(r.group(1));
        while (pair.find()) out.add(pair.group(1), vars.getOrDefault(pair.group(2), JsonNull.INSTANCE));
        return out;
    }

    private static long[] ref(P p) throws VkError {
        List<long[]> r = P.refs(p.need("id"));
        if (r.isEmpty()) throw VkError.missing("id");
        return r.get(0);
    }

    /** {photo|post, users, groups, likesUsers, comments (the newest 20, oldest of them first, and the total)} for the detail screens. */
    private static JsonObject detail(P p, String key, JsonObject item, long[] r) {
        String type = key.equals("post") ? "post" : "photo";
        List<Long> likers = VkStore.newest(p.s.likes(type, r[0], r[1]));
        List<JsonObject> all = p.s.comments(type, r[0], r[1]);
        Set<Long> who = new LinkedHashSet<>(List.of(r[0], J.l(item, "from_id")));
        if (item.has("copy_history")) who.addAll(VkJson.authors(VkJson.list(item.getAsJsonArray("copy_history"))));
        JsonObject owners = p.j.owners(new JsonObject(), who, p.me);
        return J.o(key, item, "users", owners.get("profiles"), "groups", owners.get("groups"),
                "likesUsers", p.j.users(P.page(likers, 0, 10), p.me), "comments", p.j.comments(P.page(all, Math.max(0, all.size() - 20), 20), all.size(), type, r[0], p.me));
    }

    /** execute.getConversations (conversations) or execute.getDialogs (dialogs). */
    private static JsonObject dialogs(P p, boolean conversations) {
        List<Long> peers = MessagesApi.dialogPeers(p.s, p.me);
        JsonArray items = new JsonArray();
        Set<Long> who = new LinkedHashSet<>();
        for (long peer : P.page(peers, p.offset(), p.count(20))) {
            List<JsonObject> h = p.s.history(p.me, peer);
            JsonObject last = p.j.message(h.get(0), p.me);
            who.add(peer);
            who.add(J.l(h.get(0), "from_id"));
            JsonObject c = MessagesApi.conversation(p, peer);
            items.add(conversations ? J.o("conversation", c, "last_message", last)
                    : J.o("unread", c.get("unread_count"), "in_read", c.get("in_read"), "out_read", c.get("out_read"), "message", last));
        }
        JsonObject o = p.j.owners(J.o("count", peers.size(), "items", items), who, p.me);
        if (p.offset() == 0) o.add("friends", p.j.users(p.s.friendIds(p.me), p.me));
        return o;
    }

    /** What the guest scan reads: notifications, mentions, gifts, friends, followers, photos and their comments, wall, videos, messages. */
    private static Object guestFirstStep(P p) {
        long owner = p.owner();
        VkStore s = p.s;
        if (p.flag("invisible_on")) s.user(p.me).addProperty("online", 0);
        List<JsonObject> notes = new ArrayList<>();
        JsonArray photoComments = new JsonArray();
        Object[][] objects = {{"post", s.wall(owner)}, {"photo", s.photos(owner, 0)}, {"video", s.videos(owner, 0)}};
        for (Object[] o : objects) {
            String type = (String) o[0];
            @SuppressWarnings("unchecked") List<JsonObject> items = (List<JsonObject>) o[1];
            for (JsonObject item : items) {
                long id = J.l(item, "id");
                JsonObject parent = J.o("id", id, "owner_id", owner);
                s.likes(type, owner, id).forEach((uid, when) -> {
                    if (uid != owner) notes.add(J.o("type", "like_" + type, "date", when, "parent", parent, "feedback", J.o("count", 1, "items", J.a(J.o("from_id", uid)))));
                });
                for (JsonObject c : s.comments(type, owner, id)) {
                    if (J.l(c, "from_id") == owner) continue;
                    notes.add(J.o("type", "comment_" + type, "date", J.l(c, "date"), "parent", parent, "feedback", J.with(c, "attachments", null)));
                    if (type.equals("photo")) photoComments.add(p.j.comment(c, type, owner, p.me));
                }
                for (JsonObject r : s.reposts(type, owner, id)) {
                    notes.add(J.o("type", "copy_" + type, "date", J.l(r, "date"), "parent", parent, "feedback", J.o("count", 1, "items", J.a(J.o("from_id", J.l(r, "from_id"), "id", J.l(r, "id"))))));
                }
            }
        }
        notes.sort((a, b) -> Long.compare(J.l(b, "date"), J.l(a, "date")));
        JsonArray mentions = new JsonArray();
        for (JsonObject post : VkStore.byDate(s.posts.values().stream())) {
            if (J.l(post, "from_id") != owner && J.s(post, "text").contains("[id" + owner + "|")) mentions.add(p.j.post(post, p.me));
        }
        JsonArray gifts = new JsonArray();
        for (JsonObject g : s.gifts) if (J.l(g, "to") == owner) gifts.add(J.o("id", J.l(g, "id"), "from_id", J.l(g, "from_id"), "date", J.l(g, "date")));
        JsonObject o = J.o("notifications", J.a(notes), "mentions", mentions, "gifts", gifts,
                "friends", J.a(s.friendIds(owner)), "followers", J.a(s.followerIds(owner)),
                "photos", J.a(s.photos(owner, 0).stream().map(x -> p.j.photo(x, p.me)).toList()), "photoComments", photoComments,
                "wall", J.a(s.wall(owner).stream().map(x -> p.j.post(x, p.me)).toList()),
                "videos", J.a(s.videos(owner, 0).stream().map(x -> p.j.video(x, p.me)).toList()));
        if (p.flag("can_use_messages")) {
            JsonArray messages = new JsonArray();
            for (JsonObject m : s.messages(owner)) if (J.l(m, "from_id") != owner && J.l(m, "from_id") > 0) messages.add(p.j.message(m, owner));
            o.add("messages", messages);
        }
        if (p.flag("can_use_market")) {
            JsonArray markets = new JsonArray();
            for (JsonObject m : s.market(owner)) {
                markets.add(J.o("id", J.l(m, "id"), "owner_id", owner, "date", J.l(m, "date"), "likes", p.j.likesJson("market", owner, J.l(m, "id"), p.me)));
            }
            o.add("markets", markets);
        }
        return o;
    }
}
