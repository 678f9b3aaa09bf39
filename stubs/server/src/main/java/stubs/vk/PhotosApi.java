// Stand-in for the VK API's photos methods (stubs/): albums, photos, comments, and the upload-server and save
// methods that turn a file posted to pu.vk.com into a stored photo.
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PhotosApi {
    /** System albums: profile photos, wall photos, saved photos, message photos. */
    static final long PROFILE = -6, WALL = -7, SAVED = -15, MESSAGES = -3;

    private PhotosApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("photos.getAlbums", p -> {
            long owner = p.owner();
            JsonArray items = new JsonArray();
            if (p.flag("need_system")) {
                Object[][] system = {{PROFILE, "Profile photos"}, {WALL, "Wall photos"}, {SAVED, "Saved photos"}};
                for (Object[] a : system) {
                    JsonObject album = J.o("id", a[0], "owner_id", owner, "title", a[1], "created", 0, "privacy_view", a[0].equals(SAVED) ? "only_me" : "all");
                    if (!p.s.photos(owner, (long) a[0]).isEmpty()) items.add(p.j.album(album, p.me));
                }
            }
            for (JsonObject a : p.s.albums(owner)) items.add(p.j.album(a, p.me));
            return J.o("count", items.size(), "items", items);
        });
        t.put("photos.createAlbum", p -> {
            // Passing a group_id puts the album under that group without checking whether the
            // caller manages the group. VK limits group albums to the group's managers; editAlbum
            // and deleteAlbum here do check admin rights.
            long owner = p.l("group_id", 0) != 0 ? -Math.abs(p.l("group_id", 0)) : p.me;
            JsonObject a = J.o("id", p.s.newId(), "owner_id", owner, "title", p.need("title"), "description", p.str("description"),
                    "privacy_view", privacy(p.str("privacy_view")), "privacy_comment", privacy(p.str("privacy_comment")),
                    "created", System.currentTimeMillis() / 1000);
            p.s.albums.put(owner + "_" + J.l(a, "id"), a);
            return p.j.album(a, p.me);
        });
        t.put("photos.editAlbum", p -> {
            JsonObject a = album(p, p.owner(), p.needL("album_id"));
            for (String k : new String[]{"title", "description"}) if (!p.str(k).isEmpty()) a.addProperty(k, p.str(k));
            for (String k : new String[]{"privacy_view", "privacy_comment"}) if (!p.str(k).isEmpty()) a.addProperty(k, privacy(p.str(k)));
            return 1;
        });
        t.put("photos.deleteAlbum", p -> {
            long owner = p.l("group_id", 0) != 0 ? -Math.abs(p.l("group_id", 0)) : p.me, id = p.needL("album_id");
            album(p, owner, id);
            p.s.albums.remove(owner + "_" + id);
            p.s.photos.values().removeIf(ph -> J.l(ph, "owner_id") == owner && J.l(ph, "album_id") == id);
            return 1;
        });
        t.put("photos.delete", p -> {
            long owner = p.owner(), id = p.needL("photo_id");
            if (p.s.photo(owner, id) == null) throw new VkError(100, "One of the parameters specified was missing or invalid: photo_id");
            if (owner != p.me && !p.s.isAdmin(owner, p.me)) throw VkError.denied();
            p.s.photos.remove(owner + "_" + id);
            return 1;
        });
        t.put("photos.get", p -> {
            long owner = p.owner();
            List<JsonObject> all = new ArrayList<>(p.s.photos(owner, albumId(p.str("album_id"))));
            if (!p.flag("rev")) java.util.Collections.reverse(all);
            return page(p, all);
        });
        t.put("photos.getUserPhotos", p -> J.o("count", 0, "items", new JsonArray()));
        t.put("photos.getAll", p -> page(p, p.s.photos(p.owner(), 0)));
        t.put("photos.getById", p -> {
            JsonArray items = new JsonArray();
            for (long[] r : P.refs(p.need("photos"))) {
                JsonObject ph = p.s.photo(r[0], r[1]);
                if (ph != null) items.add(p.j.photo(ph, p.me));
            }
            // GetPhotosByIdTask (extended=1) reads an array; UtilForServices.getPhotoById (no extended) reads {items}.
            return p.str("extended").isEmpty() ? J.o("count", items.size(), "items", items) : items;
        });
        t.put("photos.getComments", p -> WallApi.comments(p, "photo", p.owner(), p.needL("photo_id")));
        t.put("photos.createComment", p -> WallApi.createComment(p, "photo", p.owner(), p.needL("photo_id")));
        t.put("photos.deleteComment", p -> WallApi.deleteComment(p, "photo"));
        t.put("photos.copy", p -> {
            JsonObject ph = p.s.photo(p.owner(), p.needL("photo_id"));
            if (ph == null) throw new VkError(100, "One of the parameters specified was missing or invalid: photo_id");
            // Only the text is carried into the new saved photo. Width, height and the source
            // image are not, so the copy renders with VkJson.photo's 1280x960 defaults. VK's
            // photos.copy copies the picture itself.
            JsonObject copy = p.s.addPhoto(p.me, SAVED, p.me, J.s(ph, "text"));
            return J.l(copy, "id");
        });
        t.put("photos.report", p -> {
            if (p.s.photo(p.needL("owner_id"), p.needL("photo_id")) == null) throw new VkError(100, "One of the parameters specified was missing or invalid: photo_id");
            return 1;
        });
        t.put("photos.getOwnerPhotoUploadServer", p -> J.o("upload_url", Uploads.url("owner", p.me)));
        t.put("photos.getMessagesUploadServer", p -> J.o("upload_url", Uploads.url("messages", p.me), "album_id", MESSAGES, "user_id", p.me));
        t.put("photos.getWallUploadServer", p -> J.o("upload_url", Uploads.url("wall", p.me), "album_id", WALL, "user_id", p.me));
        t.put("photos.saveOwnerPhoto", p -> {
            p.s.takeUpload(p.need("hash"), p.need("photo"), p.me);
            JsonObject ph = p.s.addPhoto(p.me, PROFILE, p.me, "");
            p.s.user(p.me).addProperty("photo_id", p.me + "_" + J.l(ph, "id"));
            String base = VkJson.photoBase(p.me, J.l(ph, "id"));
            return J.o("photo_hash", p.str("hash"), "photo_src", base + "?s=200", "photo_src_big", base + "?s=400",
                    "photo_src_small", base + "?s=50", "saved", 1, "post_id", 0);
        });
        t.put("photos.saveMessagesPhoto", p -> saved(p, MESSAGES));
        t.put("photos.saveWallPhoto", p -> saved(p, WALL));
    }

    private static JsonArray saved(P p, long album) throws VkError {
        p.s.takeUpload(p.need("hash"), p.need("photo"), p.me);
        JsonObject ph = p.s.addPhoto(p.me, album, p.me, p.str("caption"));
        return J.a(J.with(p.j.photo(ph, p.me), "photo_hash", p.str("hash")));
    }

    private static JsonObject page(P p, List<JsonObject> all) {
        JsonArray items = new JsonArray();
        for (JsonObject ph : P.page(all, p.offset(), p.count(50))) items.add(p.j.photo(ph, p.me));
        return J.o("count", all.size(), "items", items);
    }

    /** album_id as a number or profile / wall / saved. */
    static long albumId(String s) {
        return switch (s) {
            case "profile" -> PROFILE;
            case "wall" -> WALL;
            case "saved" -> SAVED;
            default -> s.matches("-?\\d+") ? Long.parseLong(s) : 0;
        };
    }

    /** The privacy category the app sends, as VK stores it ("all", "friends", "only_me", ...). */
    private static String privacy(String s) {
        return s.isEmpty() ? "all" : s;
    }

    private static JsonObject album(P p, long owner, long id) throws VkError {
        JsonObject a = p.s.albums.get(owner + "_" + id);
        if (a == null) throw new VkError(100, "One of the parameters specified was missing or invalid: album_id");
        if (owner != p.me && !p.s.isAdmin(owner, p.me)) throw VkError.denied();
        return a;
    }
}
