// Stand-in for VK's OAuth pages https://oauth.vk.com/authorize and /blank.html (stubs/): a small login form
// (email, pass); a right password redirects to blank.html#access_token=..&expires_in=0&user_id=.., a wrong one
// shows the form again with an error.
package stubs.vk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import stubs.HostHandler;
import stubs.Request;
import stubs.Response;

final class OAuth implements HostHandler {
    static final String BLANK = "https://oauth.vk.com/blank.html";
    private final VkStore s;

    OAuth(VkStore s) {
        this.s = s;
    }

    @Override
    public Response handle(Request r) {
        if (r.path.equals("/blank.html")) return Response.html("<html><head><title>OAuth Blank</title></head><body></body></html>");
        if (!r.path.equals("/authorize")) return Response.notFound();
        // client_id and scope are ignored and redirect_uri is used as given, while VK rejects an
        // unknown client_id or an unregistered redirect_uri.
        String redirect = r.query.getOrDefault("redirect_uri", BLANK);
        if (r.method.equals("POST")) {
            Long uid = s.login(r.form.getOrDefault("email", ""), r.form.getOrDefault("pass", ""));
            if (uid != null) {
                // expires_in is always 0 here; VK gives 0 only for tokens with the offline scope.
                String fragment = "access_token=" + s.issueToken(uid) + "&expires_in=0&user_id=" + uid;
                return new Response(302, "text/html", new byte[0]).header("Location", redirect + "#" + fragment);
            }
            return form(r.query, "Invalid login or password.");
        }
        return form(r.query, "");
    }

    private static Response form(Map<String, String> query, String error) {
        StringBuilder action = new StringBuilder("https://oauth.vk.com/authorize");
        query.forEach((k, v) -> action.append(action.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(k, StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        return Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>VK | Login</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>Log in to VK</h3>"
                + (error.isEmpty() ? "" : "<div id=\"error\" style=\"color:#c00\">" + error + "</div>")
                + "<form method=\"post\" action=\"" + action + "\">"
                + "<input type=\"text\" name=\"email\" placeholder=\"Phone or email\"><br>"
                + "<input type=\"password\" name=\"pass\" placeholder=\"Password\"><br>"
                + "<input type=\"submit\" value=\"Log in\"></form></body></html>");
    }
}
