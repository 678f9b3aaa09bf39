/*
 * Reads a newsfeed response in two passes. A plain Gson parse supplies the items and profiles, and
 * the items' resolved news ids are used to mark duplicates. The item list is then cleared and
 * rebuilt from the raw JSON array: each unmarked element is parsed through Gson's context as the
 * class matching its "type", and "friend" elements are assembled from the profiles by
 * parseAndAddFriends. Any failure is logged and rethrown as IllegalArgumentException.
 */
package code.serialization.gson;

import code.model.parceler.entity.remoteKtx.BaseVkNewsfeed;
import code.model.parceler.entity.remoteKtx.VkNewsfeedAudio;
import code.model.parceler.entity.remoteKtx.VkNewsfeedFriend;
import code.model.parceler.entity.remoteKtx.VkNewsfeedNote;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhoto;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhotoTag;
import code.model.parceler.entity.remoteKtx.VkNewsfeedPhotoWall;
import code.model.parceler.entity.remoteKtx.VkNewsfeedVideo;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.model.parceler.entity.remoteKtx.VkSimpleUser;
import code.service.vk.VkNewsfeedService;
import code.service.vk.response.VkNewsfeedResponse;
import code.service.vk.response.baseKtx.itemsKtx.VkNewsfeedItems;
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
import java.util.ArrayList;
import java.util.List;

public class VkNewsfeedResponseDeserializer implements JsonDeserializer<VkNewsfeedResponse> {
    public static final String TAG = "VkNewsfeedResponseDeserializer";

    private Gson gson = new Gson();

    /**
     * Builds one friend entry from an item's friends.items array, attaching every profile whose id
     * equals a listed user_id. It then appends the entry with the item's type, source_id and date.
     * Needs profiles already parsed. An empty items array adds nothing, and errors are logged and
     * swallowed so one bad element does not stop the rebuild.
     */
    private void parseAndAddFriends(VkNewsfeedItems newsfeedItems, JsonObject itemObject) {
        try {
            if (itemObject.get("friends") == null) {
                return;
            }
            JsonArray friendItems = itemObject.get("friends").getAsJsonObject().getAsJsonArray("items");
            if (friendItems.size() > 0) {
                VkNewsfeedFriend vkNewsfeedFriend = new VkNewsfeedFriend();
                // fill array of users
                for (JsonElement friendElement : friendItems) {
                    JsonElement friendId = friendElement.getAsJsonObject().getAsJsonPrimitive("user_id");
                    long _friendId = friendId.getAsLong();
                    // find this user
                    for (VkSimpleUser user : newsfeedItems.getProfiles()) {
                        if (user.getId() == _friendId) {
                            // add found user to collection
                            vkNewsfeedFriend.getUsers().add(user);
                        }
                    }
                }
                // add news
                newsfeedItems.getItems().add(vkNewsfeedFriend
                        .setType(itemObject.get("type").getAsString())
                        .setSourceId(itemObject.get("source_id").getAsLong())
                        .setDate(itemObject.get("date").getAsLong()));
            }
        } catch (Throwable throwable) {
            Tools.logCrash(TAG, "ERROR!!! parseAndAddFriends()" + itemObject.toString(), throwable);
        }
    }

