// Stand-in for the VK API's wall, newsfeed and likes methods, and for the polls and market items posts and walls
// carry (stubs/).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers for wall, newsfeed, likes, polls and market-comment calls under their VK
 * method names in the given map. The static helpers below build post lists, comment pages and
 * liker lists, and comments and createComment also serve photo and video objects.
 */
final class WallApi {
    private WallApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("wall.get", p -> {
            long owner = p.owner();
            List<JsonObject> all = new ArrayList<>(p.s.wall(owner));
            if (p.str("filter").equals("owner")) all.removeIf(x -> J.l(x, "from_id") != owner);
            if (p.str("filter").equals("others")) all.removeIf(x -> J.l(x, "from_id") == owner);
            return posts(p, p.page(all), all.size(), true);
        });
        t.put("wall.getById", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (long[] r : P.refs(p.need("posts"))) if (p.s.post(r[0], r[1]) != null) found.add(p.s.post(r[0], r[1]));
            JsonObject o = posts(p, found, found.size(), p.flag("extended"));
            return p.flag("extended") ? o : o.get("items");
        });
        t.put("wall.post", p -> {
            long owner = p.owner();
            if (owner != p.me && !(owner > 0 ? p.s.isFriend(owner, p.me) : p.s.isMember(owner, p.me))) {
                throw new VkError(214, "Access to adding post denied");
            }
            JsonArray att = refs(p.str("attachments"));
            if (p.str("message").isEmpty() && att.isEmpty()) throw VkError.missing("message");
            long from = owner < 0 && p.flag("from_group") ? owner : p.me;
            return J.o("post_id", J.l(p.s.addPost(owner, from, p.str("message"), att, null), "id"));
        });
        t.put("wall.repost", p -> {
            String object = p.need("object");
            List<long[]> r = P.refs(object);
            if (r.isEmpty()) throw VkError.missing("object");
            String type = object.startsWith("wall") ? "post" : object.replaceAll("[-\\d_].*", "");
            long owner = r.get(0)[0], id = r.get(0)[1];
            String ref = VkStore.ref(type, owner, id);
            if (p.j.attachment(ref, p.me) == null) throw new VkError(100, "One of the parameters specified was missing or invalid: object not found");
            JsonObject post = p.s.addPost(p.me, p.me, p.str("message"), type.equals("post") ? new JsonArray() : J.a(ref), ref);
            return J.o("success", 1, "post_id", J.l(post, "id"), "reposts_count", p.s.reposts(type, owner, id).size(),
                    "likes_count", p.s.likes(type, owner, id).size());
        });
        t.put("wall.getReposts", p -> {
            List<JsonObject> all = p.s.reposts("post", p.owner(), p.needL("post_id"));
            return posts(p, p.page(all), all.size(), true);
        });
        t.put("wall.getComments", p -> comments(p, "post", p.owner(), p.needL("post_id")));
        // When a comment is a reply, the real API lists the ids of its parent comments in
        // parents_stack. This stub always returns an empty array, even when reply_to_comment is
        // set.
        t.put("wall.createComment", p -> J.o("comment_id", createComment(p, "post", p.owner(), p.needL("post_id")), "parents_stack", new JsonArray()));
        t.put("wall.deleteComment", p -> deleteComment(p, "post"));
        t.put("wall.delete", p -> {
            long owner = p.owner(), id = p.needL("post_id");
            JsonObject post = p.s.post(owner, id);
            if (post == null) throw new VkError(100, "One of the parameters specified was missing or invalid: post_id");
            if (owner != p.me && J.l(post, "from_id") != p.me && !p.s.isAdmin(owner, p.me)) throw VkError.denied();
            p.s.posts.remove(owner + "_" + id);
            return 1;
        });
        // The real method files a complaint with a reason. This stub ignores the reason, only
        // checks that the post exists, and then returns 1.
        t.put("wall.reportPost", p -> {
            if (p.s.post(p.needL("owner_id"), p.needL("post_id")) == null) throw new VkError(100, "One of the parameters specified was missing or invalid: post_id");
            return 1;
        });
        t.put("newsfeed.get", WallApi::newsfeed);
        t.put("newsfeed.getLists", p -> {
            JsonArray items = new JsonArray();
            for (JsonObject l : p.s.newsfeedLists.getOrDefault(p.me, List.of())) items.add(J.o("id", J.l(l, "id"), "title", J.s(l, "title")));
            return J.o("count", items.size(), "items", items);
        });
        t.put("newsfeed.addBan", p -> newsfeedBan(p, true));
        t.put("newsfeed.deleteBan", p -> newsfeedBan(p, false));
        t.put("newsfeed.getBanned", p -> {
            List<Long> users = new ArrayList<>(), groups = new ArrayList<>();
            for (long id : p.s.newsfeedBans(p.me)) (id > 0 ? users : groups).add(Math.abs(id));
            return p.flag("extended") ? J.o("profiles", p.j.users(users, p.me), "groups", p.j.groups(groups, p.me))
                    : J.o("members", J.a(users), "groups", J.a(groups));
        });
        t.put("likes.add", p -> J.o("likes", p.s.like(p.need("type"), p.owner(), p.needL("item_id"), p.me, true)));
        t.put("likes.delete", p -> J.o("likes", p.s.like(p.need("type"), p.owner(), p.needL("item_id"), p.me, false)));
        t.put("polls.create", p -> {
            JsonArray answers = new JsonArray();
            for (JsonElement e : com.google.gson.JsonParser.parseString(p.need("add_answers")).getAsJsonArray()) {
                answers.add(J.o("id", p.s.newId(), "text", e.getAsString(), "voters", new JsonArray()));
            }
            JsonObject poll = J.o("id", p.s.newId(), "owner_id", p.owner(), "created", System.currentTimeMillis() / 1000,
                    "question", p.need("question"), "answers", answers, "anonymous", p.flag("is_anonymous"));
            p.s.polls.put(p.owner() + "_" + J.l(poll, "id"), poll);
            return p.j.poll(poll, p.me);
        });
        t.put("polls.getVoters", p -> {
            JsonObject poll = p.s.poll(p.owner(), p.needL("poll_id"));
            if (poll == null) throw new VkError(100, "One of the parameters specified was missing or invalid: poll_id");
            List<Long> wanted = p.ids("answer_ids");
            JsonArray out = new JsonArray();
            for (JsonElement e : poll.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                if (!wanted.isEmpty() && !wanted.contains(J.l(a, "id"))) continue;
                List<Long> ids = VkStore.voters(a);
                if (p.flag("friends_only")) ids.removeIf(id -> !p.s.isFriend(id, p.me));
                out.add(J.o("answer_id", J.l(a, "id"), "users", J.o("count", ids.size(), "items", J.a(P.page(ids, p.offset(), p.count(100))))));
            }
            return out;
        });
        t.put("market.getComments", p -> {
            if (p.s.marketItem(p.owner(), p.needL("item_id")) == null) throw new VkError(1403, "Item not found");
            return comments(p, "market", p.owner(), p.needL("item_id"));
        });
        t.put("likes.getList", p -> {
            List<Long> ids = likers(p, p.need("type"), p.owner(), p.needL("item_id"), p.str("filter"), p.flag("friends_only"));
            if (p.flag("skip_own")) ids.remove(p.me);
            List<Long> page = p.page(ids);
            return J.o("count", ids.size(), "items", p.flag("extended") ? p.j.users(page, p.me) : J.a(page));
        });
    }

    /** Users who liked (filter "likes") or reposted ("copies") an object, newest first. */
    static List<Long> likers(P p, String type, long owner, long item, String filter, boolean friendsOnly) {
        Set<Long> ids = new LinkedHashSet<>();
        if (filter.isEmpty() || filter.contains("likes")) ids.addAll(VkStore.newest(p.s.likes(type, owner, item)));
        if (filter.contains("copies")) for (JsonObject r : p.s.reposts(type, owner, item)) ids.add(J.l(r, "from_id"));
        if (friendsOnly) ids.removeIf(id -> !p.s.isFriend(id, p.me));
        return new ArrayList<>(ids);
    }

    /** {count, items[, profiles, groups]} of posts. */
    static JsonObject posts(P p, List<JsonObject> page, int count, boolean extended) {
        JsonArray items = new JsonArray();
        for (JsonObject x : page) items.add(p.j.post(x, p.me));
        JsonObject o = J.o("count", count, "items", items);
        return extended ? p.j.owners(o, VkJson.authors(VkJson.list(items)), p.me) : o;
    }

    static JsonArray refs(String list) {
        JsonArray a = new JsonArray();
        for (String x : list.split(",")) if (!x.isBlank()) a.add(x.trim());
        return a;
    }

    /** A comment list for a post, photo or video, as wall/photos/video.getComments answer. */
    static JsonObject comments(P p, String type, long owner, long item) {
        List<JsonObject> all = new ArrayList<>(p.s.comments(type, owner, item));
        if (p.str("sort").equals("desc")) java.util.Collections.reverse(all);
        long start = p.l("start_comment_id", 0);
        int from = 0;
        for (int i = 0; start != 0 && i < all.size(); i++) if (J.l(all.get(i), "id") == start) from = i;
        List<JsonObject> rest = all.subList(from, all.size());
        return p.j.comments(P.page(rest, p.offset(), p.count(20)), all.size(), type, owner, p.me);
    }

    static long createComment(P p, String type, long owner, long item) throws VkError {
        boolean exists = switch (type) {
            case "post" -> p.s.post(owner, item) != null;
            case "photo" -> p.s.photo(owner, item) != null;
            default -> p.s.video(owner, item) != null;
        };
        if (!exists) throw new VkError(100, "One of the parameters specified was missing or invalid: object not found");
        JsonArray att = refs(p.str("attachments"));
        if (p.l("sticker_id", 0) > 0) att.add("sticker" + p.l("sticker_id", 0));
        if (p.str("message").isEmpty() && att.isEmpty()) throw VkError.missing("message");
        JsonObject c = p.s.addComment(type, owner, item, p.me, p.str("message"), p.l("reply_to_comment", 0), System.currentTimeMillis() / 1000);
        c.add("attachments", att);
        return J.l(c, "id");
    }

    static int deleteComment(P p, String type) throws VkError {
        long owner = p.owner(), id = p.needL("comment_id");
        for (Map.Entry<String, List<JsonObject>> e : p.s.comments.entrySet()) {
            if (!e.getKey().startsWith(type + ":" + owner + "_")) continue;
            for (JsonObject c : e.getValue()) {
                if (J.l(c, "id") != id) continue;
                if (J.l(c, "from_id") != p.me && owner != p.me) throw VkError.denied();
                e.getValue().remove(c);
                return 1;
            }
        }
        throw new VkError(100, "One of the parameters specified was missing or invalid: comment_id");
    }

    private static int newsfeedBan(P p, boolean on) {
        for (long id : p.ids("user_ids")) VkStore.ban(p.s.newsfeedBans, p.me, id, on);
        for (long id : p.ids("group_ids")) VkStore.ban(p.s.newsfeedBans, p.me, -Math.abs(id), on);
        return 1;
    }

    /** Posts (or photos, videos) of friends, groups, followed users and the viewer, newest first, less banned sources. */
    static Object newsfeed(P p) {
        Set<Long> sources = new LinkedHashSet<>();
        String src = p.str("source_ids");
        if (src.startsWith("list")) {
            for (JsonObject l : p.s.newsfeedLists.getOrDefault(p.me, List.of())) {
                if (("list" + J.l(l, "id")).equals(src)) l.getAsJsonArray("source_ids").forEach(e -> sources.add(e.getAsLong()));
            }
        } else {
            sources.addAll(p.s.friendIds(p.me));
            if (!src.equals("friends")) {
                sources.add(p.me);
                p.s.groupIds(p.me).forEach(g -> sources.add(-g));
                p.s.followers.forEach((user, who) -> {
                    if (who.containsKey(p.me)) sources.add(user);
                });
            }
        }
        sources.removeAll(p.s.newsfeedBans(p.me));
        String filters = p.str("filters");
        List<JsonObject> items = new ArrayList<>();
        for (long owner : sources) {
            if (filters.contains("photo")) {
                for (JsonObject ph : p.s.photos(owner, 0)) {
                    items.add(J.o("type", "photo", "source_id", owner, "date", J.l(ph, "date"), "post_id", J.l(ph, "id"),
                            "photos", J.o("count", 1, "items", J.a(p.j.photo(ph, p.me)))));
                }
            } else if (filters.contains("video")) {
                for (JsonObject v : p.s.videos(owner, 0)) {
                    items.add(J.o("type", "video", "source_id", owner, "date", J.l(v, "date"), "post_id", J.l(v, "id"),
                            "video", J.o("count", 1, "items", J.a(p.j.video(v, p.me)))));
                }
            } else {
                for (JsonObject post : p.s.wall(owner)) items.add(p.j.newsPost(post, p.me));
            }
        }
        items.sort((a, b) -> Long.compare(J.l(b, "date"), J.l(a, "date")));
        int offset = (int) p.l("start_from", 0), count = p.count(50);
        List<JsonObject> page = P.page(items, offset, count);
        Set<Long> who = new LinkedHashSet<>(sources);
        who.addAll(VkJson.authors(page));
        // In the real API next_from is an opaque string. This stub uses the plain numeric offset
        // instead and reads start_from back as a number.
        String next = offset + count < items.size() ? String.valueOf(offset + count) : null;
        return p.j.owners(J.o("items", J.a(page), "next_from", next), who, p.me);
    }
}
