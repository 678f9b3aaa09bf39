// Stand-in for the VK API's docs methods (stubs/).
package stubs.vk;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

final class DocsApi {
    private DocsApi() {
    }

    static void register(Map<String, VkMethod> t) {
        t.put("docs.get", p -> {
            List<JsonObject> all = p.s.docs(p.owner());
            JsonArray items = new JsonArray();
            for (JsonObject d : P.page(all, p.offset(), p.count(2000))) items.add(p.j.doc(d));
            return J.o("count", all.size(), "items", items);
        });
        t.put("docs.getById", p -> {
            JsonArray items = new JsonArray();
            for (long[] r : P.refs(p.need("docs"))) {
                JsonObject d = p.s.docs.get(r[0] + "_" + r[1]);
                if (d != null) items.add(p.j.doc(d));
            }
            return items;
        });
    }
}
