// Stand-in for the app's own backend (main-server.example, photo-server.example): its data and rules, in memory.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    /** A rule refused the call: answered as {"success":false,"errors":{code,message}}. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int ALREADY_TODAY = 102, PHOTO_LIMIT = 104, NOT_CONFIRMED = 105, REFUSED = 106, LIKES_ACTION = 108;

    static final class User {
        final long uid;
        long created, regDate, trapStart;
        int coins, likes, groupId, answerF, trapCount;
        final Set<Long> bans = new LinkedHashSet<>();
        final List<String> tokens = new ArrayList<>();
        final Set<Long> postedTo = new LinkedHashSet<>();
        final ArrayDeque<Long> adBonusTimes = new ArrayDeque<>();
        int postsSinceBonus, postingBonuses, confessionsSent;
        LocalDate likeBonusDay, postingDay, confessionDay, confessionBonusDay;

        User(long uid) {
            this.uid = uid;
        }
    }

    public static final class Visit {
        public final long user, guest, time;

        Visit(long user, long guest, long time) {
            this.user = user;
            this.guest = guest;
            this.time = time;
        }
    }

    public static final class Confession {
        public final long id, time, fromUser, toUser;
        public final int type, answer;
        public boolean open;

        Confession(long id, long time, long fromUser, long toUser, int type, int answer) {
            this.id = id;
            this.time = time;
            this.fromUser = fromUser;
            this.toUser = toUser;
            this.type = type;
            this.answer = answer;
        }
    }

    public static final class PhotoLike {
        public final long id, uid, objectId, objectOwnerId, time;
        public final String url, type;
        public int status, likesLimit, countLikes, countShows, countBan;

        PhotoLike(long id, long uid, long objectId, long objectOwnerId, String url, String type, long time, int limit) {
            this.id = id;
            this.uid = uid;
            this.objectId = objectId;
            this.objectOwnerId = objectOwnerId;
            this.url = url;
            this.type = type;
            this.time = time;
            this.likesLimit = limit;
        }
    }

    final JsonObject params, rules, checkerParams;
    final JsonArray attachments, coinOffers, likeOffers, noAdsOffers;
    private final Map<Long, User> users = new HashMap<>();
    private final List<Visit> visits = new ArrayList<>();
    private final List<Confession> confessions = new ArrayList<>();
    private final List<PhotoLike> photoLikes = new ArrayList<>();
    private long nextConfessionId = 1, nextPhotoLikeId = 1;
    private Clock clock = Clock.systemDefaultZone();

    Store(JsonObject seed) {
        params = seed.getAsJsonObject("params");
        rules = seed.getAsJsonObject("rules");
        checkerParams = seed.getAsJsonObject("user_groups_checker_params");
        attachments = seed.getAsJsonArray("attachments");
        coinOffers = seed.getAsJsonArray("coin_offers");
        likeOffers = seed.getAsJsonArray("like_offers");
        noAdsOffers = seed.getAsJsonArray("no_ads_offers");
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = user(o.get("uid").getAsLong());
            u.regDate = o.get("reg_date").getAsLong();
            u.groupId = o.get("group_id").getAsInt();
            u.answerF = o.get("answer_f").getAsInt();
        }
        for (JsonElement e : seed.getAsJsonArray("trap_visits")) {
            JsonObject o = e.getAsJsonObject();
            visits.add(new Visit(o.get("user").getAsLong(), o.get("guest").getAsLong(), now - o.get("ago").getAsLong()));
        }
        for (JsonElement e : seed.getAsJsonArray("confessions")) {
            JsonObject o = e.getAsJsonObject();
            confessions.add(new Confession(nextConfessionId++, now - o.get("ago").getAsLong(), o.get("from_user").getAsLong(),
                    o.get("to_user").getAsLong(), o.get("type").getAsInt(), o.get("answer").getAsInt()));
        }
    }

    // ---- for tests ----

    public synchronized int coins(long uid) { return user(uid).coins; }

    public synchronized void setCoins(long uid, int coins) { user(uid).coins = coins; }

    /** Changes an app parameter that app/get-params answers. */
    public synchronized void setParam(String name, int value) { params.addProperty(name, value); }

    public synchronized int likes(long uid) { return user(uid).likes; }

    public synchronized void setLikes(long uid, int likes) { user(uid).likes = likes; }

    public synchronized List<Long> bans(long uid) { return new ArrayList<>(user(uid).bans); }

    public synchronized List<String> tokens(long uid) { return new ArrayList<>(user(uid).tokens); }

    public synchronized int trapCount(long uid) { return trapUser(uid).trapCount; }

    /** The latest visit of each guest to the user, newest first. */
    public synchronized List<Visit> guestsTrap(long uid) {
        Map<Long, Visit> last = new LinkedHashMap<>();
        for (Visit v : visits) {
            if (v.user == uid && (!last.containsKey(v.guest) || last.get(v.guest).time <= v.time)) last.put(v.guest, v);
        }
        List<Visit> list = new ArrayList<>(last.values());
        list.sort(Comparator.comparingLong((Visit v) -> v.time).reversed());
        return list;
    }

    /** Recognitions sent to the user, newest first. */
    public synchronized List<Confession> confessions(long uid) {
        List<Confession> list = new ArrayList<>();
        for (Confession c : confessions) if (c.toUser == uid) list.add(c);
        list.sort(Comparator.comparingLong((Confession c) -> c.time).reversed());
        return list;
    }

    public synchronized List<PhotoLike> photoLikes(long uid) {
        List<PhotoLike> list = new ArrayList<>();
        for (PhotoLike p : photoLikes) if (p.uid == uid) list.add(p);
        return list;
    }

    /** Daily limits and the trap respawn follow this clock. */
    public synchronized void setClock(Clock clock) { this.clock = clock; }

    // ---- rules ----

    long now() { return clock.millis() / 1000; }

    int rule(String name) { return rules.get(name).getAsInt(); }

    int param(String name) { return params.get(name).getAsInt(); }

    /** The day on the client's calendar: the offset of its "yyyy-MM-dd'T'HH:mm:ss Z" time, else the server's zone. */
    LocalDate today(String clientTime) {
        try {
            String z = clientTime.substring(clientTime.lastIndexOf(' ') + 1);
            return LocalDate.now(clock.withZone(ZoneOffset.of(z.substring(0, 3) + ":" + z.substring(3))));
        } catch (RuntimeException e) {
            return LocalDate.now(clock);
        }
    }

    /** A user seen for the first time gets a record: no coins, no likes, all traps. */
    User user(long uid) {
        return users.computeIfAbsent(uid, id -> {
            User u = new User(id);
            u.created = u.regDate = now();
            u.trapCount = rule("trap_count");
            return u;
        });
    }

    /** One trap comes back per restart period after the first of a full set was sent. */
    User trapUser(long uid) {
        User u = user(uid);
        long restart = rule("trap_time_restart");
        long periods = (now() - u.trapStart) / restart;
        if (u.trapCount < rule("trap_count") && periods > 0) {
            u.trapCount = (int) Math.min(rule("trap_count"), u.trapCount + periods);
            u.trapStart += periods * restart;
        }
        return u;
    }

    void postTrap(long uid) {
        User u = trapUser(uid);
        if (u.trapCount <= 0) throw new Fail(REFUSED, "No traps left");
        if (u.trapCount == rule("trap_count")) u.trapStart = now();
        u.trapCount--;
    }

    public synchronized void visit(long visitor, long visited) {
        if (visitor != visited) visits.add(new Visit(visited, visitor, now()));
    }

    void ban(long uid, long guest) { user(uid).bans.add(guest); }

    int unban(long uid, long guest) { return user(uid).bans.remove(guest) ? 1 : 0; }

    void addToken(long uid, String token) {
        List<String> tokens = user(uid).tokens;
        if (token != null && !token.isEmpty() && !tokens.contains(token)) tokens.add(token);
    }

    void changeToken(long uid, String oldToken, String token) {
        user(uid).tokens.remove(oldToken);
        addToken(uid, token);
    }

    int likeBonus(long uid, String time) {
        User u = user(uid);
        LocalDate day = today(time);
        if (day.equals(u.likeBonusDay)) throw new Fail(ALREADY_TODAY, "Bonus already taken today");
        u.likeBonusDay = day;
        return u.likes += param("bonus_likes_daily");
    }

    void savePost(long uid, long wallOwner) {
        User u = user(uid);
        u.postedTo.add(wallOwner);
        u.postsSinceBonus++;
    }

    /** Granted for the posts saved since the last one, up to count_5_posts_per_day_liker times a day. */
    int postingBonus(long uid, String time) {
        User u = user(uid);
        LocalDate day = today(time);
        if (!day.equals(u.postingDay)) {
            u.postingDay = day;
            u.postingBonuses = 0;
        }
        if (u.postingBonuses >= param("count_5_posts_per_day_liker")) throw new Fail(ALREADY_TODAY, "Posting bonus limit reached today");
        if (u.postsSinceBonus == 0) throw new Fail(REFUSED, "No posts since the last bonus");
        u.postsSinceBonus = 0;
        u.postingBonuses++;
        return u.likes += param("likes_5_posts_liker");
    }

    int advertisingBonus(long uid) {
        User u = user(uid);
        long now = now();
        while (!u.adBonusTimes.isEmpty() && u.adBonusTimes.peekFirst() <= now - 3600) u.adBonusTimes.pollFirst();
        if (u.adBonusTimes.size() >= param("reward_ads_liker_shows_per_hour")) throw new Fail(ALREADY_TODAY, "Ad bonus limit reached this hour");
        u.adBonusTimes.addLast(now);
        return u.likes += param("reward_ads_liker_likes_for_one");
    }

    List<Long> usersWithPost(long uid, String uids) {
        List<Long> list = new ArrayList<>();
        for (String s : uids.split(",")) {
            try {
                if (user(uid).postedTo.contains(Long.parseLong(s.trim()))) list.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    int openConfession(long uid, long id) {
        User u = user(uid);
        Confession c = null;
        for (Confession x : confessions) if (x.id == id && x.toUser == uid) c = x;
        if (c == null) throw new Fail(REFUSED, "No such recognition");
        if (c.open) return u.coins;
        int price = rule("open_confession_price");
        if (u.coins < price) throw new Fail(REFUSED, "Not enough coins");
        c.open = true;
        return u.coins -= price;
    }

    private void addConfession(long from, long to, int type, int answer) {
        if (type < 1 || type > 7 || answer < 1 || to <= 0 || to == from) throw new Fail(REFUSED, "Bad recognition");
        confessions.add(new Confession(nextConfessionId++, now(), from, to, type, answer));
    }

    /** Sending a recognition to a friend earns confession_coins. */
    int sendConfession(long uid, long to, int type, int answer) {
        addConfession(uid, to, type, answer);
        User u = user(uid);
        LocalDate day = LocalDate.now(clock);
        if (!day.equals(u.confessionDay)) {
            u.confessionDay = day;
            u.confessionsSent = 0;
        }
        u.confessionsSent++;
        return u.coins += rule("confession_coins");
    }

    /** Once a day, after confession_bonus_answers recognitions sent that day. */
    int confessionBonus(long uid) {
        User u = user(uid);
        LocalDate day = LocalDate.now(clock);
        if (day.equals(u.confessionBonusDay)) throw new Fail(ALREADY_TODAY, "Bonus already taken today");
        if (!day.equals(u.confessionDay) || u.confessionsSent < rule("confession_bonus_answers")) throw new Fail(REFUSED, "Send more recognitions first");
        u.confessionBonusDay = day;
        return u.coins += rule("confession_bonus_coins");
    }

    int needShowBonus(long uid) {
        return LocalDate.now(clock).equals(user(uid).confessionBonusDay) ? 0 : 1;
    }

    /** The app's generated answers are stored once; after that answer_f is 1. */
    void setFake(long uid, JsonArray data) {
        User u = user(uid);
        if (u.answerF == 1) throw new Fail(REFUSED, "Answers already set");
        for (JsonElement e : data) {
            JsonObject o = e.getAsJsonObject();
            JsonElement from = o.has("from_user") ? o.get("from_user") : o.get("fromUser");
            addConfession(from.getAsLong(), uid, o.get("type").getAsInt(), o.get("answer").getAsInt());
        }
        u.answerF = 1;
    }

    int setGroup(long uid, int groupId) { return user(uid).groupId = groupId; }

    PhotoLike addPhotoLike(long uid, long objectId, long ownerId, String url, int limit, String type) {
        if (!"photo".equals(type) && !"video".equals(type) && !"post".equals(type) || limit <= 0) throw new Fail(LIKES_ACTION, "Bad object");
        if (photoLikes(uid).size() >= rule("photolike_limit")) throw new Fail(PHOTO_LIMIT, "Too many objects");
        if (user(uid).likes < limit) throw new Fail(LIKES_ACTION, "Not enough likes");
        PhotoLike p = new PhotoLike(nextPhotoLikeId++, uid, objectId, ownerId, url, type, now(), limit);
        p.status = 1;
        photoLikes.add(p);
        return p;
    }

    PhotoLike photoLike(long uid, long id) {
        for (PhotoLike p : photoLikes) if (p.id == id && p.uid == uid) return p;
        throw new Fail(LIKES_ACTION, "No such object");
    }

    PhotoLike startPhotoLike(long uid, long id) {
        PhotoLike p = photoLike(uid, id);
        if (user(uid).likes <= 0) throw new Fail(LIKES_ACTION, "Zero balance");
        p.status = 1;
        return p;
    }

    PhotoLike stopPhotoLike(long uid, long id) {
        PhotoLike p = photoLike(uid, id);
        p.status = 0;
        return p;
    }

    PhotoLike changeLimit(long uid, long id, int limit) {
        PhotoLike p = photoLike(uid, id);
        if (limit <= p.countLikes || user(uid).likes < limit - p.countLikes) throw new Fail(LIKES_ACTION, "Not enough likes");
        p.likesLimit = limit;
        return p;
    }

    void deletePhotoLike(long uid, long id) { photoLikes.remove(photoLike(uid, id)); }
}
