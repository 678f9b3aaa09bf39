// Stand-in for the VK API (stubs/): small helpers to build the JSON that VK's servers answer with.
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

public final class J {
    private J() {
    }

    /** An object from key/value pairs; null values are left out (the app's Kotlin models break on JSON nulls). */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray a(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(el(i));
        return a;
    }

    public static JsonArray a(Object... items) {
        return a(java.util.Arrays.asList(items));
    }

    /** VK answers booleans as 1 and 0. */
    public static int b(boolean v) {
        return v ? 1 : 0;
    }

    public static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) return a((Iterable<?>) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) v).forEach((k, x) -> o.add(String.valueOf(k), el(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsLong();
    }

    /** A copy of o with the given keys replaced or added. */
    public static JsonObject with(JsonObject o, Object... kv) {
        JsonObject c = o.deepCopy();
        J.o(kv).entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        return c;
    }
}
