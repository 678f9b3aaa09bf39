// Stand-in for VK's image and file CDNs and vk.com pages (stubs/): any image URL (*.userapi.com, vk.com/images/,
// maps.google.com static maps) is a small generated PNG in a solid colour taken from the URL's path; docs
// (vk.com/doc<owner>_<id>) and video files serve bytes; video_ext.php is a tiny player page; other vk.com pages a
// stub page.
package stubs.vk;

import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import stubs.HostHandler;
import stubs.Request;
import stubs.Response;

public final class Cdn implements HostHandler {
    private final VkStore s;

    public Cdn(VkStore s) {
        this.s = s;
    }

    @Override
    public Response handle(Request r) throws IOException {
        boolean vk = r.host.equals("vk.com") || r.host.equals("m.vk.com");
        if (!vk || r.path.startsWith("/images/") || r.path.matches(".*\\.(png|jpe?g|gif)$")) {
            return new Response(200, "image/png", png(r.host + r.path, r.query.getOrDefault("s", "")));
        }
        if (r.path.matches("/doc-?\\d+_\\d+")) {
            JsonObject d;
            synchronized (s) {
                d = s.docs.get(r.path.substring(4));
            }
            if (d == null) return Response.notFound();
            if (J.s(d, "ext").matches("png|jpe?g|gif")) return new Response(200, "image/png", png(r.path, ""));
            byte[] bytes = new byte[(int) Math.min(J.l(d, "size"), 1 << 20)];
            byte[] text = ("Stand-in document " + J.s(d, "title") + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) bytes[i] = text[i % text.length];
            return new Response(200, "application/octet-stream", bytes);
        }
        if (r.path.startsWith("/video_files/")) return new Response(200, "video/mp4", new byte[1024]);
        if (r.path.equals("/video_ext.php")) {
            String file = "https://vk.com/video_files/" + r.query.get("oid") + "_" + r.query.get("id") + "_360.mp4";
            return Response.html("<html><body style=\"margin:0;background:#000\"><video controls width=\"100%\" src=\"" + file + "\"></video></body></html>");
        }
        return Response.html("<html><body>" + r.host + r.path + "</body></html>");
    }

    /** A solid square; the colour comes from the path (so every size of one photo matches), the side from ?s=. */
    static byte[] png(String path, String size) throws IOException {
        int side;
        try {
            side = Math.max(8, Math.min(320, Integer.parseInt(size)));
        } catch (NumberFormatException e) {
            side = 100;
        }
        int h = path.hashCode();
        Color c = Color.getHSBColor((h & 0xffff) / 65536f, 0.45f + ((h >>> 16) & 0xff) / 1024f, 0.85f);
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, side, side);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
