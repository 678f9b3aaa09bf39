/*
 * Parses a group with a plain Gson, then separately parses its "counters" field. That field may
 * arrive as an object, or as an array whose first element holds the counters. Failures are
 * swallowed, so the caller gets whatever group was built before the error.
 */
package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkGroupCounters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VkGroupDeserializer implements JsonDeserializer<VkGroup> {

    private Gson gson = new Gson();

    @Override
    public VkGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returned unchanged only when fromJson throws. A JSON null makes fromJson return null,
        // after which getAsJsonObject throws and null is returned.
        VkGroup result =  new VkGroup();
        try {
            result = gson.fromJson(json, typeOfT);
            //try parse counters
            JsonObject jobj = json.getAsJsonObject();
            if (jobj != null && jobj.get("counters") != null) {
                JsonElement counters = jobj.get("counters");
                // An object is read directly, and a non-empty array uses element 0. An empty array
                // leaves counters as the first parse set them.
                if (counters.isJsonObject()) {
                    VkGroupCounters vkCounters = gson.fromJson(counters, VkGroupCounters.class);
                    result.setCounters(vkCounters);
                } else if (counters.isJsonArray()) {
                    if (counters.getAsJsonArray().size() > 0) {
                        // A bad first element only skips the counters, leaving the parsed group in
                        // result.
                        try {
                            VkGroupCounters vkCounters = gson.fromJson(counters.getAsJsonArray().get(0), VkGroupCounters.class);
                            result.setCounters(vkCounters);
                        } catch (Throwable th) {
                            //nothing
                        }
                    }
                }
            }
        } catch (Throwable th) {
            //nothing
        }
        return result;
    }
}
