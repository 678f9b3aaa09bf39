// Stand-in for VK's upload servers (stubs/): the upload_url hosts handed out by photos.get*UploadServer accept a
// multipart file (part photo, file or file1) and answer as VK's do ({server, photo, hash, ...}); the photos.save*
// methods then turn that answer into a stored photo.
package stubs.vk;

import stubs.HostHandler;
import stubs.Request;
import stubs.Response;

final class Uploads implements HostHandler {
    private final VkStore s;

    Uploads(VkStore s) {
        this.s = s;
    }

    static String url(String kind, long uid) {
        return "https://pu.vk.com/upload.php?act=" + kind + "&mid=" + uid;
    }

    @Override
    public Response handle(Request r) {
        long uid;
        try {
            uid = Long.parseLong(r.query.getOrDefault("mid", ""));
        } catch (NumberFormatException e) {
            return Response.json(J.o("error", "invalid upload url").toString());
        }
        Request.Part file = r.parts.stream().filter(p -> p.fileName != null || p.name.matches("photo|file\\d*")).findFirst().orElse(null);
        if (file == null || file.data.length == 0) return Response.json(J.o("error", "no file").toString());
        String kind = r.query.getOrDefault("act", "wall");
        com.google.gson.JsonObject u;
        synchronized (s) {
            u = s.upload(uid, kind, file.data.length);
        }
        String photo = J.s(u, "photo");
        return Response.json(J.o("server", J.l(u, "server"), "photo", photo, "photos_list", photo, "hash", J.s(u, "hash"),
                "mid", uid, "message_code", 2, "profile_aid", PhotosApi.PROFILE, "aid", kind.equals("messages") ? PhotosApi.MESSAGES : PhotosApi.WALL).toString());
    }
}
