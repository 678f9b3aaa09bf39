// Stand-in for the VK API server https://api.vk.com/method/<name> (stubs/): checks the access token, looks the
// method up in one table (each VK area registers its methods there) and answers {"response": ...} or
// {"error": {"error_code", "error_msg"}}. Also registers the other VK hosts: OAuth, long poll, upload servers.
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stubs.HostHandler;
import stubs.Request;
import stubs.Response;
import stubs.StandIns;

public final class VkApi implements HostHandler {
    /** One VK method call as the stand-in received it; userId is 0 when the token was unknown. */
    public record Call(String method, long userId, Map<String, String> params) {
    }

    final VkStore s;
    final VkJson j;
    /** Every VK method the stand-in answers, by name. */
    final Map<String, VkMethod> methods = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();

    public VkApi(VkStore s) {
        this.s = s;
        this.j = new VkJson(s);
        UsersApi.register(methods);
        AccountApi.register(methods);
        GroupsApi.register(methods);
        WallApi.register(methods);
        PhotosApi.register(methods);
        VideoApi.register(methods);
        DocsApi.register(methods);
        MessagesApi.register(methods);
        ExecuteApi.register(methods);
    }

    /** api.vk.com and the other VK hosts. */
    public void register(StandIns standIns) {
        standIns.register("api.vk.com", this);
        standIns.register("oauth.vk.com", new OAuth(s));
        standIns.register("lp.vk.com", new MessagesApi.LongPoll(s));
        standIns.register("pu.vk.com", new Uploads(s));
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    @Override
    public Response handle(Request r) {
        if (!r.path.startsWith("/method/")) return Response.notFound();
        String method = r.path.substring("/method/".length());
        Map<String, String> params = new LinkedHashMap<>(r.query);
        params.putAll(r.form);
        JsonObject out;
        try {
            out = J.o("response", call(method, params, 0));
        } catch (VkError e) {
            JsonArray echo = new JsonArray();
            echo.add(J.o("key", "method", "value", method));
            params.forEach((k, v) -> {
                if (!k.equals("access_token")) echo.add(J.o("key", k, "value", v));
            });
            out = J.o("error", J.o("error_code", e.code, "error_msg", e.getMessage(), "request_params", echo));
        }
        return Response.json(out.toString());
    }

    /** Runs a method for the token's user, or for asUser when it is not 0 (calls inside execute). */
    JsonElement call(String method, Map<String, String> params, long asUser) throws VkError {
        Long me = asUser != 0 ? Long.valueOf(asUser) : s.userForToken(params.get("access_token"));
        synchronized (calls) {
            calls.add(new Call(method, me == null ? 0 : me, Map.copyOf(params)));
        }
        VkMethod m = methods.get(method);
        if (m == null) throw new VkError(3, "Unknown method passed");
        if (me == null && !method.startsWith("database.")) throw new VkError(5, "User authorization failed: invalid access_token");
        synchronized (s) {
            return J.el(m.call(new P(s, j, this, me == null ? 0 : me, params)));
        }
    }
}