    @Override
    public VkNewsfeedResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // This plain parse serves only the duplicate pass and the profiles; its items are
            // discarded below.
            VkNewsfeedResponse newsfeedVkNewsfeedResponse = gson.fromJson(json, typeOfT);
            //Remove duplicate
            if (newsfeedVkNewsfeedResponse != null) {
                // newsIds stays index-aligned with the JSON items array, because the rebuild reads
                // newsIds.get(i) for each JSON element. That relies on the first parse giving one
                // item per element, in order. An empty string marks an item to drop.
                List<String> newsIds = new ArrayList<>();
                for (BaseVkNewsfeed item : newsfeedVkNewsfeedResponse.getResponse().getItems()) {
                    newsIds.add(item.getResolvedNewsId());
                }

                // Walks backwards, comparing each item with another copy of its id. Take ids [A,
                // B, A]: at i=2, indexOf gives 0; if item 0 is lite and item 2 is not, slot 0 is
                // blanked, otherwise slot 2 is. At i=0 after slot 0 was blanked, indexOf finds 2
                // and item 2 is not lite, so slot 0 is blanked again and one copy of A survives.
                for (int i = newsIds.size() - 1; i >= 0; i--) {
                    BaseVkNewsfeed item = newsfeedVkNewsfeedResponse.getResponse().getItems().get(i);
                    int idx = newsIds.indexOf(item.getResolvedNewsId());
                    // indexOf returns i itself when every earlier copy is already blanked.
                    // lastIndexOf then finds a later copy still present, or returns i again when
                    // the id is unique.
                    if (idx == i) {
                        // an earlier copy was dropped; compare with a later copy that was kept
                        idx = newsIds.lastIndexOf(item.getResolvedNewsId());
                    }
                    // A non-lite item replaces a lite copy. In every other case, including both
                    // lite or both full, the item at i is dropped.
                    if (idx != i && idx >= 0) {
                        //same id found earlier in the list
                        if (newsfeedVkNewsfeedResponse.getResponse().getItems().get(idx).isLite() && !item.isLite()) {
                            newsIds.set(idx, "");
                        } else {
                            newsIds.set(i, "");
                        }
                    }
                }

                //Start recreate list
                newsfeedVkNewsfeedResponse.getResponse().getItems().clear();
                // Casting to JsonObject throws for any other element kind, which ends in the catch
                // below.
                JsonObject newsfeedResponse = ((JsonObject) json).getAsJsonObject("response");
                if (newsfeedResponse != null) {
                    JsonArray newsfeedItems = newsfeedResponse.getAsJsonArray("items");
                    if (newsfeedItems != null) {
                        for (int i = 0; i < newsfeedItems.size(); i++) {
                            JsonElement newsfeedItem = newsfeedItems.get(i);
                            JsonObject newsfeedItemObject = newsfeedItem.getAsJsonObject();
                            if (newsfeedItemObject != null) {
                                JsonElement type = newsfeedItemObject.get("type");
                                // Also drops an item whose resolved id was empty to begin with,
                                // and any element without a "type". Types not listed below are
                                // skipped silently.
                                if (!newsIds.get(i).isEmpty() && type != null) {//not filtered
                                    String itemType = type.getAsString();
                                    if ("post".equalsIgnoreCase(itemType)) {
                                        // The context applies whatever adapters the outer Gson has
                                        // registered for each concrete class, unlike the plain
                                        // parse above.
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkPost.class));
                                    } else if ("friend".equalsIgnoreCase(itemType)) {
                                        // Friend items bypass the context, are built from profiles
                                        // and may add nothing.
                                        parseAndAddFriends(newsfeedVkNewsfeedResponse.getResponse(), newsfeedItemObject);
                                    } else if ("photo".equalsIgnoreCase(itemType)) {
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkNewsfeedPhoto.class));
                                    } else if ("photo_tag".equalsIgnoreCase(itemType)) {
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkNewsfeedPhotoTag.class));
                                    } else if ("wall_photo".equalsIgnoreCase(itemType)) {
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkNewsfeedPhotoWall.class));
                                    } else if ("note".equalsIgnoreCase(itemType)) {
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkNewsfeedNote.class));
                                    } else if ("audio".equalsIgnoreCase(itemType)) {
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkNewsfeedAudio.class));
                                    } else if ("video".equalsIgnoreCase(itemType)) {
                                        newsfeedVkNewsfeedResponse.getResponse().getItems().add(context.deserialize(newsfeedItem, VkNewsfeedVideo.class));
                                    }
                                }
                            }
                        }
                    }
                }
                //End recreate list
            }
            return newsfeedVkNewsfeedResponse;
        } catch (Throwable th) {
            // Logged under the newsfeed service's tag, then rethrown with the JSON text.
            Tools.logE(VkNewsfeedService.TAG, "", th);
            throw new IllegalArgumentException("Error parse Newsfeed: " + ToolsString.getToString(json));
        }
    }
}
