package code.serialization.mapper;

import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.entity.remoteKtx.VkComments;
import code.model.parceler.entity.remoteKtx.VkDoc;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.serialization.gson.VkAttachmentDeserializer;
import code.serialization.gson.VkCommentsDeserializer;
import code.serialization.gson.VkDocDeserializer;
import code.serialization.gson.VkGroupDeserializer;
import code.serialization.gson.VkNewsfeedResponseDeserializer;
import code.serialization.gson.VkSearchMessagesResponseDeserializer;
import code.service.vk.base.VkSimpleError;
import code.service.vk.response.VkNewsfeedResponse;
import code.service.vk.response.VkSearchMessagesResponse;
import code.utils.Tools;

import com.google.gson.reflect.TypeToken;

import h3.f;
import h3.g_2;

/**
 * Implements JsonMapper. Every failure, whether an error body or a parse problem, reaches the
 * caller as a MapperException.
 */
public class GsonMapperImpl implements JsonMapper {

    public static final String TAG = "GsonMapperImpl";

    public f gson;

    public GsonMapperImpl() {
        // Each listed model or response type is paired with its own deserializer. The built
        // instance is created once per mapper and shared by both deserialize overloads.
        gson =
                new g_2()
                        .c(VkAttachment.class, new VkAttachmentDeserializer())
                        .c(VkDoc.class, new VkDocDeserializer())
                        .c(VkGroup.class, new VkGroupDeserializer())
                        .c(VkComments.class, new VkCommentsDeserializer())
                        .c(VkSearchMessagesResponse.class, new VkSearchMessagesResponseDeserializer())
                        .c(VkNewsfeedResponse.class, new VkNewsfeedResponseDeserializer())
                        .b();
    }

    @Override
    public <T> T deserialize(String json, Class<T> classT) throws MapperException {

        try {
            // A body that begins exactly with {"error" becomes an exception carrying its formatted
            // message. Leading whitespace or a different first key skips this check.
            if(json.startsWith("{\"error\"")) {
                VkSimpleError vkSimpleError = gson.j(json, VkSimpleError.class);
                throw new RuntimeException(vkSimpleError.getError().getFormattedMessage());
            } else {
                return gson.j(json, classT);
            }
        } catch (Exception ex) {
            Tools.logE(TAG, "ERROR!!! deserialize(" + json + ")", ex);
            // The log gets the full body, but the crash report gets at most 300 characters. For
            // example, a 1,000-character body is cut to its first 300.
            Tools.logCrash(TAG, "ERROR!!! deserialize(" + json.substring(0, json.length() <= 300 ? json.length() : 300) + ")", ex);
            // Only the message is kept; the caught exception is not attached as the cause.
            throw new MapperException(ex.getMessage());
        }
    }

    @Override
    public <T> T deserialize(String json, TypeToken<T> typeToken) throws MapperException {

        // Same error check and logging as the Class overload. Here the target comes from the
        // TypeToken's Type, which can carry generic parameters.
        try {
            if(json.startsWith("{\"error\"")) {
                VkSimpleError vkSimpleError = gson.j(json, VkSimpleError.class);
                throw new RuntimeException(vkSimpleError.getError().getFormattedMessage());
            } else {
                return gson.k(json, typeToken.getType());
            }
        } catch (Exception ex) {
            Tools.logE(TAG, "ERROR!!! deserialize(" + json + ")", ex);
            Tools.logCrash(TAG, "ERROR!!! deserialize(" + json.substring(0, json.length() <= 300 ? json.length() : 300) + ")", ex);
            throw new MapperException(ex.getMessage());
        }
    }
}
