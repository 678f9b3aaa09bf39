// Stand-in for the app's own backend: https://main-server.example/api/ and https://photo-server.example/api/
// (the routes of code.api.GuestsVkService, in the `r` query parameter of index.php, answered in the BaseResponse envelope;
// an auth_key that is no live VK token of viewer_id is refused with code 100), and the privacy page /privacy.html.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.HostHandler;
import stubs.Request;
import stubs.Response;
import stubs.StandIns;
import stubs.vk.VkStore;

public final class Backend implements HostHandler {
    private static final Gson GSON = new Gson();
    private static final int AUTH_FAILED = 100;
    private final Store store;
    private VkStore vk;

    /** seedDir holds backend.json; null reads /stubs/seed/backend.json from the class path. */
    public Backend(Path seedDir) {
        try (Reader r = seedDir != null ? Files.newBufferedReader(seedDir.resolve("backend.json"))
                : new InputStreamReader(open(), StandardCharsets.UTF_8)) {
            store = new Store(JsonParser.parseReader(r).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/stubs/seed/backend.json");
        if (in == null) throw new IOException("no /stubs/seed/backend.json on the class path");
        return in;
    }

    public void register(StandIns standIns) {
        vk = standIns.vk();
        standIns.register("main-server.example", this);
        standIns.register("photo-server.example", r -> answer(r, true));
    }

    public Store store() {
        return store;
    }

    @Override
    public Response handle(Request request) {
        if (request.path.equals("/privacy.html")) {
            return Response.html("<html><head><title>Privacy policy</title></head><body><h3>Privacy policy</h3>"
                    + "<p>The app reads your VK data only to show it to you and stores it on this device.</p></body></html>");
        }
        return answer(request, false);
    }

    private Response answer(Request req, boolean photoHost) {
        String route = req.query.get("r");
        if (!req.path.endsWith("/api/index.php") || route == null) return Response.notFound();
        JsonObject out = new JsonObject();
        try {
            JsonElement result;
            synchronized (store) {
                result = photoHost ? photo(route, req) : main(route, req);
            }
            if (result == NOT_FOUND) return Response.notFound();
            out.addProperty("success", true);
            JsonObject errors = new JsonObject();
            out.add("errors", errors);
            if (result != null) out.add("response", result);
        } catch (Store.Fail f) {
            JsonObject errors = new JsonObject();
            errors.addProperty("name", "Error");
            errors.addProperty("message", f.getMessage());
            errors.addProperty("code", f.code);
            errors.addProperty("status", 400);
            out.addProperty("success", false);
            out.add("errors", errors);
        }
        return Response.json(GSON.toJson(out));
    }

    private static final JsonElement NOT_FOUND = new JsonObject();

    private JsonElement main(String route, Request req) {
        switch (route) {
            case "app/get-params": return appParams(req);
            case "confession/get-offers": return store.coinOffers;
            case "mob-photolike/get-offers": return store.likeOffers;
            case "subscription/get-no-ads-offers": return store.noAdsOffers;
            // No store and no real purchase can reach the stand-in: nothing is ever confirmed.
            case "mob-purchases/check":
            case "mob-purchases/check-subscriptions": throw new Store.Fail(Store.NOT_CONFIRMED, "Purchase not confirmed");
            case "post-attachment/get": return attachments(req.param("component"));
            default: break;
        }
        long uid = viewer(req);
        switch (route) {
            case "fcm/add-token": store.addToken(uid, req.param("token")); return null;
            case "fcm/change-token": store.changeToken(uid, req.param("oldToken"), req.param("token")); return null;
            case "user/get-user-data":
            case "user/get-trap-data": return userData(uid, req);
            case "user/get-coins-count": return coins(store.user(uid).coins);
            case "user/need-show-mobile-bonus": return GSON.toJsonTree(store.needShowBonus(uid));
            case "user/get-confession-bonus": return coins(store.confessionBonus(uid));
            case "user/get-like-bonus": return likes(store.likeBonus(uid, req.param("time")));
            case "user/get-posting-bonus": return likes(store.postingBonus(uid, req.param("time")));
            case "user/get-advertising-bonus": return likes(store.advertisingBonus(uid));
            case "user/get-profile-reg-date": return GSON.toJsonTree(store.user(uid).regDate);
            case "user/set-user-group": return GSON.toJsonTree(store.setGroup(uid, (int) number(req, "group_id")));
            // Only the hidden ones: the app keeps the ones it opened itself and puts them back into the list.
            case "confession/get": return confessions(uid, true);
            case "confession/pay-and-open": return coins(store.openConfession(uid, number(req, "id")));
            case "confession/set-and-get-coins":
                return coins(store.sendConfession(uid, number(req, "to_user"), (int) number(req, "type"), (int) number(req, "answer")));
            case "confession/set-fake": store.setFake(uid, json(req.param("data"))); return null;
            case "guests-ban/get": return GSON.toJsonTree(store.bans(uid));
            case "guests-ban/set": store.ban(uid, number(req, "guest")); return null;
            case "guests-ban/unban": return GSON.toJsonTree(store.unban(uid, number(req, "guest")));
            case "guests-trap/get": return visits(uid);
            case "guests-trap/set": store.visit(uid, number(req, "user")); return null;
            case "guests-trap/post": {
                store.postTrap(uid);
                Store.User u = store.trapUser(uid);
                JsonObject o = new JsonObject();
                o.addProperty("trap_count", u.trapCount);
                o.addProperty("trap_time", u.trapStart + store.rule("trap_time_restart"));
                return o;
            }
            case "wall-posts/save-post": store.savePost(uid, number(req, "uid")); return null;
            case "wall-posts/check-users": return GSON.toJsonTree(store.usersWithPost(uid, String.valueOf(req.param("uids"))));
            default: return NOT_FOUND;
        }
    }

    private JsonElement photo(String route, Request req) {
        long uid = viewer(req);
        Store.PhotoLike p;
        switch (route) {
            case "user/get-likes-count": return likes(store.user(uid).likes);
            case "photolike/get-statistics": {
                JsonObject o = likes(store.user(uid).likes);
                JsonArray data = new JsonArray();
                for (Store.PhotoLike x : store.photoLikes(uid)) data.add(photoLike(x));
                o.add("data", data);
                return o;
            }
            case "photolike/add":
                p = store.addPhotoLike(uid, number(req, "id"), number(req, "owner_id"), req.param("url"), (int) number(req, "limit"), req.param("type"));
                break;
            case "photolike/ad-start": p = store.startPhotoLike(uid, number(req, "id")); break;
            case "photolike/ad-stop": p = store.stopPhotoLike(uid, number(req, "id")); break;
            case "photolike/change-limit": p = store.changeLimit(uid, number(req, "id"), (int) number(req, "limit")); break;
            case "photolike/ad-delete": store.deletePhotoLike(uid, number(req, "id")); return null;
            default: return NOT_FOUND;
        }
        JsonObject o = likes(store.user(uid).likes);
        o.add("data", photoLike(p));
        return o;
    }

    // ---- parameters ----

    /** The VK user id; a user seen for the first time gets a record. The auth_key must be a live VK token of that user. */
    private long viewer(Request req) {
        long uid;
        try {
            uid = Long.parseLong(req.query.get("viewer_id").trim());
        } catch (RuntimeException e) {
            throw new Store.Fail(Store.REFUSED, "viewer_id is required");
        }
        if (!Long.valueOf(uid).equals(vk.userForToken(req.query.get("auth_key")))) {
            throw new Store.Fail(AUTH_FAILED, "Authorization failed");
        }
        return uid;
    }

    private static long number(Request req, String name) {
        try {
            return Long.parseLong(req.param(name).trim());
        } catch (RuntimeException e) {
            throw new Store.Fail(Store.REFUSED, "Bad parameter " + name);
        }
    }

    private static JsonArray json(String data) {
        try {
            return JsonParser.parseString(data).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Store.Fail(Store.REFUSED, "Bad parameter data");
        }
    }

    // ---- answers ----

    /** The seed's params; the locale keeps the VK app id the app runs with (standalone_id) when it is one of the locales. */
    private JsonElement appParams(Request req) {
        JsonObject o = store.params.deepCopy();
        o.addProperty("locale", locale(req));
        return o;
    }

    private int locale(Request req) {
        String id = req.query.get("standalone_id");
        for (JsonElement l : store.rules.getAsJsonArray("locales")) {
            if (l.getAsString().equals(id)) return l.getAsInt();
        }
        return store.param("locale");
    }

    private JsonElement userData(long uid, Request req) {
        Store.User u = store.trapUser(uid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("app_time", store.now());
        o.addProperty("start_time", u.created);
        o.addProperty("trap_time_restart", store.rule("trap_time_restart"));
        o.addProperty("trap_bonus", 0);
        o.addProperty("trap_count", u.trapCount);
        o.addProperty("trap_time", u.trapStart + store.rule("trap_time_restart"));
        o.addProperty("coins", u.coins);
        o.addProperty("locale", locale(req));
        o.addProperty("likes", String.valueOf(u.likes));
        o.add("user_answers", confessions(uid, false));
        o.addProperty("answer_f", u.answerF);
        o.addProperty("pr_views", 0);
        o.addProperty("group_id", u.groupId);
        o.add("guests_ban", GSON.toJsonTree(store.bans(uid)));
        o.add("guests_trap", visits(uid));
        o.add("user_groups_checker_params", store.checkerParams);
        return o;
    }

    private static JsonObject coins(int coins) {
        JsonObject o = new JsonObject();
        o.addProperty("coins", coins);
        return o;
    }

    private static JsonObject likes(int likes) {
        JsonObject o = new JsonObject();
        o.addProperty("likes", String.valueOf(likes));
        return o;
    }

    private JsonArray visits(long uid) {
        JsonArray a = new JsonArray();
        for (Store.Visit v : store.guestsTrap(uid)) {
            JsonObject o = new JsonObject();
            o.addProperty("guest", v.guest);
            o.addProperty("time", v.time);
            a.add(o);
        }
        return a;
    }

    private JsonArray confessions(long uid, boolean hiddenOnly) {
        JsonArray a = new JsonArray();
        for (Store.Confession c : store.confessions(uid)) {
            if (hiddenOnly && c.open) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("time", c.time);
            o.addProperty("from_user", c.fromUser);
            o.addProperty("to_user", c.toUser);
            o.addProperty("type", c.type);
            o.addProperty("answer", c.answer);
            o.addProperty("open", c.open ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    private JsonArray attachments(String component) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.attachments) {
            if (component == null || component.isEmpty() || component.equals(e.getAsJsonObject().get("component").getAsString())) a.add(e);
        }
        return a;
    }

    /** ObjectLikeStruct. */
    private static JsonObject photoLike(Store.PhotoLike p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("uid", p.uid);
        o.addProperty("object_id", p.objectId);
        o.addProperty("object_owner_id", p.objectOwnerId);
        o.addProperty("photo_id", p.type + p.objectOwnerId + "_" + p.objectId);
        o.addProperty("url", p.url);
        o.addProperty("type", p.type);
        o.addProperty("time", p.time);
        o.addProperty("status", p.status);
        o.addProperty("likes_limit", p.likesLimit);
        o.addProperty("count_likes", p.countLikes);
        o.addProperty("count_shows", p.countShows);
        o.addProperty("count_ban", p.countBan);
        o.addProperty("priority", 0);
        return o;
    }
}
