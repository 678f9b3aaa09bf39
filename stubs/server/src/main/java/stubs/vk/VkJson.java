// Stand-in for the VK API (stubs/): renders the store's users, groups, posts, photos, videos, docs, comments and
// messages, polls as VK's API returns them (standard VK field names, 1/0 for booleans), seen by one viewer.
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VkJson {
    static final String CDN = "https://sun1.userapi.com/";
    private static final Pattern REF = Pattern.compile("^(photo|video|doc|wall|poll)(-?\\d+)_(\\d+)");
    /** Photo size letters with their longest side, as VK names them. */
    private static final Object[][] SIZES = {{"s", 75}, {"m", 130}, {"x", 604}, {"y", 807}, {"z", 1080}, {"w", 1280},
            {"o", 130}, {"p", 200}, {"q", 320}, {"r", 510}};

    private final VkStore s;

    VkJson(VkStore s) {
        this.s = s;
    }

    // ---- users and groups ----

    String avatarBase(long uid) {
        JsonObject u = s.users.get(uid);
        if (u != null && !J.s(u, "photo_id").isEmpty()) {
            long[] r = P.refs(J.s(u, "photo_id")).get(0);
            if (s.photo(r[0], r[1]) != null) return photoBase(r[0], r[1]);
        }
        return CDN + "c" + uid + "/avatar.png";
    }

    public JsonObject user(long id, long viewer, boolean full) {
        JsonObject u = s.users.get(id);
        if (u == null) u = J.o("id", id, "first_name", "DELETED", "last_name", "", "deactivated", "deleted");
        String dead = J.s(u, "deactivated");
        String base = dead.isEmpty() ? avatarBase(id) : "https://vk.com/images/deactivated_100.png";
        boolean online = J.l(u, "online") == 1 && dead.isEmpty();
        long partner = J.l(u, "relation_partner");
        JsonObject partnerUser = partner == 0 ? null : s.users.get(partner);
        JsonObject o = J.o("id", id, "first_name", J.s(u, "first_name"), "last_name", J.s(u, "last_name"),
                "deactivated", dead.isEmpty() ? null : dead, "sex", J.l(u, "sex"),
                "photo_50", base + "?s=50", "photo_100", base + "?s=100", "photo_200", base + "?s=200",
                "photo_200_orig", base + "?s=200", "photo_400_orig", base + "?s=400", "photo_max", base + "?s=200",
                "photo_max_orig", base + "?s=400");
        if (!dead.isEmpty()) return o;
        // online_mobile is always 0 and can_see_all_posts always 1 here, whatever the stored user
        // holds. VK sets both per user and per viewer.
        return J.with(o, "bdate", opt(u, "bdate"), "city", u.get("city"), "country", u.get("country"),
                "online", J.b(online), "online_mobile", 0,
                "last_seen", J.o("time", online ? System.currentTimeMillis() / 1000 : u.has("last_seen") ? J.l(u, "last_seen") : s.loadedAt - 7200, "platform", 7),
                "photo_id", opt(u, "photo_id"), "domain", J.s(u, "domain").isEmpty() ? "id" + id : J.s(u, "domain"),
                "screen_name", J.s(u, "domain").isEmpty() ? "id" + id : J.s(u, "domain"), "status", J.s(u, "status"),
                "relation", J.l(u, "relation"),
                "relation_partner", partnerUser == null ? null : J.o("id", partner, "first_name", J.s(partnerUser, "first_name"), "last_name", J.s(partnerUser, "last_name")),
                "first_name_gen", J.s(u, "first_name_gen").isEmpty() ? J.s(u, "first_name") : J.s(u, "first_name_gen"),
                "can_post", J.b(id == viewer || s.isFriend(id, viewer)), "can_see_all_posts", 1,
                "can_write_private_message", J.b(!s.blacklist(id).contains(viewer)),
                "is_friend", id == viewer ? null : J.b(s.isFriend(id, viewer)),
                "friend_status", id == viewer ? null : s.isFriend(id, viewer) ? 3 : s.requests.getOrDefault(viewer, Map.of()).containsKey(id) ? 2
                        : s.requests.getOrDefault(id, Map.of()).containsKey(viewer) ? 1 : 0,
                "common_count", id == viewer ? null : common(id, viewer),
                "blacklisted_by_me", id == viewer ? null : J.b(s.blacklist(viewer).contains(id)),
                "bdate_visibility", id == viewer ? (u.has("bdate_visibility") ? J.l(u, "bdate_visibility") : 1) : null,
                "mobile_phone", opt(u, "mobile_phone"), "home_phone", opt(u, "home_phone"), "skype", opt(u, "skype"),
                "site", opt(u, "site"), "instagram", opt(u, "instagram"), "twitter", opt(u, "twitter"),
                "counters", full ? counters(id) : null);
    }

    private static String opt(JsonObject u, String key) {
        return u.has(key) ? J.s(u, key) : null;
    }

    private int common(long a, long b) {
        Set<Long> x = new LinkedHashSet<>(s.friendIds(a));
        x.retainAll(s.friendIds(b));
        return x.size();
    }

    JsonObject counters(long id) {
        List<Long> groupIds = s.groupIds(id);
        long pages = groupIds.stream().filter(g -> "page".equals(J.s(s.groups.get(g), "type"))).count();
        long following = s.followers.values().stream().filter(m -> m.containsKey(id)).count();
        // audios, notes and user_photos are fixed at 0 here, even if the store holds such data. VK
        // reports the user's real counts for these.
        return J.o("albums", s.albums(id).size(), "videos", s.videos(id, 0).size(), "audios", 0, "photos", s.photos(id, 0).size(),
                "notes", 0, "gifts", s.gifts.stream().filter(g -> J.l(g, "to") == id).count(), "groups", groupIds.size(),
                "friends", s.friendIds(id).size(),
                "online_friends", s.friendIds(id).stream().filter(f -> J.l(s.users.getOrDefault(f, new JsonObject()), "online") == 1).count(),
                "user_photos", 0, "followers", s.followerIds(id).size(), "subscriptions", following, "pages", pages,
                "docs", s.docs(id).size());
    }

    public JsonArray users(Collection<Long> ids, long viewer) {
        JsonArray a = new JsonArray();
        for (long id : new LinkedHashSet<>(ids)) if (id > 0) a.add(user(id, viewer, false));
        return a;
    }

    public JsonObject group(long gid, long viewer) {
        gid = Math.abs(gid);
        JsonObject g = s.groups.get(gid);
        if (g == null) return J.o("id", gid, "name", "DELETED", "screen_name", "club" + gid, "type", "group", "deactivated", "deleted");
        String base = CDN + "g" + gid + "/avatar.png";
        long owner = -gid;
        JsonArray contacts = new JsonArray();
        for (JsonElement a : g.has("admins") ? g.getAsJsonArray("admins") : new JsonArray()) contacts.add(J.o("user_id", a.getAsLong()));
        // Any admin gets admin_level 3 here. VK uses 1, 2 or 3 for moderator, editor and
        // administrator. verified is always 0 and can_message always 1, where VK gives each group
        // its own values.
        return J.o("id", gid, "name", J.s(g, "name"), "screen_name", J.s(g, "screen_name").isEmpty() ? "club" + gid : J.s(g, "screen_name"),
                "is_closed", J.l(g, "is_closed"), "type", J.s(g, "type").isEmpty() ? "group" : J.s(g, "type"),
                "is_admin", J.b(s.isAdmin(gid, viewer)), "admin_level", s.isAdmin(gid, viewer) ? 3 : null,
                "is_member", J.b(s.isMember(gid, viewer)), "photo_50", base + "?s=50", "photo_100", base + "?s=100", "photo_200", base + "?s=200",
                "members_count", s.members.getOrDefault(gid, Set.of()).size(), "activity", J.s(g, "activity"),
                "description", J.s(g, "description"), "status", J.s(g, "status"), "site", J.s(g, "site"),
                "age_limits", g.has("age_limits") ? J.l(g, "age_limits") : 1, "can_message", 1, "can_post", J.b(s.isMember(gid, viewer)),
                "can_see_all_posts", 1, "verified", 0, "city", g.get("city"), "country", g.get("country"),
                "counters", J.o("photos", s.photos(owner, 0).size(), "albums", s.albums(owner).size(), "audios", 0,
                        "videos", s.videos(owner, 0).size(), "topics", s.topics.getOrDefault(gid, List.of()).size(), "docs", s.docs(owner).size()),
                "links", g.has("links") ? g.get("links") : new JsonArray(), "contacts", contacts);
    }

    public JsonArray groups(Collection<Long> ids, long viewer) {
        JsonArray a = new JsonArray();
        for (long id : new LinkedHashSet<>(ids)) if (id != 0) a.add(group(Math.abs(id), viewer));
        return a;
    }

    /** {profiles, groups} for the given owner ids (negative ids are groups). */
    public JsonObject owners(JsonObject into, Collection<Long> ids, long viewer) {
        List<Long> users = new ArrayList<>(), gs = new ArrayList<>();
        for (long id : ids) {
            if (id > 0 && !VkStore.isChat(id)) users.add(id);
            else if (id < 0) gs.add(-id);
        }
        into.add("profiles", users(users, viewer));
        into.add("groups", groups(gs, viewer));
        return into;
    }

    // ---- walls ----

    JsonObject likesJson(String type, long owner, long item, long viewer) {
        Map<Long, Long> l = s.likes(type, owner, item);
        return J.o("count", l.size(), "user_likes", J.b(l.containsKey(viewer)), "can_like", 1, "can_publish", 1);
    }

    JsonObject repostsJson(String type, long owner, long item, long viewer) {
        List<JsonObject> r = s.reposts(type, owner, item);
        return J.o("count", r.size(), "user_reposted", J.b(r.stream().anyMatch(p -> J.l(p, "from_id") == viewer)));
    }

    public JsonObject post(JsonObject p, long viewer) {
        long owner = J.l(p, "owner_id"), id = J.l(p, "id"), from = J.l(p, "from_id");
        JsonArray history = new JsonArray();
        String copy = J.s(p, "copy");
        if (copy.startsWith("wall")) {
            long[] r = P.refs(copy).get(0);
            JsonObject orig = s.post(r[0], r[1]);
            if (orig != null) history.add(post(orig, viewer));
        }
        int likes = s.likes("post", owner, id).size();
        // is_pinned is always 0 and post_source is always {"type": "api"} here. VK marks the
        // pinned post and reports each post's real source.
        return J.o("id", id, "owner_id", owner, "from_id", from, "to_id", owner, "date", J.l(p, "date"), "text", J.s(p, "text"),
                "post_type", "post", "can_delete", J.b(viewer == owner || viewer == from || s.isAdmin(owner, viewer)),
                "can_edit", J.b(viewer == from), "can_pin", J.b(viewer == owner), "is_pinned", 0, "marked_as_ads", J.l(p, "marked_as_ads"),
                "post_source", J.o("type", "api"),
                "comments", J.o("count", s.comments("post", owner, id).size(), "can_post", 1, "groups_can_post", true),
                "likes", likesJson("post", owner, id, viewer), "reposts", repostsJson("post", owner, id, viewer),
                "views", J.o("count", p.has("views") ? J.l(p, "views") : 10 + likes * 7),
                "attachments", attachments(p.getAsJsonArray("attachments"), viewer), "copy_history", history.size() > 0 ? history : null);
    }

    /** The same post as a newsfeed item. */
    JsonObject newsPost(JsonObject p, long viewer) {
        return J.with(post(p, viewer), "type", "post", "source_id", J.l(p, "owner_id"), "post_id", J.l(p, "id"));
    }

    JsonArray attachments(JsonArray refs, long viewer) {
        JsonArray a = new JsonArray();
        if (refs == null) return a;
        for (JsonElement e : refs) {
            JsonObject att = attachment(e.getAsString(), viewer);
            if (att != null) a.add(att);
        }
        return a;
    }

    /** {type, <type>: object} for "photo100_5", "video-1_3", "doc100_2", "wall100_7", "poll100_1"; null when unknown. */
    JsonObject attachment(String ref, long viewer) {
        Matcher m = REF.matcher(ref.trim());
        if (!m.find()) return null;
        String type = m.group(1);
        long owner = Long.parseLong(m.group(2)), id = Long.parseLong(m.group(3));
        JsonObject o = switch (type) {
            case "photo" -> s.photo(owner, id) == null ? null : photo(s.photo(owner, id), viewer);
            case "video" -> s.video(owner, id) == null ? null : video(s.video(owner, id), viewer);
            case "doc" -> s.docs.get(owner + "_" + id) == null ? null : doc(s.docs.get(owner + "_" + id));
            case "poll" -> s.poll(owner, id) == null ? null : poll(s.poll(owner, id), viewer);
            default -> s.post(owner, id) == null ? null : post(s.post(owner, id), viewer);
        };
        return o == null ? null : J.o("type", type, type, o);
    }

    /** Owner ids of posts and of what they repost. */
    static Set<Long> authors(Iterable<JsonObject> posts) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject p : posts) {
            ids.add(J.l(p, "owner_id"));
            ids.add(J.l(p, "from_id"));
            if (p.has("copy_history")) authors(list(p.getAsJsonArray("copy_history"))).forEach(ids::add);
        }
        return ids;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    // ---- comments ----

    public JsonObject comment(JsonObject c, String type, long owner, long viewer) {
        long id = J.l(c, "id");
        JsonObject likes = likesJson(VkStore.commentType(type), owner, id, viewer);
        // parents_stack is always empty, so every comment looks top-level. VK lists the ids of the
        // comments a threaded reply sits under.
        return J.with(c, "owner_id", owner, "likes", likes, "attachments", attachments(c.getAsJsonArray("attachments"), viewer),
                "can_edit", J.b(J.l(c, "from_id") == viewer), "parents_stack", new JsonArray());
    }

    /** VK's comment list {count, items, profiles, groups, can_post}. */
    public JsonObject comments(List<JsonObject> page, int count, String type, long owner, long viewer) {
        JsonArray items = new JsonArray();
        Set<Long> who = new LinkedHashSet<>();
        for (JsonObject c : page) {
            items.add(comment(c, type, owner, viewer));
            who.add(J.l(c, "from_id"));
        }
        return owners(J.o("count", count, "items", items, "current_level_count", count, "can_post", 1, "show_reply_button", 1), who, viewer);
    }

    /** A poll with its vote counts and the viewer's answer (0 when none). */
    public JsonObject poll(JsonObject pl, long viewer) {
        JsonArray seedAnswers = pl.has("answers") ? pl.getAsJsonArray("answers") : new JsonArray();
        int total = 0;
        for (JsonElement e : seedAnswers) total += VkStore.voters(e.getAsJsonObject()).size();
        long mine = 0;
        JsonArray answers = new JsonArray();
        for (JsonElement e : seedAnswers) {
            JsonObject a = e.getAsJsonObject();
            List<Long> voters = VkStore.voters(a);
            if (voters.contains(viewer)) mine = J.l(a, "id");
            answers.add(J.o("id", J.l(a, "id"), "text", J.s(a, "text"), "votes", voters.size(),
                    "rate", total == 0 ? 0 : Math.round(1000.0 * voters.size() / total) / 10.0));
        }
        return J.o("id", J.l(pl, "id"), "owner_id", J.l(pl, "owner_id"), "created", J.l(pl, "created"), "question", J.s(pl, "question"),
                "votes", total, "answer_id", mine, "answers", answers, "anonymous", pl.has("anonymous") && pl.get("anonymous").getAsBoolean());
    }

    // ---- photos, albums, videos, docs ----

    static String photoBase(long owner, long id) {
        return CDN + "c" + owner + "/p" + id + ".png";
    }

    public JsonObject photo(JsonObject p, long viewer) {
        long owner = J.l(p, "owner_id"), id = J.l(p, "id");
        long w = p.has("width") ? J.l(p, "width") : 1280, h = p.has("height") ? J.l(p, "height") : 960;
        JsonArray sizes = sizes(photoBase(owner, id), w, h);
        // tags always has count 0 here. VK reports how many people are tagged on the photo.
        JsonObject o = J.o("id", id, "album_id", J.l(p, "album_id"), "owner_id", owner, "user_id", p.has("user_id") ? J.l(p, "user_id") : null,
                "date", J.l(p, "date"), "text", J.s(p, "text"), "width", w, "height", h, "sizes", sizes,
                "likes", likesJson("photo", owner, id, viewer), "reposts", repostsJson("photo", owner, id, viewer),
                "comments", J.o("count", s.comments("photo", owner, id).size()), "can_comment", 1, "can_repost", 1,
                "tags", J.o("count", 0), "post_id", p.has("post_id") ? J.l(p, "post_id") : null);
        for (int px : new int[]{75, 130, 604, 807, 1280}) o.addProperty("photo_" + px, photoBase(owner, id) + "?s=" + px);
        return o;
    }

    static JsonArray sizes(String base, long w, long h) {
        JsonArray a = new JsonArray();
        for (Object[] sz : SIZES) {
            int max = (int) sz[1];
            long sw = w >= h ? Math.min(w, max) : Math.min(w, max) * w / Math.max(1, h);
            long sh = sw * h / Math.max(1, w);
            String url = base + "?s=" + max;
            a.add(J.o("type", sz[0], "url", url, "src", url, "width", sw, "height", sh));
        }
        return a;
    }

    public JsonObject album(JsonObject a, long viewer) {
        long owner = J.l(a, "owner_id"), id = J.l(a, "id");
        List<JsonObject> photos = s.photos(owner, id);
        JsonObject thumb = photos.isEmpty() ? null : photos.get(0);
        String view = J.s(a, "privacy_view").isEmpty() ? "all" : J.s(a, "privacy_view");
        String comment = J.s(a, "privacy_comment").isEmpty() ? "all" : J.s(a, "privacy_comment");
        JsonArray sizes = thumb == null ? noAlbumSizes() : sizes(photoBase(owner, J.l(thumb, "id")), 1280, 960);
        return J.o("id", id, "owner_id", owner, "title", J.s(a, "title"), "description", J.s(a, "description"),
                "created", J.l(a, "created"), "updated", thumb == null ? J.l(a, "created") : J.l(thumb, "date"), "size", photos.size(),
                "thumb_id", thumb == null ? 0 : J.l(thumb, "id"), "thumb_src", sizes.get(1).getAsJsonObject().get("url"),
                "privacy_view", J.o("category", view), "privacy_comment", J.o("category", comment),
                "can_upload", J.b(owner == viewer), "sizes", sizes);
    }

    static JsonArray noAlbumSizes() {
        JsonArray a = new JsonArray();
        for (String t : new String[]{"s", "m", "x"}) {
            String url = "https://vk.com/images/" + t + "_noalbum.png";
            a.add(J.o("type", t, "url", url, "src", url, "width", 75, "height", 55));
        }
        return a;
    }

    public JsonObject video(JsonObject v, long viewer) {
        long owner = J.l(v, "owner_id"), id = J.l(v, "id");
        String base = CDN + "c" + owner + "/v" + id + ".png";
        JsonArray image = new JsonArray();
        for (int[] wh : new int[][]{{130, 96}, {160, 120}, {320, 240}, {800, 450}}) {
            image.add(J.o("url", base + "?s=" + wh[0], "width", wh[0], "height", wh[1], "with_padding", 1));
        }
        String files = "https://vk.com/video_files/" + owner + "_" + id + "_";
        // The player hash and access_key are built from the video id, and files always offers all
        // four mp4 qualities. VK issues its own hash and key and lists only the qualities a video
        // actually has.
        return J.o("id", id, "owner_id", owner, "title", J.s(v, "title"), "description", J.s(v, "description"),
                "duration", J.l(v, "duration"), "date", J.l(v, "date"), "adding_date", J.l(v, "date"), "views", J.l(v, "views"),
                "comments", s.comments("video", owner, id).size(), "player", "https://vk.com/video_ext.php?oid=" + owner + "&id=" + id + "&hash=h" + id,
                "access_key", "ak" + id, "can_edit", J.b(owner == viewer), "can_add", 1, "can_comment", 1, "can_repost", 1,
                "likes", likesJson("video", owner, id, viewer), "reposts", repostsJson("video", owner, id, viewer),
                "image", image, "first_frame", image, "photo_130", base + "?s=130", "photo_320", base + "?s=320", "photo_800", base + "?s=800",
                "files", J.o("mp4_240", files + "240.mp4", "mp4_360", files + "360.mp4", "mp4_480", files + "480.mp4", "mp4_720", files + "720.mp4"),
                "privacy_view", J.o("category", "all"));
    }

    public JsonObject doc(JsonObject d) {
        long owner = J.l(d, "owner_id"), id = J.l(d, "id");
        String ext = J.s(d, "ext"), url = "https://vk.com/doc" + owner + "_" + id + "?hash=d" + id;
        boolean image = ext.matches("png|jpg|jpeg|gif");
        return J.o("id", id, "owner_id", owner, "title", J.s(d, "title"), "size", J.l(d, "size"), "ext", ext, "url", url,
                "date", J.l(d, "date"), "type", image ? 4 : d.has("type") ? J.l(d, "type") : 1, "access_key", "dk" + id,
                "preview", image ? J.o("photo", J.o("sizes", sizes(CDN + "c" + owner + "/d" + id + ".png", 640, 480))) : null);
    }

    // ---- messages ----

    public JsonObject message(JsonObject m, long viewer) {
        long peer = VkStore.peerFor(m, viewer), from = J.l(m, "from_id");
        boolean chat = VkStore.isChat(peer);
        JsonObject c = chat ? s.chats.get(peer - VkStore.CHAT) : null;
        // fwd_messages is always empty and important always 0 here. VK fills in forwarded messages
        // and the message's important flag.
        return J.o("id", J.l(m, "id"), "date", J.l(m, "date"), "peer_id", peer, "from_id", from,
                "user_id", chat ? from : peer, "out", J.b(from == viewer), "read_state", J.l(m, "read"),
                "text", J.s(m, "text"), "body", J.s(m, "text"), "attachments", attachments(m.getAsJsonArray("attachments"), viewer),
                "fwd_messages", new JsonArray(), "random_id", J.l(m, "random_id"), "conversation_message_id", J.l(m, "id"),
                "important", 0, "action", m.get("action"),
                "chat_id", c == null ? null : J.l(c, "id"), "title", c == null ? null : J.s(c, "title"),
                "admin_id", c == null ? null : J.l(c, "admin_id"), "chat_active", c == null ? null : c.get("members"),
                "members_count", c == null ? null : c.getAsJsonArray("members").size(),
                "users_count", c == null ? null : c.getAsJsonArray("members").size());
    }

    public JsonArray messages(List<JsonObject> ms, long viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject m : ms) a.add(message(m, viewer));
        return a;
    }

    /** Senders and dialog partners of messages, for profiles and groups. */
    static Set<Long> people(List<JsonObject> ms, long viewer) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject m : ms) {
            ids.add(J.l(m, "from_id"));
            ids.add(VkStore.peerFor(m, viewer));
        }
        return ids;
    }
}
