/*
 * Turns JSON text into model objects with one Gson instance that has custom deserializers for six
 * types. Both deserialize overloads follow the same steps. Text starting with an error object is
 * parsed as VkSimpleError and thrown; anything else goes to Gson. Every failure is logged in full,
 * reported truncated, and rethrown as MapperException carrying only the message.
 */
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonMapperImpl implements JsonMapper {

    public static final String TAG = "GsonMapperImpl";

    public Gson gson;

    public GsonMapperImpl() {
        // Each deserializer handles its exact class wherever it appears, including nested fields
        // of other types parsed here.
        gson =
                new GsonBuilder()
                        .registerTypeAdapter(VkAttachment.class, new VkAttachmentDeserializer())
                        .registerTypeAdapter(VkDoc.class, new VkDocDeserializer())
                        .registerTypeAdapter(VkGroup.class, new VkGroupDeserializer())
                        .registerTypeAdapter(VkComments.class, new VkCommentsDeserializer())
                        .registerTypeAdapter(VkSearchMessagesResponse.class, new VkSearchMessagesResponseDeserializer())
                        .registerTypeAdapter(VkNewsfeedResponse.class, new VkNewsfeedResponseDeserializer())
                        .create();
    }

    @Override
    public <T> T deserialize(String json, Class<T> classT) throws MapperException {

        try {
            // This is a literal prefix match. Leading whitespace, or an object whose first key is
            // not error, skips it and goes to Gson as classT.
            if(json.startsWith("{\"error\"")) {
                VkSimpleError vkSimpleError = gson.fromJson(json, VkSimpleError.class);
                // The exception is thrown inside the try so the catch below logs it and wraps its
                // formatted error text in MapperException.
                throw new RuntimeException(vkSimpleError.getError().getFormattedMessage());
            } else {
                return gson.fromJson(json, classT);
            }
        } catch (Exception ex) {
            Tools.logE(TAG, "ERROR!!! deserialize(" + json + ")", ex);
            // The crash report keeps at most 300 characters. A 1000-character body is cut to 300;
            // a 120-character one is sent whole.
            Tools.logCrash(TAG, "ERROR!!! deserialize(" + json.substring(0, json.length() <= 300 ? json.length() : 300) + ")", ex);
            // Only the message is kept; the caught exception is not attached as cause.
            throw new MapperException(ex.getMessage());
        }
    }

    @Override
    public <T> T deserialize(String json, TypeToken<T> typeToken) throws MapperException {

        try {
            if(json.startsWith("{\"error\"")) {
                VkSimpleError vkSimpleError = gson.fromJson(json, VkSimpleError.class);
                throw new RuntimeException(vkSimpleError.getError().getFormattedMessage());
            } else {
                // The TypeToken's Type keeps generic arguments, such as a list element type, that
                // a Class cannot express.
                return gson.fromJson(json, typeToken.getType());
            }
        } catch (Exception ex) {
            Tools.logE(TAG, "ERROR!!! deserialize(" + json + ")", ex);
            Tools.logCrash(TAG, "ERROR!!! deserialize(" + json.substring(0, json.length() <= 300 ? json.length() : 300) + ")", ex);
            throw new MapperException(ex.getMessage());
        }
    }
}
