// Stand-in for the VK social network's data (stubs/): the in-memory store behind the VK API stand-in, loaded from
// /stubs/seed/vk.json (users, friends, followers, groups, walls, comments, likes, photos, videos, docs, dialogs,
// messages, newsfeed lists, polls, market items, OAuth accounts). Every method that changes VK data changes it here. Not thread safe on
// its own: callers hold the store's monitor (VkApi does).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public final class VkStore {
    /** Chat peers are 2000000000 + chat id, as in VK. */
    public static final long CHAT = 2_000_000_000L;

    /** Seconds; "-3d" style dates in the seed count back from here. */
    public final long loadedAt = System.currentTimeMillis() / 1000;

    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final List<JsonObject> accounts = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** uid -> (friend -> since), both ways. */
    final Map<Long, Map<Long, Long>> friends = new HashMap<>();
    /** uid -> (follower -> since). */
    final Map<Long, Map<Long, Long>> followers = new HashMap<>();
    /** uid -> (who asked -> when): incoming friend requests. */
    final Map<Long, Map<Long, Long>> requests = new HashMap<>();
    /** Positive group ids. */
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Map<Long, Set<Long>> members = new HashMap<>();
    /** "owner_id" keys. */
    final Map<String, JsonObject> posts = new LinkedHashMap<>(), photos = new LinkedHashMap<>(), albums = new LinkedHashMap<>(),
            videos = new LinkedHashMap<>(), videoAlbums = new LinkedHashMap<>(), docs = new LinkedHashMap<>(),
            polls = new LinkedHashMap<>(), market = new LinkedHashMap<>();
    /** "type:owner_id" keys, type as in likes.add (post, photo, video, market, comment, photo_comment, video_comment, market_comment). */
    final Map<String, List<JsonObject>> comments = new HashMap<>();
    final Map<String, Map<Long, Long>> likes = new HashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<Long, JsonObject> chats = new LinkedHashMap<>();
    final Map<Long, List<JsonObject>> newsfeedLists = new HashMap<>();
    final Map<Long, Set<Long>> newsfeedBans = new HashMap<>(), blacklist = new HashMap<>();
    final List<JsonObject> gifts = new ArrayList<>();
    final Map<Long, List<JsonObject>> topics = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();
    final Map<String, JsonObject> uploads = new HashMap<>();
    JsonArray countries = new JsonArray(), cities = new JsonArray();
    /** Long-poll events: [seq, uid, update]. */
    final List<Object[]> events = new ArrayList<>();
    long seq = 1000;
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    public static VkStore load(Reader seed) {
        VkStore s = new VkStore();
        s.read(JsonParser.parseReader(seed).getAsJsonObject());
        return s;
    }

    // ---- seed ----

    private void read(JsonObject seed) {
        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("last_seen")) u.addProperty("last_seen", date(u.get("last_seen")));
            users.put(J.l(u, "id"), u);
        }
        for (JsonElement e : arr(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.add(a);
            if (a.has("token")) tokens.put(J.s(a, "token"), J.l(a, "user_id"));
        }
        for (JsonElement e : arr(seed, "friends")) {
            JsonArray f = e.getAsJsonArray();
            addFriends(f.get(0).getAsLong(), f.get(1).getAsLong(), f.size() > 2 ? date(f.get(2)) : loadedAt - 86400 * 100);
        }
        for (JsonElement e : arr(seed, "followers")) {
            JsonArray f = e.getAsJsonArray();
            follow(f.get(0).getAsLong(), f.get(1).getAsLong(), date(f.get(2)));
        }
        for (JsonElement e : arr(seed, "requests")) {
            JsonArray f = e.getAsJsonArray();
            long from = f.get(0).getAsLong(), to = f.get(1).getAsLong(), when = date(f.get(2));
            follow(from, to, when);
            requests.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(from, when);
        }
        for (JsonElement e : arr(seed, "groups")) {
            JsonObject g = e.getAsJsonObject();
            long id = J.l(g, "id");
            Set<Long> m = members.computeIfAbsent(id, k -> new LinkedHashSet<>());
            for (JsonElement x : arr(g, "members")) m.add(x.getAsLong());
            g.remove("members");
            groups.put(id, g);
        }
        for (JsonElement e : arr(seed, "albums")) put(albums, dated(e.getAsJsonObject(), "created"));
        for (JsonElement e : arr(seed, "video_albums")) put(videoAlbums, e.getAsJsonObject());
        for (JsonElement e : arr(seed, "docs")) put(docs, dated(e.getAsJsonObject(), "date"));
        for (JsonElement e : arr(seed, "photos")) content("photo", photos, e.getAsJsonObject());
        for (JsonElement e : arr(seed, "videos")) content("video", videos, e.getAsJsonObject());
        for (JsonElement e : arr(seed, "posts")) content("post", posts, e.getAsJsonObject());
        for (JsonElement e : arr(seed, "polls")) put(polls, dated(e.getAsJsonObject(), "created"));
        for (JsonElement e : arr(seed, "market")) content("market", market, e.getAsJsonObject());
        for (JsonElement e : arr(seed, "chats")) chats.put(J.l(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        List<JsonObject> seedMessages = new ArrayList<>();
        for (JsonElement e : arr(seed, "messages")) seedMessages.add(dated(e.getAsJsonObject(), "date"));
        seedMessages.sort(Comparator.comparingLong(m -> J.l(m, "date")));
        for (JsonObject m : seedMessages) {
            m.addProperty("id", messages.size() + 1);
            if (m.has("chat")) m.addProperty("peer_id", CHAT + J.l(m, "chat"));
            if (!m.has("read")) m.addProperty("read", 1);
            messages.add(m);
        }
        for (JsonElement e : arr(seed, "newsfeed_lists")) {
            JsonObject l = e.getAsJsonObject();
            newsfeedLists.computeIfAbsent(J.l(l, "owner"), k -> new ArrayList<>()).add(l);
        }
        for (Map.Entry<String, JsonElement> e : obj(seed, "blacklist").entrySet()) {
            for (JsonElement x : e.getValue().getAsJsonArray()) ban(blacklist, Long.parseLong(e.getKey()), x.getAsLong(), true);
        }
        for (JsonElement e : arr(seed, "gifts")) gifts.add(dated(e.getAsJsonObject(), "date"));
        for (JsonElement e : arr(seed, "topics")) {
            JsonObject t = dated(dated(e.getAsJsonObject(), "created"), "updated");
            topics.computeIfAbsent(J.l(t, "group_id"), k -> new ArrayList<>()).add(t);
        }
        countries = arr(seed, "countries");
        cities = arr(seed, "cities");
    }

    /** A post, photo or video from the seed, with its inline likes, comments and reposts. */
    private void content(String type, Map<String, JsonObject> into, JsonObject o) {
        dated(o, "date");
        long owner = J.l(o, "owner_id"), id = J.l(o, "id"), when = J.l(o, "date");
        if (!o.has("from_id") && type.equals("post")) o.addProperty("from_id", owner);
        JsonArray seedLikes = arr(o, "likes"), seedComments = arr(o, "comments"), seedReposts = arr(o, "reposts");
        o.remove("likes");
        o.remove("comments");
        o.remove("reposts");
        into.put(owner + "_" + id, o);
        likeAll(type, owner, id, seedLikes, when);
        for (JsonElement e : seedComments) {
            JsonObject c = dated(e.getAsJsonObject(), "date");
            JsonArray cl = arr(c, "likes");
            c.remove("likes");
            JsonObject added = addComment(type, owner, id, J.l(c, "from_id"), J.s(c, "text"), J.l(c, "reply_to_comment"), J.l(c, "date"));
            likeAll(commentType(type), owner, J.l(added, "id"), cl, J.l(c, "date"));
        }
        for (JsonElement e : seedReposts) {
            JsonObject r = dated(e.getAsJsonObject(), "date");
            String ref = ref(type, owner, id);
            JsonObject p = addPost(J.l(r, "from_id"), J.l(r, "from_id"), J.s(r, "text"), type.equals("post") ? new JsonArray() : J.a(ref), ref);
            p.addProperty("date", J.l(r, "date"));
        }
    }

    private void likeAll(String type, long owner, long id, JsonArray who, long after) {
        int i = 0;
        for (JsonElement l : who) {
            i++;
            long uid = l.isJsonArray() ? l.getAsJsonArray().get(0).getAsLong() : l.getAsLong();
            long when = l.isJsonArray() ? date(l.getAsJsonArray().get(1)) : Math.min(loadedAt - 60, after + 1800L * i);
            likes.computeIfAbsent(likeKey(type, owner, id), k -> new LinkedHashMap<>()).put(uid, when);
        }
    }

    private void put(Map<String, JsonObject> into, JsonObject o) {
        into.put(J.l(o, "owner_id") + "_" + J.l(o, "id"), o);
    }

    private JsonObject dated(JsonObject o, String key) {
        if (o.has(key)) o.addProperty(key, date(o.get(key)));
        else if (key.equals("date")) o.addProperty(key, loadedAt);
        return o;
    }

    /** A seed date: seconds, or "-3d", "-2h", "-30m", "-45s" before load time. */
    long date(JsonElement e) {
        String s = e.getAsString().trim();
        if (!s.startsWith("-")) return Long.parseLong(s);
        long n = Long.parseLong(s.substring(1, s.length() - 1));
        long unit = switch (s.charAt(s.length() - 1)) {
            case 'd' -> 86400;
            case 'h' -> 3600;
            case 'm' -> 60;
            default -> 1;
        };
        return loadedAt - n * unit;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    // ---- accounts and tokens ----

    /** The user id for a login and password, or null. */
    public synchronized Long login(String login, String password) {
        for (JsonObject a : accounts) {
            if (J.s(a, "login").equalsIgnoreCase(login.trim()) && J.s(a, "password").equals(password)) return J.l(a, "user_id");
        }
        return null;
    }

    /** A new access token for the user, as the OAuth page hands out. */
    public synchronized String issueToken(long uid) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), uid);
        return t.toString();
    }

    /** Ends every session of the user, as a password change on VK does: its access tokens stop working. */
    public synchronized void endSessions(long uid) {
        tokens.values().removeIf(u -> u == uid);
    }

    /** The user an access token belongs to, or null. */
    public synchronized Long userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- users and relations ----

    public synchronized JsonObject user(long id) {
        return users.get(id);
    }

    Long userByName(String screenName) {
        for (JsonObject u : users.values()) {
            if (J.s(u, "domain").equals(screenName) || ("id" + J.l(u, "id")).equals(screenName)) return J.l(u, "id");
        }
        return null;
    }

    public synchronized boolean isFriend(long a, long b) {
        return friends.getOrDefault(a, Map.of()).containsKey(b);
    }

    void addFriends(long a, long b, long since) {
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, since);
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, since);
    }

    void follow(long follower, long user, long since) {
        followers.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(follower, since);
    }

    /** Ids newest first. */
    static List<Long> newest(Map<Long, Long> m) {
        return m.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    public synchronized List<Long> friendIds(long uid) {
        return newest(friends.getOrDefault(uid, Map.of()));
    }

    public synchronized List<Long> followerIds(long uid) {
        return newest(followers.getOrDefault(uid, Map.of()));
    }

    public synchronized List<Long> requestIds(long uid) {
        return newest(requests.getOrDefault(uid, Map.of()));
    }

    public synchronized List<Long> groupIds(long uid) {
        List<Long> ids = new ArrayList<>();
        members.forEach((g, m) -> {
            if (m.contains(uid)) ids.add(g);
        });
        return ids;
    }

    public synchronized boolean isMember(long gid, long uid) {
        return members.getOrDefault(Math.abs(gid), Set.of()).contains(uid);
    }

    boolean isAdmin(long gid, long uid) {
        JsonObject g = groups.get(Math.abs(gid));
        return g != null && g.has("admins") && g.getAsJsonArray("admins").contains(J.el(uid));
    }

    static void ban(Map<Long, Set<Long>> bans, long who, long whom, boolean on) {
        Set<Long> s = bans.computeIfAbsent(who, k -> new LinkedHashSet<>());
        if (on) s.add(whom);
        else s.remove(whom);
    }

    /** The users the account has put on its blacklist (account.ban). */
    public synchronized Set<Long> blacklist(long uid) {
        return new LinkedHashSet<>(blacklist.getOrDefault(uid, Set.of()));
    }

    /** The sources the account has hidden from its newsfeed (negative ids are groups). */
    public synchronized Set<Long> newsfeedBans(long uid) {
        return new LinkedHashSet<>(newsfeedBans.getOrDefault(uid, Set.of()));
    }

    /** Whether an id names a user or group the store knows. */
    boolean exists(long ownerId) {
        return ownerId > 0 ? users.containsKey(ownerId) : groups.containsKey(-ownerId);
    }

    // ---- walls, comments, likes ----

    long newId() {
        return ++nextId;
    }

    /** Stores a wall post; copy names the reposted object (wall100_5, photo100_7), or null. */
    public synchronized JsonObject addPost(long owner, long from, String text, JsonArray attachments, String copy) {
        // The id comes from one counter shared by every owner and every kind of object, so a new
        // post does not get the next number on its own wall, unlike VK, which numbers each wall's
        // posts separately.
        JsonObject p = J.o("id", newId(), "owner_id", owner, "from_id", from, "date", System.currentTimeMillis() / 1000,
                "text", text, "attachments", attachments, "copy", copy);
        posts.put(owner + "_" + J.l(p, "id"), p);
        return p;
    }

    public synchronized JsonObject post(long owner, long id) {
        return posts.get(owner + "_" + id);
    }

    /** The owner's wall, newest first. */
    public synchronized List<JsonObject> wall(long owner) {
        return byDate(posts.values().stream().filter(p -> J.l(p, "owner_id") == owner));
    }

    /** The attachment-style name of an object: wall100_5, photo100_7, video-1_3. */
    static String ref(String type, long owner, long id) {
        return (type.equals("post") ? "wall" : type) + owner + "_" + id;
    }

    /** Posts that repost the object, newest first. */
    public synchronized List<JsonObject> reposts(String type, long owner, long id) {
        String ref = ref(type, owner, id);
        return byDate(posts.values().stream().filter(p -> ref.equals(J.s(p, "copy"))));
    }

    static List<JsonObject> byDate(java.util.stream.Stream<JsonObject> s) {
        return s.sorted((a, b) -> Long.compare(J.l(b, "date"), J.l(a, "date"))).collect(Collectors.toList());
    }

    static String likeKey(String type, long owner, long id) {
        return type + ":" + owner + "_" + id;
    }

    static String commentType(String type) {
        return type.equals("post") ? "comment" : type + "_comment";
    }

    public synchronized JsonObject addComment(String type, long owner, long item, long from, String text, long replyTo, long date) {
        JsonObject reply = replyTo == 0 ? null : comment(type, owner, replyTo);
        JsonObject c = J.o("id", newId(), "from_id", from, "date", date, "text", text,
                "reply_to_comment", replyTo == 0 ? null : replyTo, "reply_to_user", reply == null ? null : J.l(reply, "from_id"));
        comments.computeIfAbsent(likeKey(type, owner, item), k -> new ArrayList<>()).add(c);
        return c;
    }

    /** Comments on a post, photo or video, oldest first. */
    public synchronized List<JsonObject> comments(String type, long owner, long item) {
        return comments.getOrDefault(likeKey(type, owner, item), List.of());
    }

    JsonObject comment(String type, long owner, long commentId) {
        for (Map.Entry<String, List<JsonObject>> e : comments.entrySet()) {
            if (!e.getKey().startsWith(type + ":" + owner + "_")) continue;
            for (JsonObject c : e.getValue()) if (J.l(c, "id") == commentId) return c;
        }
        return null;
    }

    /** Who liked an object (type as in likes.add), with when. */
    public synchronized Map<Long, Long> likes(String type, long owner, long item) {
        return likes.getOrDefault(likeKey(type, owner, item), Map.of());
    }

    /** likes.add / likes.delete; answers the new count. */
    public synchronized int like(String type, long owner, long item, long uid, boolean on) {
        Map<Long, Long> m = likes.computeIfAbsent(likeKey(type, owner, item), k -> new LinkedHashMap<>());
        if (on) m.putIfAbsent(uid, System.currentTimeMillis() / 1000);
        else m.remove(uid);
        return m.size();
    }

    // ---- photos, videos, docs ----

    public synchronized JsonObject photo(long owner, long id) {
        return photos.get(owner + "_" + id);
    }

    public synchronized JsonObject addPhoto(long owner, long album, long by, String text) {
        // Every photo added here gets a fixed 1280 by 960 size, whatever was uploaded, unlike VK,
        // which reports the real size of the image.
        JsonObject p = J.o("id", newId(), "owner_id", owner, "album_id", album, "user_id", owner < 0 ? by : null,
                "date", System.currentTimeMillis() / 1000, "text", text, "width", 1280, "height", 960);
        photos.put(owner + "_" + J.l(p, "id"), p);
        return p;
    }

    /** The owner's photos, newest first; album 0 means all. */
    public synchronized List<JsonObject> photos(long owner, long album) {
        return byDate(photos.values().stream().filter(p -> J.l(p, "owner_id") == owner && (album == 0 || J.l(p, "album_id") == album)));
    }

    public synchronized List<JsonObject> albums(long owner) {
        return albums.values().stream().filter(a -> J.l(a, "owner_id") == owner).collect(Collectors.toList());
    }

    public synchronized JsonObject video(long owner, long id) {
        return videos.get(owner + "_" + id);
    }

    public synchronized List<JsonObject> videos(long owner, long album) {
        return byDate(videos.values().stream().filter(v -> J.l(v, "owner_id") == owner && (album == 0 || J.l(v, "album_id") == album)));
    }

    public synchronized List<JsonObject> docs(long owner) {
        return byDate(docs.values().stream().filter(d -> J.l(d, "owner_id") == owner));
    }

    // ---- polls and market items ----

    /** A poll: {id, owner_id, created, question, answers[{id, text, voters[ids]}]}. */
    public synchronized JsonObject poll(long owner, long id) {
        return polls.get(owner + "_" + id);
    }

    /** Who voted for one answer of a poll. */
    static List<Long> voters(JsonObject answer) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : arr(answer, "voters")) ids.add(e.getAsLong());
        return ids;
    }

    /** The owner's market items, newest first. */
    public synchronized List<JsonObject> market(long owner) {
        return byDate(market.values().stream().filter(m -> J.l(m, "owner_id") == owner));
    }

    public synchronized JsonObject marketItem(long owner, long id) {
        return market.get(owner + "_" + id);
    }

    // ---- messages and long poll ----

    static boolean isChat(long peer) {
        return peer >= CHAT;
    }

    boolean sees(JsonObject m, long uid) {
        if (m.has("hidden") && m.getAsJsonArray("hidden").contains(J.el(uid))) return false;
        long peer = J.l(m, "peer_id");
        if (isChat(peer)) {
            JsonObject chat = chats.get(peer - CHAT);
            return chat != null && chat.getAsJsonArray("members").contains(J.el(uid));
        }
        return J.l(m, "from_id") == uid || peer == uid;
    }

    /** The dialog a message belongs to, seen from uid. */
    static long peerFor(JsonObject m, long uid) {
        long peer = J.l(m, "peer_id");
        return isChat(peer) || J.l(m, "from_id") == uid ? peer : J.l(m, "from_id");
    }

    /** All messages the user can see, newest first. */
    public synchronized List<JsonObject> messages(long uid) {
        List<JsonObject> l = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) if (sees(messages.get(i), uid)) l.add(messages.get(i));
        return l;
    }

    /** One dialog seen from uid, newest first. */
    public synchronized List<JsonObject> history(long uid, long peer) {
        return messages(uid).stream().filter(m -> peerFor(m, uid) == peer).collect(Collectors.toList());
    }

    /**
     * Stores a message from one user (or group, negative) to a user, group or chat peer (2000000000 + chat id), and
     * queues the long-poll "new message" event for everyone who sees it. A test can use it to make another user write.
     */
    public synchronized long sendMessage(long from, long peer, String text) {
        return sendMessage(from, peer, text, new JsonArray(), 0);
    }

    synchronized long sendMessage(long from, long peer, String text, JsonArray attachments, long randomId) {
        // Each message has one id that every participant sees, taken from the last stored message,
        // unlike VK, which gives each user's copy of a message its own id in that user's mailbox.
        long id = messages.isEmpty() ? 1 : J.l(messages.get(messages.size() - 1), "id") + 1;
        long now = System.currentTimeMillis() / 1000;
        JsonObject m = J.o("id", id, "from_id", from, "peer_id", peer, "date", now, "text", text, "attachments", attachments,
                "read", 0, "random_id", randomId);
        messages.add(m);
        Set<Long> who = new LinkedHashSet<>();
        if (isChat(peer)) {
            for (JsonElement e : chats.get(peer - CHAT).getAsJsonArray("members")) who.add(e.getAsLong());
        } else {
            who.add(from);
            who.add(peer);
        }
        for (long uid : who) {
            if (uid <= 0) continue;
            int flags = uid == from ? 3 : 1;
            JsonObject extra = isChat(peer) ? J.o("title", J.s(chats.get(peer - CHAT), "title"), "from", String.valueOf(from)) : J.o("title", " ");
            event(uid, J.a(4, id, flags, peerFor(m, uid), now, text, extra, new JsonObject(), randomId));
        }
        return id;
    }

    /** The latest long-poll ts / pts. */
    public synchronized long seq() {
        return seq;
    }

    void event(long uid, JsonArray update) {
        seq++;
        events.add(new Object[]{seq, uid, update});
        notifyAll();
    }

    /** Long-poll events for uid after ts; waits up to waitMillis for one. */
    synchronized List<Object[]> waitEvents(long uid, long ts, long waitMillis) throws InterruptedException {
        long until = System.currentTimeMillis() + waitMillis;
        while (true) {
            List<Object[]> l = events.stream().filter(e -> (long) e[0] > ts && (long) e[1] == uid).collect(Collectors.toList());
            long left = until - System.currentTimeMillis();
            if (!l.isEmpty() || left <= 0) return l;
            wait(left);
        }
    }

    /** Marks the incoming messages of a dialog as read by uid. */
    synchronized void markRead(long uid, long peer) {
        // Only the read flag changes here and no long-poll event is queued, unlike VK, which tells
        // the dialog's participants through long poll when messages have been read.
        for (JsonObject m : history(uid, peer)) if (J.l(m, "from_id") != uid) m.addProperty("read", 1);
    }

    public synchronized JsonObject chat(long chatId) {
        return chats.get(chatId);
    }

    // ---- uploads ----

    /** Keeps an uploaded file until a photos.save* call picks it up by its hash. */
    synchronized JsonObject upload(long uid, String kind, int size) {
        String hash = Long.toHexString(random.nextLong());
        JsonObject u = J.o("uid", uid, "kind", kind, "size", size, "server", 100000 + random.nextInt(900000), "photo", "upl" + newId(), "hash", hash);
        uploads.put(hash, u);
        return u;
    }

    synchronized JsonObject takeUpload(String hash, String photo, long uid) throws VkError {
        JsonObject u = uploads.get(hash);
        if (u == null || !J.s(u, "photo").equals(photo) || J.l(u, "uid") != uid) throw new VkError(129, "Invalid photo: photo not uploaded");
        uploads.remove(hash);
        return u;
    }
}
