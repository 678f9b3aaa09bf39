/*
 * Parses a document with a plain Gson and, when the JSON has preview.photo, sets the doc's src
 * from that photo's sizes array. Any failure is rethrown as IllegalArgumentException carrying the
 * JSON text.
 */
package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.VkDoc;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VkDocDeserializer implements JsonDeserializer<VkDoc> {
    private Gson gson = new Gson();

    @Override
    public VkDoc deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            VkDoc vkDoc = gson.fromJson(json, typeOfT);
            JsonElement preview = json.getAsJsonObject().get("preview");
            if (preview != null) {
                JsonElement photo = preview.getAsJsonObject().get("photo");
                if (photo != null) {
                    // Passes the sizes array, the size codes in the order they are to be tried,
                    // and a fallback image URL to the helper. Its result overwrites src.
                    vkDoc.setSrc(Tools.parseAndGetPrioritySizeSrcFromArray(
                            photo.getAsJsonObject().getAsJsonArray("sizes"),
                            new String[]{"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                            "http://vk.com/images/m_noalbum.png"));
                }
            }
            return vkDoc;
        } catch (Throwable th) {
            // Catches Throwable, so a preview or photo that is not an object, or a failed first
            // parse, all end here.
            throw new IllegalArgumentException("Error parse doc: " + ToolsString.getToString(json));
        }
    }
}
