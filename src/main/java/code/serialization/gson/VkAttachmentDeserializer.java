/*
 * Picks the concrete attachment class for one attachment JSON object from its "type" field and
 * lets Gson's context parse the object as that class. VkCommentsDeserializer registers it for
 * VkAttachment, so attachments nested in comments come through here. Unrecognised or malformed
 * input never throws out of deserialize: it is logged and replaced by a VkUnknownAttachment.
 */
package code.serialization.gson;

import code.model.parceler.attachment.base.VkAttachmentType;
import code.model.parceler.attachment.remote.VkMarketAlbumAttachment;
import code.model.parceler.attachment.remote.VkNoteAttachment;
import code.model.parceler.attachment.remote.VkPageAttachment;
import code.model.parceler.attachment.remote.VkPhotoAlbumAttachment;
import code.model.parceler.attachment.remote.VkPhotosListAttachment;
import code.model.parceler.attachment.remote.VkPollAttachment;
import code.model.parceler.attachmentKtx.base.VkAttachment;
import code.model.parceler.attachmentKtx.remote.VkAudioAttachment;
import code.model.parceler.attachmentKtx.remote.VkDocAttachment;
import code.model.parceler.attachmentKtx.remote.VkGiftAttachment;
import code.model.parceler.attachmentKtx.remote.VkGraffitiAttachment;
import code.model.parceler.attachmentKtx.remote.VkLinkAttachment;
import code.model.parceler.attachmentKtx.remote.VkMarketAttachment;
import code.model.parceler.attachmentKtx.remote.VkPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkPostedPhotoAttachment;
import code.model.parceler.attachmentKtx.remote.VkStickerAttachment;
import code.model.parceler.attachmentKtx.remote.VkUnknownAttachment;
import code.model.parceler.attachmentKtx.remote.VkVideoAttachment;
import code.model.parceler.attachmentKtx.remote.VkWallAttachment;
import code.model.parceler.attachmentKtx.remote.VkWallReplyAttachment;
import code.utils.Tools;
import code.utils.tools.ToolsString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class VkAttachmentDeserializer implements JsonDeserializer<VkAttachment> {
    public static final String TAG = "VkAttachmentDeserializer";

    @Override
    public VkAttachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Fallback returned whenever no case below returns, so callers get an attachment object
        // rather than null for bad input.
        final VkAttachment result = new VkUnknownAttachment();
        try {
            // The object must carry a string "type". If it is absent, or json is not an object,
            // the exception is caught below.
            String type = json.getAsJsonObject().get("type").getAsString();
            // Upper-casing with Locale.ROOT turns "wall_reply" into "WALL_REPLY" regardless of the
            // device language. A string with no constant makes valueOf throw into the catch, and
            // any constant without a case falls out of the switch to the fallback.
            switch (VkAttachmentType.valueOf(type.toUpperCase(java.util.Locale.ROOT))) {
                case PHOTO:
                    // Asking the context for the concrete class rather than VkAttachment keeps
                    // Gson from choosing this deserializer again, because registerTypeAdapter
                    // binds to the exact type only. Each case below relies on the same thing.
                    return context.deserialize(json, VkPhotoAttachment.class);
                case VIDEO:
                    return context.deserialize(json, VkVideoAttachment.class);
                case AUDIO:
                    return context.deserialize(json, VkAudioAttachment.class);
                case DOC:
                    return context.deserialize(json, VkDocAttachment.class);
                case GIFT:
                    return context.deserialize(json, VkGiftAttachment.class);
                case LINK:
                    return context.deserialize(json, VkLinkAttachment.class);
                case MARKET:
                    return context.deserialize(json, VkMarketAttachment.class);
                case STICKER:
                    return context.deserialize(json, VkStickerAttachment.class);
                case WALL:
                    return context.deserialize(json, VkWallAttachment.class);
                case WALL_REPLY:
                    return context.deserialize(json, VkWallReplyAttachment.class);
                case GRAFFITI:
                    return context.deserialize(json, VkGraffitiAttachment.class);
                case MARKET_ALBUM:
                    return context.deserialize(json, VkMarketAlbumAttachment.class);
                case NOTE:
                    return context.deserialize(json, VkNoteAttachment.class);
                case PAGE:
                    return context.deserialize(json, VkPageAttachment.class);
                case ALBUM:
                    return context.deserialize(json, VkPhotoAlbumAttachment.class);
                case POSTED_PHOTO:
                    return context.deserialize(json, VkPostedPhotoAttachment.class);
                case POLL:
                    return context.deserialize(json, VkPollAttachment.class);
                case PHOTOS_LIST:
                    return context.deserialize(json, VkPhotosListAttachment.class);
            }
        } catch (Throwable th) {
            // Catches Throwable, so even errors from the nested parse are logged with the full
            // JSON text instead of failing the surrounding object.
            Tools.logCrash(TAG, "ERROR parse attachment: " + ToolsString.getToString(json), th);
        }
        return result;
    }
}
