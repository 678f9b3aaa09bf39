// Stand-in for the VK API's video methods (stubs/).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VideoApi {
    private VideoApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("video.get", p -> {
            long owner = p.owner();
            List<JsonObject> all = new ArrayList<>();
            if (!p.str("videos").isEmpty()) {
                for (long[] r : P.refs(p.str("videos"))) if (p.s.video(r[0], r[1]) != null) all.add(p.s.video(r[0], r[1]));
            } else {
                long album = p.l("album_id", 0);
                all.addAll(p.s.videos(owner, album == -1 ? 0 : album)); // -1: the "Uploaded" system album, as video.getAlbums counts it
            }
            JsonArray items = new JsonArray();
            for (JsonObject v : P.page(all, p.offset(), p.count(100))) items.add(p.j.video(v, p.me));
            return p.j.owners(J.o("count", all.size(), "items", items), List.of(owner), p.me);
        });
        t.put("video.getAlbums", p -> {
            long owner = p.owner();
            List<JsonObject> all = new ArrayList<>();
            if (p.flag("need_system")) all.add(J.o("id", -1, "owner_id", owner, "title", "Uploaded", "system", 1));
            for (JsonObject a : p.s.videoAlbums.values()) if (J.l(a, "owner_id") == owner) all.add(a);
            JsonArray items = new JsonArray();
            for (JsonObject a : P.page(all, p.offset(), p.count(50))) {
                long id = J.l(a, "id");
                List<JsonObject> videos = id == -1 ? p.s.videos(owner, 0) : p.s.videos(owner, id);
                JsonArray image = videos.isEmpty() ? new JsonArray() : J.a(
                        J.o("url", VkJson.CDN + "c" + owner + "/v" + J.l(videos.get(0), "id") + ".png?s=160", "width", 160, "height", 120),
                        J.o("url", VkJson.CDN + "c" + owner + "/v" + J.l(videos.get(0), "id") + ".png?s=320", "width", 320, "height", 240));
                items.add(J.o("id", id, "owner_id", owner, "title", J.s(a, "title"), "count", videos.size(),
                        "updated_time", videos.isEmpty() ? 0 : J.l(videos.get(0), "date"), "image", image,
                        "privacy", J.a(J.s(a, "privacy").isEmpty() ? "all" : J.s(a, "privacy"))));
            }
            // The app loops to "count" over "items", so count is this page's length.
            return J.o("count", items.size(), "items", items);
        });
        t.put("video.getComments", p -> WallApi.comments(p, "video", p.owner(), p.needL("video_id")));
        t.put("video.createComment", p -> WallApi.createComment(p, "video", p.owner(), p.needL("video_id")));
        t.put("video.deleteComment", p -> WallApi.deleteComment(p, "video"));
        t.put("video.report", p -> {
            if (p.s.video(p.needL("owner_id"), p.needL("video_id")) == null) throw new VkError(100, "One of the parameters specified was missing or invalid: video_id");
            return 1;
        });
    }
}
