/*
 * Parses a message-search response with a plain Gson, then walks response.vk_entities in the raw
 * JSON. Each element is appended to the response's entity list as a user, a group or a chat,
 * depending on its "type". Each element is parsed in its own try, so one bad entry is logged and
 * skipped without losing the rest. Failures outside those blocks are logged and rethrown as
 * IllegalArgumentException.
 */
package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.VkChat;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.service.vk.response.VkSearchMessagesResponse;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VkSearchMessagesResponseDeserializer implements JsonDeserializer<VkSearchMessagesResponse> {
    private Gson gson = new Gson();

    @Override
    public VkSearchMessagesResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A null parse result, as for a JSON null, is returned as is without walking entities.
            VkSearchMessagesResponse vkSearchMessagesResponse = gson.fromJson(json, typeOfT);
            if (vkSearchMessagesResponse != null) {
                // The cast throws unless json is an object. A missing "response" gives null, so
                // the next line throws; both reach the outer catch.
                JsonObject responseElement = ((JsonObject) json).getAsJsonObject("response");
                // A missing vk_entities array leaves the entity list as the first parse produced
                // it.
                JsonArray vkEntitiesArr = responseElement.getAsJsonArray("vk_entities");
                if (vkEntitiesArr != null) {
                    for (JsonElement entityElement : vkEntitiesArr) {
                        // A non-object element throws here, outside the per-entity tries, and
                        // aborts the whole parse.
                        JsonObject entityObject = entityElement.getAsJsonObject();
                        if (entityObject != null) {
                            JsonElement type = entityObject.get("type");
                            // Elements without "type" are skipped.
                            if (type != null) {
                                String _type = type.getAsString();
                                if ("profile".equalsIgnoreCase(_type)) {
                                    try {
                                        // getEntities() is called inside the try, so a failure
                                        // there is also logged per element rather than aborting.
                                        vkSearchMessagesResponse.getResponse().getEntities().add(gson.fromJson(entityElement, VkSimpleUser.class));
                                    } catch (Throwable th) {
                                        Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR parse VkSimpleUser" + entityElement, th);
                                    }
                                } else if (VkGroup.Type.GROUP.getFilter().equalsIgnoreCase(_type)
                                        || VkGroup.Type.EVENT.getFilter().equalsIgnoreCase(_type)
                                        || VkGroup.Type.PAGE.getFilter().equalsIgnoreCase(_type)) {
                                    // Any of the group, event or page filter strings of
                                    // VkGroup.Type, matched ignoring case, is parsed as VkGroup.
                                    try {
                                        vkSearchMessagesResponse.getResponse().getEntities().add(gson.fromJson(entityElement, VkGroup.class));
                                    } catch (Throwable th) {
                                        Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR parse VkGroup" + entityElement, th);
                                    }
                                } else {//chat
                                    // Every other type string, not only chats, is parsed as
                                    // VkChat, so an unexpected type yields a chat object or a
                                    // logged failure.
                                    try {
                                        vkSearchMessagesResponse.getResponse().getEntities().add(gson.fromJson(entityElement, VkChat.class));
                                    } catch (Throwable th) {
                                        Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR parse VkChat" + entityElement, th);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return vkSearchMessagesResponse;
        } catch (Throwable th) {
            Tools.logE("VkSearchMessagesResponseDeserializer", "!!ERROR VkSearchMessagesResponseDeserializer deserialize()", th);
            throw new IllegalArgumentException("Error parse doc: " + ToolsString.getToString(json));
        }
    }
}
