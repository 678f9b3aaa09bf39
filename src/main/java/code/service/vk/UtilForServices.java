/*
 * Wraps individual VK API methods and a few calls to the app's own backend as blocking static
 * helpers for the background sync services. Most helpers first block on the WaitingByPriority they
 * are given, then send one VKRequest and parse its JSON into a Pair, Triplet or Quartet result or
 * into containers the caller passes in. Guest discovery follows one path: posts, photos, videos,
 * polls or goods are turned into VKScript code for the "execute" method in batches, and the
 * make*RequestAndGetGuests helpers parse the batched answers and feed each author, liker, voter or
 * reposter through tryAddedGuest. filteringOldGuests, preparePublishResults, fillUsers and
 * saveToBase then drop known or banned guests, load the guests' profiles and write both to the
 * local database. loadUserData and getVKProfile tie the VK session token to the backend's user
 * data and store the outcome in Preferences.
 */
package code.service.vk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import code.GuestsVkApp;
import code.R;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.database.ListsDatabase;
import code.model.Album;
import code.model.Comment;
import code.model.Guest;
import code.model.LikeObj;
import code.model.PhotoForLikes;
import code.model.PostForLikes;
import code.model.VideoAlbums;
import code.model.VkDoc;
import code.model.VkInterestingPage;
import code.model.VkLikeObj;
import code.model.VkPage;
import code.model.VkUploadAvatarResponse;
import code.model.VkUploadMessagePhotoResponse;
import code.model.VkValidChangedName;
import code.model.VkVideo;
import code.model.attachments.BaseAttachment;
import code.model.attachments.impl.DocAttach;
import code.model.attachments.impl.PhotoAttach;
import code.model.attachments.impl.StickerAttach;
import code.model.attachments.impl.VideoAttach;
import code.model.parceler.entity.remoteKtx.VkConversation;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.response.ban.GuestBanGetResponse;
import code.model.response.notification.MarketStruct;
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.response.trap.GuestTrapGeStruct;
import code.model.response.trap.GuestTrapGetResponse;
import code.model.response.user.UserDataResponse;
import code.model.response.user.UserDataStruct;
import code.model.response.user.UserProfileCountryAndCity;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.serialization.mapper.JsonMapper;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.Res;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsGuests;
import code.utils.tools.ToolsString;
import code.utils.tools.ToolsVk;
import code.utils.tuples.Pair;
import code.utils.tuples.Quartet;
import code.utils.tuples.Triplet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vk.sdk.CustomVKAccessToken;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiComment;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKCommentArray;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKPostArray;
import com.vk.sdk.api.model.VKUsersArray;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Static helpers that each run one VK API request, parse the JSON response and hand the result
 * back through the return value or a container the caller passes in. Parse and request errors are
 * logged rather than thrown, so callers only see them as a false or empty result.
 * <p>
 * Static helpers that collect guests (people who liked, commented or reposted) from VK API responses.
 * <p>
 * Static helpers that each wait their turn on waitingByPriority and then send one blocking VK
 * request per batch. Results go into lists or arrays the caller passes in, and the returned flag
 * reports success.
 * <p>
 * Static helpers that each run one VK API request synchronously, after waiting on
 * WaitingByPriority for the given priority. The anonymous listeners can only capture effectively
 * final locals, so results travel back through one-element arrays. Those arrays are read only
 * after executeSyncWithListener has returned.
 * <p>
 * Static helpers for the sync services. Every VK call here uses executeSyncWithListener, so the
 * listener has finished before the call returns; that is why results collected inside a listener
 * can be read on the very next line.
 */
class UtilForServices {
    /**
     Поставить лайк
     @param type Объект — одно из типов:
     post — запись на стене;
     comment — комментарий к записи на стене;
     photo — фотография;
     audio — аудиозапись;
     video — видеозапись;
     @param ownerId 	идентификатор владельца "стены", на которой находится объект. User id или community id.
     @param itemId 	идентификатор объекта.
     @return признак успешного выполнения; количество оценок «Мне нравится» у объекта записывается в countLike[0].
     */
    static boolean addLike(WaitingByPriority priority, int sleeps, String TAG, int[] countLike, String type, long ownerId, long itemId) {
        // Starts false, so the method returns false whenever no usable response arrives: an
        // onError call, a response without "response", or a parse exception all leave it
        // unchanged.
        final boolean[] result = {false};
        // Blocks until this caller's priority slot comes up. Nothing is sent to VK before this
        // returns, so the rate limiting applies to the request built below.
        priority.waiting(sleeps);
        // likes.add answers with an object whose "likes" field is the object's new like total. The
        // type/owner/item triple names the object, for example ("photo", 123, 456).
        VKRequest request = new VKRequest("likes.add",
                VKParameters.from("type", type,
                        "owner_id", ownerId,
                        "item_id", itemId,
                        "v", "5.131"));
        // executeSyncWithListener runs the request on the calling thread and calls the listener
        // before it returns, so result[0] and countLike[0] hold their final values on the return
        // line below.
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject list = response.json.getJSONObject("response");
                        // A missing or null "likes" field still counts as success, with a count of
                        // 0. For {"response":{"likes":12}} countLike[0] becomes 12 and the method
                        // returns true.
                        countLike[0] = !list.isNull("likes") ? list.getInt("likes") : 0;
                        result[0] = true;
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! addLike()", e);
                    }
                }
            }
        });
        return result[0];
    }

    /**
     * Package-level entry to parsePrivacyComment so that the anonymous listeners and other helpers
     * can read the "privacy_comment" object of an album or video. It gives "all" when the key is
     * missing, the category otherwise, and "only_me" when the category is empty.
     */
    static String getPrivacyCommentText(JSONObject object, String TAG, String nameMethod) {
        return parsePrivacyComment(object, TAG, nameMethod);
    }

    /**
     * Same as getPrivacyCommentText, but reads the "privacy_view" key. getAlbumsWithPreview,
     * getAllPhotoAlbums, createAlbum and getUserVideos all go through it, so they share the same
     * fallback rules.
     */
    static String getPrivacyViewText(JSONObject object, String TAG, String nameMethod) {
        return parsePrivacyView(object, TAG, nameMethod);
    }

    /**
     Создать альбом
     @return признак успешного выполнения и информацию о созданном альбоме
     */
    static Pair<Boolean, Album> createAlbum(WaitingByPriority priority, int sleeps, String TAG, Album album) {
        // Val0 is the success flag and val1 the album the server echoes back. Both stay (false,
        // null) unless the response parses fully.
        final Pair<Boolean, Album> result = new Pair<>(false, null);
        priority.waiting(sleeps);
        // Only title, description and the two privacy strings are sent. Id and owner come from the
        // response, so the input album is never changed.
        VKRequest request = new VKRequest("photos.createAlbum",
                VKParameters.from("title", album.getName(),
                        "description", album.getDescription(),
                        "privacy_view", album.getPrivacyView(),
                        "privacy_comment", album.getPrivacyComment(),
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    if (response.json != null && !response.json.isNull("response")) {
                        JSONObject list = response.json.getJSONObject("response");
                        // Every field defaults when absent: 0 for numbers, "" for strings. A
                        // sparse response therefore still yields an Album instead of an exception.
                        long id = (!list.isNull("id")) ? list.getLong("id") : 0;
                        long ownerId = (!list.isNull("owner_id")) ? list.getLong("owner_id") : 0;
                        int size = (!list.isNull("size")) ? list.getInt("size") : 0;
                        String name = (!list.isNull("title")) ? list.getString("title") : "";
                        String description = (!list.isNull("description")) ? list.getString("description") : "";
                        String privacyView = getPrivacyViewText(list, TAG, "ERROR!!! createAlbum() parse privacy view");
                        String privacyComment = getPrivacyCommentText(list, TAG, "ERROR!!! createAlbum() parse privacy comment");

                        // Builds a fresh Album from the server's reply rather than reusing the
                        // caller's object, so the result reflects what VK actually stored.
                        result.setVal1(new Album()
                                .setId(id).setOwnerId(ownerId).setSize(size)
                                .setName(name).setDescription(description)
                                .setPrivacyView(privacyView).setPrivacyComment(privacyComment));
                        // Set only after val1 is filled, so a true flag always comes with a
                        // non-null album.
                        result.setVal0(true);
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! createAlbum", e);
                }
            }
        });
        return result;
    }

    static boolean createCommentVideo(WaitingByPriority priority, int sleeps, String TAG, long ownerId, long videoId, Comment comment) {
        final boolean[] result = {false};
        // The guid passed to video.createComment is derived only from the comment and its
        // attachment list. Sending the same Comment twice repeats the value. Example: hashes 100
        // and 5 give 100 * 21 + 5 = 2105. Integer arithmetic may wrap on overflow, which still
        // keeps the value deterministic.
        int hashCodeComment = comment.hashCode();
        int hashCodeCommentAttachment = comment.getAttachments().hashCode();
        int guid = hashCodeComment * 21 + hashCodeCommentAttachment;
        String message = comment.getText();
        int replyToComment = comment.getReplyToComment();
        // Stays 0 unless a sticker attachment is present. VK then receives sticker_id 0 alongside
        // the text.
        long stickerId = 0;

        try {
            // When replying to a user, a leading "FirstName," in the text is turned into a VK
            // mention. Example: text "Anna, hi", reply-to user 42, profile first name Anna gives
            // "[id42|Anna], hi". If the text has no comma, indexOf returns -1 and substring
            // throws; the catch below logs it and the plain text is sent.
            if(comment.getReplyToUser() != 0){
                String substring = message.substring(0, message.indexOf(","));
                if(comment.getProfile().getFirstName().equals(substring)){
                    message = message.replaceFirst(substring, "[id" + comment.getReplyToUser() + "|"
                            + comment.getProfile().getFirstName() + "]");
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! createCommentVideo prepare message", e);
        }

        // Collects a comma-separated list of full ids for photo, video and doc attachments. A
        // photo followed by a doc gives "<photoFullId>,<docFullId>". Stickers travel separately in
        // sticker_id, and other types are ignored.
        StringBuilder stringBuilderAttachments = new StringBuilder();
        try {
            for(BaseAttachment attachment : comment.getAttachments()){
                String type = attachment.getType();
                switch (type) {
                    case "photo": {
                        if (stringBuilderAttachments.length() > 0) {
                            stringBuilderAttachments.append(",");
                        }
                        stringBuilderAttachments.append(((PhotoAttach) attachment).getFullId());
                    } break;
                    case "video": {
                        if (stringBuilderAttachments.length() > 0) {
                            stringBuilderAttachments.append(",");
                        }
                        stringBuilderAttachments.append(((VideoAttach) attachment).getFullId());
                    } break;
                    case "sticker": {
                        // With several sticker attachments, the last one wins because each
                        // assignment overwrites stickerId.
                        stickerId = ((StickerAttach) attachment).getId();
                    } break;
                    case "doc": {
                        if (stringBuilderAttachments.length() > 0) {
                            stringBuilderAttachments.append(",");
                        }
                        stringBuilderAttachments.append(((DocAttach) attachment).getFullId());
                    } break;
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! parseAttachment", e);
        }

        // The wait comes after the message and attachments are prepared, so the slot is held only
        // for the network call itself.
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("video.createComment",
                VKParameters.from("owner_id", ownerId,
                        "video_id", videoId,
                        "message", message,
                        "attachments", stringBuilderAttachments.toString(),
                        "reply_to_comment", replyToComment,
                        "sticker_id", stickerId,
                        "guid", String.valueOf(guid),
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // Any non-null "response" counts as success; the id of the new comment is not
                // read.
                if(response.json != null && !response.json.isNull("response")){
                    result[0] = true;
                }
            }
        });

        return result[0];
    }

    /**
     Удалить альбом
     @return признак успешного удаления.
     */
    static Boolean deleteAlbum(WaitingByPriority priority, int sleeps, String TAG, Album album) {
        // Boxed Boolean to match the return type. It is never set to null here, so callers see
        // only true or false.
        final Boolean[] result = {false};
        priority.waiting(sleeps);
        // Only album_id is sent, without owner_id, so the album is looked up among the albums of
        // the token's own user.
        VKRequest request = new VKRequest("photos.deleteAlbum",
                VKParameters.from("album_id", album.getId(),
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        // optInt yields 0 when "response" is not a number. Only a literal 1 from
                        // VK marks the deletion as done.
                        int resDel = response.json.optInt("response");

                        if (resDel == 1) {
                            result[0] = true;
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! editAlbum()", e);
                    }
                }
            }
        });
        return result[0];
    }

    static boolean deleteCommentVideo(WaitingByPriority priority, int sleeps, String TAG, long ownerId, long commentId) {
        // Starts false; it becomes true only on a literal 1 in "response". Errors and onError
        // leave it false.
        final boolean[] result = {false};
        priority.waiting(sleeps);
        // video.deleteComment needs both the video owner and the comment id. The video id itself
        // is not required by this call.
        VKRequest request = new VKRequest("video.deleteComment",
                VKParameters.from("owner_id", ownerId,
                        "comment_id", commentId,
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if(response.json != null && !response.json.isNull("response")){
                    // No try block is needed here, because optInt never throws; a non-numeric
                    // response just gives 0 and a false result.
                    int resDel = response.json.optInt("response");
                    if(resDel == 1){
                        result[0] = true;
                    }
                }
            }
        });

        return result[0];
    }

    /**
     Удалить лайк
     @param type 	Объект — одно из типов:
     post — запись на стене;
     comment — комментарий к записи на стене;
     photo — фотография;
     audio — аудиозапись;
     video — видеозапись;
     @param ownerId 	Идентификатор владельца "стены", на которой находится объект.
     @param itemId 	идентификатор объекта.
     @return признак успешного выполнения; количество оценок «Мне нравится» у объекта записывается в countLike[0].
     */
    static boolean deleteLike(WaitingByPriority priority, int sleeps, String TAG, int[] countLike, String type, long ownerId, long itemId) {
        // Mirrors addLike: false until a response with an object under "response" arrives.
        final boolean[] result = {false};
        priority.waiting(sleeps);
        // likes.delete also returns the remaining like total under "likes", so the caller can
        // update a counter without refetching.
        VKRequest request = new VKRequest("likes.delete",
                VKParameters.from("type", type,
                        "owner_id", ownerId,
                        "item_id", itemId,
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject list = response.json.getJSONObject("response");
                        // Missing "likes" is read as 0 but still counts as success, as in addLike.
                        countLike[0] = !list.isNull("likes") ? list.getInt("likes") : 0;
                        result[0] = true;
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! deleteLike()", e);
                    }
                }
            }
        });
        return result[0];
    }

    /**
     Удалить фотографию.
     @param ownerId идентификатор владельца фотографии (пользователь или группа).
     @param photoId идентификатор фотографии.
     @return true — успех, false — ошибка, null — ошибка API с кодом 15.
     */
    static Boolean deletePhoto(WaitingByPriority priority, int sleeps, String TAG, long ownerId, long photoId) {
        // Three possible outcomes: true on success, false on most failures, and null for VK API
        // error 15. Callers must null-check before unboxing.
        final Boolean[] result = {false};
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("photos.delete",
                VKParameters.from("owner_id", ownerId,
                        "photo_id", photoId,
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // Only a numeric "response" equal to 1 counts as deleted. Any other value or shape
                // sets false explicitly.
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        int resDel = response.json.optInt("response");
                        if (resDel == 1) {
                            result[0] = true;
                        } else {
                            result[0] = false;
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! deletePhoto() onComplete", e);
                        result[0] = false;
                    }
                } else {
                    result[0] = false;
                }
            }

            @Override
            public void onError(VKError error) {
                try {
                    // API error code 15 is singled out and reported as null, so the caller can
                    // tell it apart from other failures. A VKError without apiError falls to
                    // false.
                    if (error != null && error.apiError != null && error.apiError.errorCode == 15) {
                        result[0] = null;
                    } else {
                        result[0] = false;
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "deletePhoto() onError", e);
                }
            }
        });
        return result[0];
    }

    static Boolean editAlbum(WaitingByPriority priority, int sleeps, String TAG, Album album) {
        // Starts false; only a response of exactly 1 flips it, as in deleteAlbum.
        final Boolean[] result = {false};
        priority.waiting(sleeps);
        // Sends owner and album id together with every editable field, so an empty description or
        // privacy value in the Album overwrites the stored one.
        VKRequest request = new VKRequest("photos.editAlbum",
                VKParameters.from("owner_id", album.getOwnerId(),
                        "album_id", album.getId(),
                        "title", album.getName(),
                        "description", album.getDescription(),
                        "privacy_view", album.getPrivacyView(),
                        "privacy_comment", album.getPrivacyComment(),
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        int resDel = response.json.optInt("response");
                        if (resDel == 1) {
                            result[0] = true;
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! editAlbum()", e);
                    }
                }
            }
        });
        return result[0];
    }

    /**
     Заполняет список пользователей по уникальным идентификаторам гостей.
     */
    public static void fillUsers(WaitingByPriority priority, int sleeps, String TAG, ArrayList<Guest> listGuest, ArrayList<VKApiUserFull> listUsers){
        // Loads full VK profiles for every distinct guest id in listGuest and merges them into
        // listUsers through getUsersByIds.
        Tools.log(TAG, "fillUsers()");
        // A null or empty guest list sends no request and leaves listUsers untouched.
        if(listGuest != null && listGuest.size() > 0){
            try {
                // Ids are de-duplicated first, then formatted by ToolsString into the parameter
                // form execute.getUsersByIds expects, so each user is requested once.
                String usersIdsAll = ToolsString.getFormattingStringElementsForRequest(
                        ToolsGuests.getListUniqueIdsByListGuests(listGuest).toString());

                // Scratch list that getUsersByIds fills from the response before merging into
                // listUsers; it is discarded afterwards.
                ArrayList<VKApiUserFull> tempList = new ArrayList<>();
                getUsersByIds(priority, sleeps, TAG, usersIdsAll, tempList, listUsers);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! fillUsers()", e);
            }
        }
    }

    /**
     * Returns the guests from listGuestResponse that are neither blocked nor already present in
     * listGuestOldAgainGetFirst. A guest counts as present only when both id and date match.
     */
    static ArrayList<Guest> filteringOldGuests(String TAG, ArrayList<Guest> listGuestResponse, ArrayList<Guest> listGuestOldAgainGetFirst, long[] idUsersBlocked){
        Tools.log(TAG, "filteringOldGuests()");
        // With no old guests and no blocked users, the response list is returned as is and the
        // list is not sorted.
        if((listGuestOldAgainGetFirst == null || listGuestOldAgainGetFirst.size() == 0) && (idUsersBlocked == null || idUsersBlocked.length == 0)){
            // Fast path: with nothing to filter against, the same list object is returned
            // unsorted, so callers get their own instance back.
            return listGuestResponse;
        }
        ArrayList<Guest> listGuestFinishTemp = new ArrayList<>();
        try {
            // Sorts the caller's response list in place, so its order changes even though a new
            // list is returned.
            ToolsGuests.sortGuestByDate(listGuestResponse);
            for(int i = 0; i < listGuestResponse.size(); i ++){
                // Вычисляем заблокированного пользователя, если он есть
                boolean isBlockAddGuest = true;
                if(idUsersBlocked != null){
                    for(int j = 0; j < idUsersBlocked.length; j ++){
                        // Linear scan over the blocked ids. Example: blocked {7, 9}, a guest with
                        // id 9 is dropped, a guest with id 8 passes.
                        if(listGuestResponse.get(i).getIdGuest() == idUsersBlocked[j]){
                            isBlockAddGuest = false;
                            break;
                        }
                    }
                }
                if(isBlockAddGuest){
                    for(int j = 0; listGuestOldAgainGetFirst != null && j < listGuestOldAgainGetFirst.size(); j ++){
                        // Both id and date must match for a guest to count as old. With old guest
                        // 5 at date 1000, response entry 5@1000 is dropped while 5@2000 is kept as
                        // a new visit.
                        if(listGuestResponse.get(i).getIdGuest() == listGuestOldAgainGetFirst.get(j).getIdGuest() && listGuestResponse.get(i).getDate() == listGuestOldAgainGetFirst.get(j).getDate()){
                            isBlockAddGuest = false;
                            break;
                        }
                    }
                    if(isBlockAddGuest){
                        listGuestFinishTemp.add(listGuestResponse.get(i));
                    }
                }
            }
        } catch (Throwable e) {
            // On an exception the guests accepted before the failure are still returned; the rest
            // of the response list is not checked.
            Tools.logE(TAG, "ERROR!!! filteringOldGuests()", e);
        }
        return listGuestFinishTemp;
    }

    /**
     * Splits an id such as "123_456" or "123_456_video" into owner, item and type. When only two
     * parts are present the type defaults to "photo", so "123_456" gives ["123", "456", "photo"].
     * Input with no underscore makes arrId[1] throw.
     */
    private static String[] formatId(String id) {
        String[] result = new String[3];
        String[] arrId = id.split("_");
        result[0] = arrId[0];
        result[1] = arrId[1];
        result[2] = arrId.length == 3 ? arrId[2] : "photo";

        return result;
    }

    /**
     * Produces a synthetic timestamp in milliseconds for the k-th of n reactions whose real time
     * VK does not give. It spreads the reactions evenly between the object's date (seconds) and
     * thisTime. maxTimeAddRpost must be non-zero; the callers pass a list length inside a loop
     * over that list, which is at least 1.
     */
    static long generateDateLike(long dateRepost, int maxTimeAddRpost, int randGts, long thisTime, int nearPreviousRepost){
        // Even slot width between the object's date and now. Example: date 1000, now 4000, 10
        // reactions gives (4000 - 1000) / 10 = 300 seconds per reaction.
        long interval = (thisTime - dateRepost)/maxTimeAddRpost;
        // Caps the slot at nearPreviousRepost; callers pass 150. With the 300 from the example the
        // slot becomes 150, so reactions are placed at most 150 seconds apart.
        if(interval > nearPreviousRepost){
            interval = nearPreviousRepost;
        }
        // Offsets the k-th reaction by k slots and converts seconds to milliseconds. Continuing
        // the example, k = 2 gives (1000 + 2 * 150) * 1000 = 1,300,000.
        return (dateRepost + randGts*interval)*1000;
    }

    /**
     Получить список созданных альбомов вместе с превью фотографий
     @param idUser идентификатор пользователя, которому нужно вернуть список альбомов.
     @return признак успешного выполнения и список альбомов
     */
    static Pair<Boolean, ArrayList<Album>> getAlbumsWithPreview(WaitingByPriority priority, int sleeps, String TAG, long idUser) {
        // Val0 is success and val1 the album list. Val1 stays null when the response has no
        // "items".
        final Pair<Boolean, ArrayList<Album>> result = new Pair<>(false, null);
        priority.waiting(sleeps);
        // Calls a stored VKScript procedure by its execute.<name> form with only the user id. It
        // sends no "v" parameter, unlike the direct method calls elsewhere in this class.
        VKRequest request = new VKRequest("execute.getAlbumsWithPreview",
                VKParameters.from("id", String.valueOf(idUser)));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject resp = response.json.getJSONObject("response");
                        // A response without "items" still ends with val0 = true and val1 = null,
                        // so callers must handle a successful call with no list.
                        if (!resp.isNull("items")) {
                            JSONArray responseListAlbums = resp.getJSONArray("items");
                            ArrayList<Album> tempListAlbums = new ArrayList<>();
                            for (int i = 0; i < responseListAlbums.length(); i++) {
                                Album temp = new Album();
                                JSONObject album = responseListAlbums.getJSONObject(i);

                                // Each album field defaults to 0 when absent, so odd entries do
                                // not abort the loop.
                                long id = (!album.isNull("id")) ? album.getLong("id") : 0;
                                long ownerId = (!album.isNull("owner_id")) ? album.getLong("owner_id") : 0;
                                int size = (!album.isNull("size")) ? album.getInt("size") : 0;

                                // Names are chosen by id: 0 gives the "all photos" string
                                // resource, -100 the "photos with user" resource, anything else
                                // the album title, or a default resource when the title is
                                // missing.
                                String name = (id == 0)
                                        ? Res.getString(R.string.album_name_all_photo)
                                        : (id == -100)
                                        ? Res.getString(R.string.album_name_photo_with_user)
                                        : (!album.isNull("title"))
                                        ? album.getString("title")
                                        : Res.getString(R.string.album_name_default);

                                String description = (!album.isNull("description")) ? album.getString("description") : "";
                                String privacyView = getPrivacyViewText(album, TAG, "ERROR!!! getAlbumsWithPreview parse privacy view");
                                String privacyComment = getPrivacyCommentText(album, TAG, "ERROR!!! getAlbumsWithPreview parse privacy comment");

                                try {
                                    // The preview photos are optional. Failures here are caught in
                                    // this inner block, so one bad preview list never drops the
                                    // album.
                                    JSONArray photos = !album.isNull("photos") ? album.getJSONArray("photos") : null;
                                    if (photos != null) {
                                        ArrayList<PhotoForLikes> tempList = new ArrayList<>();
                                        for (int j = 0; j < photos.length(); j++) {
                                            PhotoForLikes photoForLikes = new PhotoForLikes();
                                            JSONObject photo = photos.getJSONObject(j);

                                            JSONArray sizesPhoto = photo.getJSONArray("sizes");
                                            // The small preview takes the first size type present
                                            // in the order x, y, m, s, z, w, and a fixed
                                            // placeholder image URL when none match.
                                            String thumbSrc =
                                                    Tools.parseAndGetPrioritySizeSrcFromArray(sizesPhoto,
                                                            new String[]{"x", "y", "m", "s", "z", "w"},
                                                            "http://vk.com/images/s_noalbum.png");
                                            // The large preview prefers the bigger types first: y,
                                            // x, z, w, m, s, with its own placeholder URL as
                                            // fallback.
                                            String bigSrc =
                                                    Tools.parseAndGetPrioritySizeSrcFromArray(photo.getJSONArray("sizes"),
                                                            new String[]{"y", "x", "z", "w", "m", "s"},
                                                            "http://vk.com/images/x_noalbum.png");

                                            // Ids are stored as strings built from optLong, so a
                                            // missing id becomes "0" instead of throwing.
                                            photoForLikes.setOwnerId(String.valueOf(photo.optLong("owner_id")))
                                                    .setId(String.valueOf(photo.optLong("id")))
                                                    .setThumbSrc(thumbSrc)
                                                    .setBigSrc(bigSrc);

                                            tempList.add(photoForLikes);
                                        }
                                        temp.setTempList(tempList);
                                    }
                                } catch (Throwable e) {
                                    Tools.logCrash(TAG, "ERROR!!! getAlbumsWithPreview parse photos", e);
                                }

                                // The album's own "sizes" is read with getJSONArray, so a missing
                                // array throws into the outer catch. Parsing then stops, val0
                                // stays false, and val1 keeps the albums added so far.
                                JSONArray sizes = album.getJSONArray("sizes");

                                // The cover picks from a longer priority list that starts with r,
                                // q and x, with a separate placeholder URL as fallback.
                                String srcImage = Tools.parseAndGetPrioritySizeSrcFromArray(sizes,
                                        new String[]{"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                                        "http://vk.com/images/m_noalbum.png");
                                // Positive ids are always kept, while id 0 and negative system ids
                                // are kept only when they hold photos. An empty "photos with user"
                                // album is therefore skipped.
                                if (id > 0 || size != 0) {
                                    tempListAlbums.add(
                                            temp.setId(id).setOwnerId(ownerId)
                                                    .setSize(size).setName(name).setDescription(description)
                                                    .setThumbSrc(srcImage)
                                                    .setPrivacyView(privacyView)
                                                    .setPrivacyComment(privacyComment));
                                }
                                // Assigned on every pass with the same list object, so val1 is set
                                // after the first album and then keeps growing.
                                result.setVal1(tempListAlbums);
                            }
                        }
                        // Reached only when the whole response parsed; a single album failure
                        // above ends with val0 false.
                        result.setVal0(true);
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getAlbumsWithPreview", e);
                    }
                }
            }
        });
        return result;
    }
    static boolean getAllPhotoAlbums(WaitingByPriority waitingByPriority,
                                     int waitPriority,
                                     String TAG,
                                     ArrayList<Album> inputArray,
                                     String ownerId) {
        // Albums are gathered here inside the listener and copied into inputArray only after the
        // request returns, so inputArray never sees albums from a half-parsed response mid-way.
        ArrayList<Album> resultArray = new ArrayList<>();
        // One shared boxed 1 for the three flags below.
        Integer valOne = 1;
        waitingByPriority.waiting(waitPriority);
        // need_system adds VK's built-in albums, need_covers and photo_sizes add the cover size
        // array that parseAndGetPrioritySizeSrcFromArray reads.
        VKParameters vkParameters = VKParameters.from("owner_id", ownerId,
                "need_system", valOne,
                "need_covers", valOne,
                "photo_sizes", valOne,
                "v", "5.131");
        VKRequest request = new VKRequest("photos.getAlbums", vkParameters);
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject jsonResponse = response.json.getJSONObject("response");
                        int albumCount = 0;
                        if (!jsonResponse.isNull("count")) {
                            // A missing count leaves 0, and the loop below is then skipped
                            // entirely.
                            albumCount = jsonResponse.getInt("count");
                        }
                        if (albumCount > 0 && !jsonResponse.isNull("items")) {
                            JSONArray albumJsonArray = jsonResponse.getJSONArray("items");
                            for (int i = 0; i < albumCount; i++) {
                                JSONObject albumJsonObject = albumJsonArray.getJSONObject(i);
                                long albumId = 0;
                                if (!albumJsonObject.isNull("id")) {
                                    albumId =  albumJsonObject.getLong("id");
                                }
                                long albumOwnerId = 0;
                                if (!albumJsonObject.isNull("owner_id")) {
                                    albumOwnerId =  albumJsonObject.getLong("owner_id");
                                }
                                int size = 0;
                                if (!albumJsonObject.isNull("size")) {
                                    size = albumJsonObject.getInt("size");
                                }
                                String title = "";
                                if (!albumJsonObject.isNull("title")) {
                                    title = albumJsonObject.getString("title");
                                }
                                String description = "";
                                if (!albumJsonObject.isNull("description")) {
                                    description = albumJsonObject.getString("description");
                                }

                                String canComment =
                                        getPrivacyCommentText(
                                                albumJsonObject,
                                                TAG,
                                                "ERROR!!! getAllPhotoAlbums parse privacy comment"
                                        );
                                // Album id -15 always reports "only_me", whatever its privacy_view
                                // says. Every other album goes through the normal privacy_view
                                // parsing.
                                String canSee = albumId == -15
                                        ? "only_me"
                                        : getPrivacyViewText(
                                        albumJsonObject,
                                        TAG,
                                        "ERROR!!! getAllPhotoAlbums parse privacy view");
                                // Cover chosen from the album's sizes with the same priority list
                                // as getAlbumsWithPreview. A missing "sizes" throws into the
                                // catch, which keeps the albums parsed before it.
                                String imgPath = Tools.parseAndGetPrioritySizeSrcFromArray(
                                        albumJsonObject.getJSONArray("sizes"),
                                        new String[] {"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                                        "http://vk.com/images/m_noalbum.png"
                                );
                                resultArray.add(
                                        new Album()
                                                .setId(albumId)
                                                .setOwnerId(albumOwnerId)
                                                .setSize(size)
                                                .setName(title)
                                                .setDescription(description)
                                                .setThumbSrc(imgPath)
                                                .setPrivacyView(canSee)
                                                .setPrivacyComment(canComment)
                                );
                            }
                        }
                    } catch (Throwable t) {
                        Tools.logCrash(TAG, "ERROR!!! getAllAlbums", t);
                    }
                }
            }
        });
        // Copies after the call returns, so albums are appended to inputArray after any entries it
        // already held.
        for (Album album: resultArray) {
            inputArray.add(album);
        }
        // An account with no albums returns false even when the request itself succeeded, so false
        // does not necessarily mean an error.
        return !resultArray.isEmpty();
    }

    static boolean getAllUserFriends(WaitingByPriority waitingByPriority,
                                     int waitPriority,
                                     String TAG,
                                     long userId,
                                     ArrayList<User> users) {
        // Success flag written by the listener. It is true whenever an object "response" was read,
        // even with an empty friend list.
        final boolean[] success = new boolean[1];
        success[0] = false;
        ArrayList<User> friends = new ArrayList<>();

        waitingByPriority.waiting(waitPriority);
        // Stored VKScript procedure taking only user_id; its response has "count" and an "items"
        // array of user objects.
        String methodName = "execute.getUserFriends";
        VKParameters parameters = VKParameters.from("user_id", userId);
        VKRequest testRequest = new VKRequest(methodName, parameters);
        testRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                Tools.logI(TAG, "testRequest SUCCESS!!!");
                try {
                    if (response.json != null
                            && !response.json.isNull("response")) {
                        JSONObject jsonResponse = response.json.getJSONObject("response");
                        if (jsonResponse != null) {
                            jsonResponse.optInt("count");
                            JSONArray items = jsonResponse.optJSONArray("items");
                            if (items != null && items.length() > 0) {
                                for (int i = 0; i < items.length(); i++) {
                                    // Per-item try: one malformed friend is logged and skipped,
                                    // and the rest of the list is still parsed.
                                    try {
                                        JSONObject item = items.getJSONObject(i);
                                        friends.add(User.parseAndSet(new User(), item));
                                    } catch (Throwable t) {
                                        Tools.logCrash(TAG, "ERROR!!! getAllUserFriends()", t);
                                    }
                                }
                            }
                            success[0] = true;
                        }
                    }
                } catch (Throwable t) {
                    Tools.logCrash(TAG, "ERROR!!! getAllUserFriends()2", t);
                }
            }
            @Override
            public void onError(VKError error) {
                Tools.logE(TAG, "testRequest ERROR!!!");
            }
        });
        // Friends are handed over only on success, so a failed call leaves the caller's list
        // exactly as it was.
        if (success[0] && friends.size() > 0) {
            for (User user: friends) {
                users.add(user);
            }
        }
        return success[0];
    }

    static boolean getAllVideoAlbums(WaitingByPriority waitingByPriority,
                                     int waitPriority,
                                     String TAG,
                                     VideoAlbums videoAlbums,
                                     int offset, int per_page, String ownerId)
    {
        // Album entries built inside the listener and copied into videoAlbums only after the call.
        ArrayList<VkVideo> resultArray = new ArrayList<>();
        Integer valOne = 1;
        // Boxed one-element array so the listener can report the total album count.
        Integer [] albumCount = new Integer[] {0};
        waitingByPriority.waiting(waitPriority);
        // extended=1 asks for album details; need_system adds VK's built-in video albums; offset
        // and count page through them.
        VKParameters vkParameters = VKParameters.from("owner_id", ownerId,
                "need_system", valOne,
                "offset", offset,
                "count", per_page,
                "extended", valOne,
                "v", "5.131");
        VKRequest request = new VKRequest("video.getAlbums", vkParameters);
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null
                        && !response.json.isNull("response")) {
                    try {
                        JSONObject json = response.json.getJSONObject("response");
                        int albumCountTmp = 0;
                        if (!json.isNull("count")) {
                            albumCountTmp = json.getInt("count");
                        }
                        // The server's total is stored even if "items" is missing, so paging code
                        // can still tell how many albums exist.
                        albumCount[0] = albumCountTmp;
                        if (albumCountTmp > 0 && !json.isNull("items")) {
                            JSONArray items = json.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                long albumId = 0;
                                if (!item.isNull("id")) {
                                    albumId = item.getLong("id");
                                }
                                int albumSize = 0;
                                if (!item.isNull("count")) {
                                    albumSize = item.getInt("count");
                                }
                                String albumTitle = "";
                                if (!item.isNull("title")) {
                                    albumTitle = item.getString("title");
                                }
                                String thumbSrc = "";
                                String srcBig = "";
                                if (!item.isNull("image")) {
                                    JSONArray images = item.getJSONArray("image");
                                    for (int j = 0; j < images.length(); j++) {
                                        JSONObject image = images.getJSONObject(j);
                                        // Only the 160-pixel image becomes the thumbnail and only
                                        // the 320-pixel image the large picture. Other widths are
                                        // ignored, and the strings stay empty when neither width
                                        // is present.
                                        if (image.getInt("width") == 160) {
                                            thumbSrc = image.getString("url");
                                        } else if (image.getInt("width") == 320) {
                                            srcBig = image.getString("url");
                                        }
                                    }
                                }
                                // Defaults to "all". The first entry of the "privacy" array
                                // replaces it when non-empty, and a parse failure here keeps the
                                // default without dropping the album.
                                String type = "all";
                                try {
                                    JSONArray privacy = null;
                                    if (!item.isNull("privacy")) {
                                        privacy = item.getJSONArray("privacy");
                                    }
                                    if (privacy != null) {
                                        String privacyString = privacy.getString(0);
                                        if (!privacyString.isEmpty()) {
                                            type = privacyString;
                                        }
                                    }
                                } catch (Throwable t) {
                                    Tools.logCrash(
                                            TAG,
                                            "ERROR!!! getAllVideoAlbums parse privacy",
                                            t
                                    );
                                }
                                // Empty albums are skipped, so the returned page can hold fewer
                                // entries than count even though albumCount still includes them.
                                if (albumSize > 0) {
                                    // Plural subtitle from a plurals resource, for example the
                                    // resource's form for 5 videos.
                                    String subtitle = ToolsString.formatPluralText(
                                            R.plurals.videos,
                                            albumSize
                                    );
                                    // Represents a whole album as a VkVideo: id is empty, duration
                                    // is null, and albumId and size carry the album's identity and
                                    // video count.
                                    resultArray.add(new VkVideo()
                                            .setOwnerId(ownerId)
                                            .setId("")
                                            .setThumbSrc(thumbSrc)
                                            .setBigSrc(srcBig)
                                            .setDuration(null)
                                            .setTitle(albumTitle)
                                            .setSubTitle(subtitle)
                                            .setAlbumId(albumId)
                                            .setSize(albumSize)
                                            .setTypePrivacy(type)
                                    );
                                }
                            }
                        }
                    } catch (Throwable t) {
                        Tools.logCrash(TAG, "ERROR!!! getAllVideoAlbums", t);
                    }
                }
            }

        });
        // Runs whether or not the request succeeded; on failure albumCount[0] is still 0.
        videoAlbums.setAlbumCount(albumCount[0]);
        for (VkVideo vkVideo : resultArray) {
            videoAlbums.getVkVideos().add(vkVideo);
        }
        // True only if at least one non-empty album was found on this page.
        return !resultArray.isEmpty();
    }

    static Pair<Boolean, VkUser> getAnyProfile(WaitingByPriority waitingByPriority,
                                         int waitPriority,
                                         String TAG, long userId)
    {
        // Val0 is success and val1 the deserialized profile. They start as (FALSE, null).
        Pair<Boolean, VkUser> result = new Pair<>(Boolean.FALSE, null);
        final String methodName = "execute.getAnyProfile";
        VKParameters parameters = VKParameters.from("user_id", userId);
        VKRequest request = new VKRequest(methodName, parameters);
        // The request object is built first, but nothing goes over the network until
        // executeSyncWithListener below, which runs after the wait.
        waitingByPriority.waiting(waitPriority);
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response != null) {
                    try {
                        if (response.json != null && !response.json.isNull("response")) {
                            // optJSONObject returns null when "response" is not an object. Val1
                            // then stays null while val0 still becomes TRUE.
                            JSONObject jresponse = response.json.optJSONObject("response");
                            if (jresponse != null) {
                                // The app-wide JsonMapper maps the raw JSON straight into VkUser,
                                // so field mapping lives in that model class.
                                result.setVal1(
                                        GuestsVkApp.getAppComponent()
                                                .mapper()
                                                .deserialize(
                                                        jresponse.toString(),
                                                        VkUser.class));
                            }
                            result.setVal0(Boolean.TRUE);
                        }
                    } catch (Throwable t) {
                        Tools.logCrash(TAG, "ERROR!!! getAnyProfile()", t);
                    }
                }
            }
        });
        return result;
    }

    static Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> getConversations(
            WaitingByPriority waitingByPriority,
                                                         int waitPriority,
                                                         String TAG,
                                                         int offset, int per_page)
    {
        // Logs the paging window for tracing.
        Tools.log(TAG, "getConversations(" + "offset=" + offset + ", count=" + per_page + ")");
        // Val0 success, val1 total conversations, val2 dialogs of this page, val3 friends (first
        // page only). Val2 and val3 stay null when absent.
        Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> result =
                new Quartet<>(Boolean.FALSE, 0, null, null);
        final String methodName = "execute.getConversations";
        VKParameters parameters = VKParameters.from("offset", offset,
                "count", per_page);
        VKRequest request = new VKRequest(methodName, parameters);
        waitingByPriority.waiting(waitPriority);
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response != null) {
                    try {
                        if (response.json != null && !response.json.isNull("response")) {
                            JSONObject jresponse = response.json.optJSONObject("response");
                            if (jresponse != null) {
                                // Friends are read only for the first page (offset 0); on later
                                // pages val3 stays null.
                                if (offset == 0) {
                                    JSONArray jfriends = jresponse.optJSONArray("friends");
                                    if (jfriends != null && jfriends.length() > 0) {
                                        ArrayList<VkUser> friends = new ArrayList<>();
                                        for (int j = 0; j < jfriends.length(); j++) {
                                            friends.add(
                                                    GuestsVkApp.getAppComponent()
                                                            .mapper()
                                                            .deserialize(
                                                                    jfriends.getJSONObject(j).toString(),
                                                                    VkUser.class));
                                        }
                                        result.setVal3(friends);
                                    }
                                }

                                // Profiles and groups are parsed only to resolve each
                                // conversation's peer below and are not returned.
                                ArrayList<VkUser> profiles = new ArrayList<>();
                                JSONArray jprofiles = jresponse.optJSONArray("profiles");
                                if (jprofiles != null && jprofiles.length() > 0) {
                                    for (int j = 0; j < jprofiles.length(); j++) {
                                        profiles.add(
                                                GuestsVkApp.getAppComponent()
                                                        .mapper()
                                                        .deserialize(
                                                                jprofiles.getJSONObject(j).toString(),
                                                                VkUser.class));
                                    }
                                }

                                ArrayList<VkGroup> groups = new ArrayList<>();
                                JSONArray jgroups = jresponse.optJSONArray("groups");
                                if (jgroups != null && jgroups.length() > 0) {
                                    for (int j = 0; j < jgroups.length(); j++) {
                                        groups.add(
                                                GuestsVkApp.getAppComponent()
                                                        .mapper()
                                                        .deserialize(
                                                                jgroups.getJSONObject(j).toString(),
                                                                VkGroup.class));
                                    }
                                }
                                // The total is stored before the items, so it is filled even if
                                // item parsing later throws.
                                result.setVal1(jresponse.optInt("count", 0));
                                JSONArray jitems = jresponse.optJSONArray("items");
                                if (jitems != null && jitems.length() > 0) {
                                    ArrayList<VkDialog> dialogs = new ArrayList<>();
                                    for (int j = 0; j < jitems.length(); j++) {
                                        try {
                                            // Per-item try: a broken conversation is logged with
                                            // its index and skipped, so the page still returns the
                                            // rest.
                                            JSONObject jconversationRoot = jitems.getJSONObject(j);
                                            JSONObject jconversation = jconversationRoot.getJSONObject("conversation");
                                            // The "conversation" object is deserialized on its own
                                            // and then turned into a VkDialog; the "last_message"
                                            // object is deserialized separately and attached.
                                            VkConversation conversation =
                                                    GuestsVkApp
                                                            .getAppComponent()
                                                            .mapper()
                                                            .deserialize(
                                                                    jconversation.toString(),
                                                                    VkConversation.class
                                                            );
                                            if (conversation != null) {
                                                VkDialog dialog = conversation.toVkDialog();
                                                JSONObject jmessage =
                                                        jitems.getJSONObject(j).getJSONObject("last_message");
                                                VkMessageNew vmessage =
                                                        GuestsVkApp.getAppComponent()
                                                                .mapper()
                                                                .deserialize(
                                                                        jmessage.toString(),
                                                                        VkMessageNew.class);
                                                // For group chats the chat settings are copied onto
                                                // the message: owner as admin, active member ids,
                                                // title and member count.
                                                if (conversation.isChat()) {
                                                    if (conversation.getChatSetting() != null) {
                                                        vmessage.setAdminId(conversation.getChatSetting().getOwnerId());
                                                        vmessage.setCharActive(conversation.getChatSetting().getActiveIds());
                                                        vmessage.setTitle(conversation.getChatSetting().getTitle());
                                                        vmessage.setUsersCount(conversation.getChatSetting().getMembersCount());
                                                        if (conversation.getChatSetting().getPhoto() != null) {
                                                            // Chat photo falls back by size: the 200-pixel URL
                                                            // unless empty or VK's default image, then the
                                                            // 100-pixel one, then the 50-pixel one
                                                            // unconditionally.
                                                            String photoUrl =
                                                                    !ToolsVk.isEmptyOrDefaultImage(conversation.getChatSetting().getPhoto().getPhoto200())
                                                                    ? conversation.getChatSetting().getPhoto().getPhoto200()
                                                                    : !ToolsVk.isEmptyOrDefaultImage(conversation.getChatSetting().getPhoto().getPhoto100())
                                                                    ? conversation.getChatSetting().getPhoto().getPhoto100()
                                                                    : conversation.getChatSetting().getPhoto().getPhoto50();
                                                            vmessage.setPhotoUrl(photoUrl);

                                                        }
                                                    }
                                                    if (conversation.getPeer() != null) {
                                                        vmessage.setChatId(conversation.getPeer().getLocalId());
                                                    }
                                                    // For chats the sender id is moved into userId and
                                                    // fromId is cleared to 0.
                                                    vmessage.setUserId(vmessage.getFromId());
                                                    vmessage.setFromId(0L);
                                                }
                                                dialog.setMessage(vmessage);
                                                // Resolves the peer's profile or group with
                                                // searchById. Positive peer ids are looked up among
                                                // profiles and others among groups by absolute
                                                // value; with no match the entity is null.
                                                dialog.setVkEntity(
                                                        searchById(
                                                                TAG,
                                                                conversation.getPeer().getId(),
                                                                profiles,
                                                                groups)
                                                );
                                                dialogs.add(dialog);
                                            }
                                        } catch (Throwable t) {
                                            Tools.logE(
                                                    TAG,
                                                    "ERROR!!! parse execute.getConversations item["
                                                            + j + "]}", t);
                                        }
                                    }
                                    result.setVal2(dialogs);
                                }
                                // True once the response object was read, even when there were no
                                // items.
                                result.setVal0(Boolean.TRUE);
                            }
                        }
                    } catch (Throwable t) {
                        Tools.logE(TAG, "ERROR!!! getDialogs()", t);
                    }
                }
            }

            // Failures are only logged; result keeps its initial (FALSE, 0, null, null).
            @Override
            public void onError(VKError error) {
                Tools.logE(TAG, "ERROR!!! execute.getProfile");
            }
        });
        return result;
    }
    static Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> getDialogs(
            WaitingByPriority waitingByPriority,
                                                             int waitPriority,
            String TAG,
                                                             int offset, int per_page)
    {
        // Same shape as getConversations: success, total, dialogs and first-page friends.
        Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> result =
                new Quartet<>(Boolean.FALSE, 0, null, null);
        // Stored procedure that returns dialogs already in VkDialog shape, so each item is
        // deserialized whole, unlike the conversation/message split in getConversations.
        final String methodName = "execute.getDialogs";
        VKParameters parameters = VKParameters.from("offset", offset, "count", per_page);
        VKRequest request = new VKRequest(methodName, parameters);
        waitingByPriority.waiting(waitPriority);
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response != null) {
                    try {
                        if (response.json != null && !response.json.isNull("response")) {
                            JSONObject jresponse = response.json.optJSONObject("response");
                            if (jresponse != null) {
                                // Friends only on the first page, as in getConversations.
                                if (offset == 0) {
                                    JSONArray jfriends = jresponse.optJSONArray("friends");
                                    if (jfriends != null && jfriends.length() > 0) {
                                        ArrayList<VkUser> friends = new ArrayList<>();
                                        for (int j = 0; j < jfriends.length(); j++) {
                                            friends.add(
                                                    GuestsVkApp.getAppComponent().mapper()
                                                            .deserialize(
                                                                    jfriends.getJSONObject(j).toString(),
                                                                    VkUser.class)
                                            );
                                        }
                                        result.setVal3(friends);
                                    }
                                }
                                ArrayList<VkUser> profiles =
                                        new ArrayList<>();
                                JSONArray jprofiles = jresponse.optJSONArray("profiles");
                                if (jprofiles != null && jprofiles.length() > 0) {
                                    for (int j = 0; j < jprofiles.length(); j++) {
                                        profiles.add(
                                                GuestsVkApp.getAppComponent().mapper()
                                                        .deserialize(
                                                                jprofiles.getJSONObject(j).toString(),
                                                                VkUser.class)
                                        );
                                    }
                                }
                                ArrayList<VkGroup> groups =
                                        new ArrayList<>();
                                JSONArray jgroups = jresponse.optJSONArray("groups");
                                if (jgroups != null && jgroups.length() > 0) {
                                    for (int j = 0; j < jgroups.length(); j++) {
                                        groups.add(
                                                GuestsVkApp.getAppComponent().mapper()
                                                        .deserialize(
                                                                jgroups.getJSONObject(j).toString(),
                                                                VkGroup.class)
                                        );
                                    }
                                }
                                result.setVal1(jresponse.optInt("count", 0));
                                JSONArray jitems = jresponse.optJSONArray("items");
                                if (jitems != null && jitems.length() > 0) {
                                    ArrayList<VkDialog> dialogs =
                                            new ArrayList<>();
                                    for (int j = 0; j < jitems.length(); j++) {
                                        // No per-item try here: a deserialization error jumps to
                                        // the outer catch, leaving val2 null and val0 false for
                                        // the whole page.
                                        VkDialog dialog = GuestsVkApp.getAppComponent().mapper()
                                                .deserialize(
                                                        jitems.getJSONObject(j).toString(),
                                                        VkDialog.class);
                                        if (dialog != null) {
                                            // The entity is found by the message's userId with the
                                            // same positive/negative rule of searchById.
                                            dialog.setVkEntity(
                                                    searchById(
                                                            TAG,
                                                            dialog.getMessage().getUserId(),
                                                            profiles,
                                                            groups)
                                            );
                                            dialogs.add(dialog);
                                        }
                                    }
                                    result.setVal2(dialogs);
                                }
                                result.setVal0(Boolean.TRUE);
                            }
                        }
                    } catch (Throwable t) {
                        Tools.logE(TAG, "ERROR!!! getDialogs()", t);
                    }
                }
            }

            @Override
            public void onError(VKError error) {
                Tools.logE(TAG, "ERROR!!! execute.getProfile");
            }
        });
        return result;
    }

    static boolean getDocById(WaitingByPriority waitingByPriority,
                              int waitPriority,
                              String TAG, String docIds,
                              VkDoc vkDoc) {

        // Stays false unless the first document in the response is read.
        boolean[] success = new boolean[1];
        success[0] = false;
        waitingByPriority.waiting(waitPriority);
        // docs expects comma-separated owner_id_doc_id pairs. Only the first returned document is
        // used below.
        VKParameters parameters = VKParameters.from(
                "docs", docIds,
                "v", "5.131");
        // VKApiModel is passed as model class, so the listener reads response.json directly
        // instead of a typed model.
        VKRequest testRequest = new VKRequest(
                "docs.getById",
                parameters,
                VKApiModel.class
        );
        testRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    if (response.json != null
                            && !response.json.isNull("response")) {
                        JSONArray jresponse = response.json.optJSONArray("response");
                        if (jresponse != null && jresponse.length() > 0) {
                            JSONObject jdoc = jresponse.getJSONObject(0);
                            // Fills the caller's VkDoc in place; any missing field becomes 0 or ""
                            // through the opt getters.
                            vkDoc.setOwnerId(jdoc.optLong("owner_id"))
                                    .setId(jdoc.optLong("id"))
                                    .setSize(jdoc.optLong("size"))
                                    .setDate(jdoc.optLong("date") * 1000L)
                                    .setType(jdoc.optInt("type"))
                                    .setTitle(jdoc.optString("title"))
                                    .setExt(jdoc.optString("ext"))
                                    .setUrl(jdoc.optString("url"));
                            success[0] = true;
                        }
                    }
                } catch (Throwable t) {
                    Tools.logE(TAG, "ERROR!!! getDocById()", t);
                }
            }
        });
        return success[0];
    }

    static Triplet<Boolean, Integer, ArrayList<User>> getFollowers(WaitingByPriority w,
            int timeLimitInMin,
            String TAG,
            long ownerId,
            int offset,
            int count) {
        // Val0 success, val1 total followers, val2 this page's followers, or null when the page is
        // empty.
        Triplet<Boolean, Integer, ArrayList<User>> responseFollowers = new Triplet<>(false, 0, null);

        // The int named timeLimitInMin is used as the priority for the wait.
        w.waiting(timeLimitInMin);
        // extended=1 with the fields list returns full user objects that User.parseAndSet can
        // read.
        new VKRequest("users.getFollowers",
                VKParameters.from("user_id", ownerId,
                        "extended", 1,
                        "fields", "deactivated,first_name,first_name_gen,last_name,online,last_seen,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig,photo_max,photo_max_orig,sex",
                        "offset", offset,
                        "count", count,
                        "v", "5.131")
                , VKApiModel.class).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    if (response.json != null && !response.json.isNull("response")) {
                        JSONObject root = response.json.optJSONObject("response");
                        if (root != null) {
                            // The total is stored before parsing items, so paging still works if
                            // the list is empty.
                            responseFollowers.setVal1(root.optInt("count", 0));
                            JSONArray array = root.optJSONArray("items");
                            if (array != null && array.length() > 0) {
                                ArrayList<User> followers = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    followers.add(User.parseAndSet(new User(), array.getJSONObject(i)));
                                }
                                responseFollowers.setVal2(followers);
                            }
                        }
                        // True whenever "response" exists, even if it was not an object and
                        // nothing was read.
                        responseFollowers.setVal0(true);
                    }
                } catch (Throwable ex) {
                    Tools.logE(TAG, "ERROR!!! getFollowers()", ex);
                }
            }
        });


        return responseFollowers;
    }

    static boolean getGuestsFromLikes(WaitingByPriority w,
            int timeLimitInMin,
            String TAG,
            boolean fastMode, Long ownerId,
            ArrayList<Guest> list,
            ArrayList<VkLikeObj> likes,
            long currentTime, long guestTimeBreak) {
        Tools.log(TAG, "getGuestsFromLikes()");
        // Without fastMode nothing is requested and the method reports no new guests.
        if (!fastMode) {
            return false;
        }

        // One-element array so the listener can raise the flag; it stays false unless at least one
        // guest was added.
        boolean retValue[] = new boolean[]{false};

        try {
            // Likes are sent in batches of 25 objects per execute call. Example: 60 objects give r
            // = ceil(60 / 25) = 3 batches.
            int r = (int) Math.ceil(likes.size() / 25.0);
            for (int i = 0; i < r; i++) {
                // The end index is clipped to the list size, so with 60 objects the batches are
                // [0,25), [25,50) and [50,60).
                int to = (i + 1) * 25;
                if (to >= likes.size()) {
                    to = likes.size();
                }
                // subList is a view of likes, so the list must not change while a batch is being
                // built.
                List<VkLikeObj> subList = likes.subList(i * 25, to);

                ArrayList<Long> dates = new ArrayList<>();
                ArrayList<Long> likeIds = new ArrayList<>();
                ArrayList<String> likeTypes = new ArrayList<>();
                for (VkLikeObj like : subList) {
                    // Three parallel lists: ids, types and publish dates are appended in the same
                    // order, so index i in each refers to the same object.
                    likeIds.add(Long.valueOf(like.getId()));
                    likeTypes.add(like.getType());
                    dates.add(Long.valueOf(like.getDatePub()));
                }

                // Lists such as "[1, 2]" are reformatted by ToolsString into the parameter format
                // the procedure expects.
                String stringLikeIds = ToolsString.getFormattingStringElementsForRequest(likeIds.toString());
                String stringLikeTypes = ToolsString.getFormattingStringElementsForRequest(likeTypes.toString());

                // owner_id is the current token's user id, not the ownerId argument; the token's
                // user must be signed in or currentToken() is null.
                VKRequest testRequest = new VKRequest("execute.getGuestLikes",
                        VKParameters.from("owner_id", VKAccessToken.currentToken().userId,
                                "item_ids", stringLikeIds,
                                "item_types", stringLikeTypes));

                // Waits once per batch, so a run of 60 objects takes three priority slots.
                w.waiting(timeLimitInMin);
                // Sends the prepared request URL to Tools.logCrashlytics before executing it.
                Tools.logCrashlytics(Tools.getUrlForFirebase(testRequest.getPreparedRequest()));
                testRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        Tools.logE(TAG, "testRequest SUCCESS!!!");
                        if (response.json != null && !response.json.isNull("response")) {
                            try {
                                // likes
                                JSONObject responseObj = response.json.getJSONObject("response");
                                // "likes" is an array of arrays: entry i lists the liker ids of
                                // the i-th object in the batch, which is why dates.get(i) supplies
                                // that object's date.
                                JSONArray arrayLikes = responseObj.optJSONArray("likes");
                                if (arrayLikes != null && arrayLikes.length() > 0) {
                                    for (int i = 0; i < arrayLikes.length(); i++) {
                                        JSONArray arrayInnerLikes = arrayLikes.getJSONArray(i);
                                        if (arrayInnerLikes != null && arrayInnerLikes.length() > 0) {
                                            for (int j = 0; j < arrayInnerLikes.length(); j++) {
                                                // Zero or non-numeric entries read as 0 and are
                                                // skipped.
                                                long id = arrayInnerLikes.optLong(j, 0);
                                                if (id != 0) {
                                                    // Synthetic like time for the j-th of the object's
                                                    // likers, spread from its publish date toward
                                                    // currentTime with at most 150 seconds between
                                                    // likers.
                                                    long dateLike = generateDateLike(dates.get(i), arrayInnerLikes.length(), j, currentTime, 150);
                                                    // tryAddedGuest is evaluated before the OR, so every
                                                    // liker is tried even after the flag is already
                                                    // true.
                                                    retValue[0] = tryAddedGuest(list, id, dateLike, ownerId, guestTimeBreak) || retValue[0];
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable ex) {
                                Tools.logCrash(TAG, "ERROR!!! getGuestsFromLikes2()", ex);
                            }
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        Tools.logE(TAG, "testRequest ERROR!!!");
                    }
                });

            }
        } catch (Throwable e) {
            // An exception outside a listener ends the loop, so later batches are not sent; guests
            // added by earlier batches stay in the list.
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromLikes()", e);
        }

        return retValue[0];
    }

    static boolean getGuestsFromMarkets(WaitingByPriority w,
            int timeLimitInMin,
            String TAG,
            boolean fastMode,
            Long ownerId, ArrayList<MarketStruct> markets,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime, long guestTimeBreak, long likeTimeBreak) {
        // Turns product ids into batched market.getComments calls; the commenters become guests
        // and liked comments are queued in listObjects.
        Tools.log(TAG, "getGuestsFromMarkets()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }

        try {
            // Only the ids are needed to build the VKScript code.
            ArrayList<String> marketIds = new ArrayList<>();
            for (MarketStruct market : markets) {
                marketIds.add(String.valueOf(market.getId()));
            }

            String requestStr = "";
            String requestResponseStr = "";
            // Numbering starts at 1 because makeCommentsRequestAndGetGuestsWithLikes reads keys
            // comments1 to commentsN.
            int completeRequestCount = 1; // execute и return не более 25
            for (int i = 0; i < marketIds.size(); i++) {
                String strI = Integer.toString(completeRequestCount);

                // Each product adds one VKScript line that stores up to 100 newest comments, with
                // likes, in a numbered variable.
                requestStr += "var comments" + strI + " = API.market.getComments({"
                        + "\"owner_id\":" + ownerId + ", "
                        + "\"item_id\":" + marketIds.get(i) + ", "
                        + "\"sort\":\"desc\", "
                        + "\"offset\":0, "
                        + "\"count\":" + 100 + ", "
                        + "\"need_likes\":1"
                        + "}); ";
                // Matching "commentsN":commentsN entry for the object that the script returns.
                requestResponseStr += "\"comments" + strI + "\":comments" + strI + ", ";
                // A batch is flushed when it holds 25 calls or at the last product. Example: 30
                // products give one execute with comments1..comments25 and a second with
                // comments1..comments5.
                if (completeRequestCount == 25 || i == marketIds.size() - 1) {
                    // Closes the script with a return object; the last two characters, the
                    // trailing ", ", are removed first.
                    requestStr += !requestStr.isEmpty() ? "return {" + requestResponseStr.substring(0, requestResponseStr.length()
                            - 2) + "};" : "";
                    if (!requestStr.isEmpty()) {
                        // completeRequestCount tells the helper how many keys to read.
                        // currentTime, guestTimeBreak and likeTimeBreak fill its last three time
                        // parameters in that order, and "market_comment" tags the queued liked
                        // comments.
                        retValue = makeCommentsRequestAndGetGuestsWithLikes(w, timeLimitInMin, TAG, listGuests, requestStr, completeRequestCount, ownerId, listObjects, "market_comment", currentTime, guestTimeBreak, likeTimeBreak) || retValue;
                    }
                    // Reset to 0 rather than 1 because the increment just below brings it to 1 for
                    // the next batch.
                    completeRequestCount = 0;
                    requestStr = "";
                    requestResponseStr = "";
                }
                completeRequestCount++;
            }

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromMarkets()", e);
        }

        return retValue;
    }

    static boolean getGuestsFromPhotos(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, ArrayList<Guest> listGuests, long ownerId,
            int offset,
            int photoCount,
            int likeCount,
            long likeTimeBreak, long currentTime) {
        Tools.log(TAG, "getGuestsFromPhotos()");
        // Photos fetched by photos.getAll; their index in this list also names the likes and
        // comments variables below.
        ArrayList<VkPhoto> listPhotos = new ArrayList<>();
        boolean retValue = false;
        try {
            // One wait for the photo listing and one before each of the two execute calls below.
            w.waiting(timeLimitInMin);
            // extended=1 makes each photo carry its like count, which decides whether its likes
            // are requested.
            VKRequest r = new VKRequest("photos.getAll",
                    VKParameters.from("owner_id", ownerId,
                            "offset", offset,
                            "count", photoCount,
                            "extended", 1));
            r.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    if (response.json != null && !response.json.isNull("response")) {
                        try {
                            JSONObject responseObj = response.json.getJSONObject("response");
                            JSONArray items = responseObj.optJSONArray("items");
                            if (items != null && items.length() > 0) {
                                for (int i = 0; i < items.length(); i++) {
                                    // Gson maps each item into VkPhoto; one malformed item throws
                                    // into the catch and ends the listing at that point.
                                    VkPhoto photo = new Gson().fromJson(items.getJSONObject(i).toString(), VkPhoto.class);
                                    listPhotos.add(photo);
                                }
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getGuestsFromPhotos()", ex);
                        }
                    }
                }
            });

            String requestStrLike = "";
            String requestResponseStrLike = "";
            String requestStrComment = "";
            String requestResponseStrComment = "";
            for (int i = 0; i < listPhotos.size(); i++) {
                // Variables are numbered from 0 by photo index, which matches the likes0... and
                // comments0... keys the two request helpers read, and lets
                // makeLikesRequestAndGetGuests find each photo's date at the same index.
                String strI = Integer.toString(i);

                VkPhoto photo = listPhotos.get(i);
                // Likes are requested only for photos that have likes and are newer than
                // likeTimeBreak.
                if (photo.getLikeCount() > 0 && photo.getDate() > likeTimeBreak) {
                    // One likes.getList call per such photo: likes only, excluding the owner's
                    // own, up to likeCount users as full objects.
                    requestStrLike += "var likes" + strI + " = API.likes.getList({"
                            + "\"owner_id\":" + Long.toString(ownerId) + ", "
                            + "\"type\":\"photo\", "
                            + "\"item_id\":" + photo.getId() + ", "
                            + "\"filter\":\"likes\", "
                            + "\"skip_own\":1, "
                            + "\"count\":" + Integer.toString(likeCount) + ", "
                            + "\"extended\":1"
                            + "}); ";
                    requestResponseStrLike += "\"likes" + strI + "\":likes" + strI + ", ";
                }

                // комменты всегда
                requestStrComment += "var comments" + strI + " = API.photos.getComments({"
                        + "\"owner_id\":" + Long.toString(ownerId) + ", "
                        + "\"photo_id\":" + photo.getId() + ", "
                        + "\"sort\":\"desc\", "
                        + "\"offset\":0, "
                        + "\"count\":" + 100
                        + "}); ";
                requestResponseStrComment += "\"comments" + strI + "\":comments" + strI + ", ";
            }

            // Both scripts are closed with a return object unless empty. This method does not
            // split into 25-call batches, so each execute holds one call per photo in the page.
            requestStrLike += !requestStrLike.isEmpty() ? "return {" + requestResponseStrLike.substring(0, requestResponseStrLike.length()
                    - 2) + "};" : "";
            requestStrComment += !requestStrComment.isEmpty() ? "return {" + requestResponseStrComment.substring(0, requestResponseStrComment.length()
                    - 2) + "};" : "";


            w.waiting(timeLimitInMin);
            // Likes are parsed first; photoCount bounds the keys checked, and keys for photos
            // without a likes call are simply missing and skipped.
            retValue = makeLikesRequestAndGetGuests(TAG, listGuests, requestStrLike, photoCount, listPhotos, ownerId, currentTime);

            w.waiting(timeLimitInMin);
            // Comment authors are added with a cut-off of 0, so every positive commenter id other
            // than the owner qualifies.
            retValue = makeCommentsRequestAndGetGuests(TAG, listGuests, requestStrComment, photoCount, ownerId) || retValue;

            // Sorts the whole guest list, including guests that were already there.
            ToolsGuests.sortGuestByDate(listGuests);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromPhotos()", e);
        }
        return retValue;
    }

    static boolean getGuestsFromTrap(boolean fastMode, String TAG,
            Long ownerId,
            ArrayList<GuestTrapGeStruct> trap,
            ArrayList<Guest> listGuests,
            long guestTimeBreak) {
        // Converts the backend's trap records into guests without any VK request.
        Tools.log(TAG, "getGuestsFromTrap()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }
        // A null trap list, as loadGuestsFromTrap returns on failure, yields false.
        if (trap != null) {
            try {
                for (GuestTrapGeStruct g : trap) {
                    // Trap times are in seconds and are converted to milliseconds; only visits
                    // later than guestTimeBreak and not by the owner are added.
                    retValue = tryAddedGuest(listGuests, g.getGuest(), 1000L * g.getTime(), ownerId, guestTimeBreak) || retValue;
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! getGuestsFromTrap()", th);
            }
        }
        return retValue;
    }

    static boolean getGuestsFromVideos(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, ArrayList<Guest> list, long ownerId,
            int offset,
            int videosCount,
            int likeCount,
            long likeTimeBreak, long currentTime) {
        Tools.log(TAG, "getGuestsFromVideos()");
        // Fully qualified because this class also imports a different VkVideo model used for album
        // entries.
        ArrayList<code.model.parceler.entity.remoteKtx.VkVideo> listVideos = new ArrayList<>();
        boolean retValue = false;
        try {
            w.waiting(timeLimitInMin);
            // video.get with extended=1 so each video carries its like count.
            VKRequest r = VKApi.video().get(VKParameters.from("owner_id", ownerId,
                    "offset", offset,
                    "count", videosCount,
                    "extended", 1));
            r.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    if (response.json != null && !response.json.isNull("response")) {
                        try {
                            JSONObject responseObj = response.json.getJSONObject("response");
                            JSONArray items = responseObj.optJSONArray("items");
                            if (items != null && items.length() > 0) {
                                for (int i = 0; i < items.length(); i++) {
                                    code.model.parceler.entity.remoteKtx.VkVideo video = new Gson().fromJson(items.getJSONObject(i).toString(), code.model.parceler.entity.remoteKtx.VkVideo.class);
                                    listVideos.add(video);
                                }
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getGuestsFromPhotos()", ex);
                        }
                    }
                }
            });

            String requestStrLike = "";
            String requestResponseStrLike = "";
            String requestStrComment = "";
            String requestResponseStrComment = "";
            // Indexed from 0 as in getGuestsFromPhotos, so keys and the date lookup line up with
            // listVideos.
            for (int i = 0; i < listVideos.size(); i++) {
                String strI = Integer.toString(i);

                code.model.parceler.entity.remoteKtx.VkVideo video = listVideos.get(i);
                // Likes only for liked videos newer than likeTimeBreak; comments are requested for
                // every video.
                if (video.getLikeCount() > 0 && video.getDate() > likeTimeBreak) {
                    requestStrLike += "var likes" + strI + " = API.likes.getList({"
                            + "\"owner_id\":" + Long.toString(ownerId) + ", "
                            + "\"type\":\"video\", "
                            + "\"item_id\":" + video.getId() + ", "
                            + "\"filter\":\"likes\", "
                            + "\"skip_own\":1, "
                            + "\"count\":" + Integer.toString(likeCount) + ", "
                            + "\"extended\":1"
                            + "}); ";
                    requestResponseStrLike += "\"likes" + strI + "\":likes" + strI + ", ";
                }

                // комменты всегда
                requestStrComment += "var comments" + strI + " = API.video.getComments({"
                        + "\"owner_id\":" + Long.toString(ownerId) + ", "
                        + "\"video_id\":" + video.getId() + ", "
                        + "\"sort\":\"desc\", "
                        + "\"offset\":0, "
                        + "\"count\":" + 100
                        + "}); ";
                requestResponseStrComment += "\"comments" + strI + "\":comments" + strI + ", ";
            }

            requestStrLike += !requestStrLike.isEmpty() ? "return {" + requestResponseStrLike.substring(0, requestResponseStrLike.length()
                    - 2) + "};" : "";
            requestStrComment += !requestStrComment.isEmpty() ? "return {" + requestResponseStrComment.substring(0, requestResponseStrComment.length()
                    - 2) + "};" : "";


            w.waiting(timeLimitInMin);
            // The same two helpers as for photos; makeLikesRequestAndGetGuests recognises this
            // VkVideo type for the date lookup.
            retValue = makeLikesRequestAndGetGuests(TAG, list, requestStrLike, videosCount, listVideos, ownerId, currentTime);

            w.waiting(timeLimitInMin);
            retValue = makeCommentsRequestAndGetGuests(TAG, list, requestStrComment, videosCount, ownerId) || retValue;

            // Sorts the whole list by date after both passes.
            ToolsGuests.sortGuestByDate(list);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromVideos()", e);
        }
        return retValue;
    }

    static boolean getGuestsFromVideosWithLikes(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, boolean fastMode, Long ownerId,
            ArrayList<code.model.parceler.entity.remoteKtx.VkVideo> videos,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime, long guestTimeBreak, long likeTimeBreak) {
        // Unlike getGuestsFromVideos, this variant starts from videos the caller already has and
        // reads only their comments, queuing liked comments in listObjects.
        Tools.log(TAG, "getGuestsFromVideos()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }

        try {
            ArrayList<String> videosIds = new ArrayList<>();
            for (code.model.parceler.entity.remoteKtx.VkVideo video : videos) {
                // Videos without comments are left out, so no call is spent on them.
                if (video.getCommentCount() > 0) {
                    videosIds.add(String.valueOf(video.getId()));
                }
            }

            String requestStr = "";
            String requestResponseStr = "";
            // Numbered from 1 to match the comments1.. keys read by
            // makeCommentsRequestAndGetGuestsWithLikes, as in getGuestsFromMarkets.
            int completeRequestCount = 1; // execute и return не более 25
            for (int i = 0; i < videosIds.size(); i++) {
                String strI = Integer.toString(completeRequestCount);

                requestStr += "var comments" + strI + " = API.video.getComments({"
                        + "\"owner_id\":" + ownerId + ", "
                        + "\"video_id\":" + videosIds.get(i) + ", "
                        + "\"sort\":\"desc\", "
                        + "\"offset\":0, "
                        + "\"count\":" + 100 + ", "
                        + "\"need_likes\":1"
                        + "}); ";
                requestResponseStr += "\"comments" + strI + "\":comments" + strI + ", ";

                // Flushed at 25 calls or at the last video. After a flush the counter becomes 0
                // and then 1 for the next batch.
                if (completeRequestCount == 25 || i == videosIds.size() - 1) {
                    requestStr += !requestStr.isEmpty() ? "return {" + requestResponseStr.substring(0, requestResponseStr.length()
                            - 2) + "};" : "";
                    if (!requestStr.isEmpty()) {
                        // "video_comment" tags the liked comments queued in listObjects.
                        retValue = makeCommentsRequestAndGetGuestsWithLikes(w, timeLimitInMin, TAG, listGuests, requestStr, completeRequestCount, ownerId, listObjects, "video_comment", currentTime, guestTimeBreak, likeTimeBreak) || retValue;
                    }
                    completeRequestCount = 0;
                    requestStr = "";
                    requestResponseStr = "";
                }
                completeRequestCount++;
            }

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromVideos()", e);
        }

        return retValue;
    }

    static boolean getGuestsFromWall(WaitingByPriority w,
            int timeLimitInMin,
            boolean fastMode,
            String TAG,
            Long ownerId,
            ArrayList<VKApiPost> posts,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime,
            long commentTimeBreak,
            long guestTimeBreak,
            long likeTimeBreak) {
        // Splits the posts by what they have and runs comment, repost and poll discovery in turn.
        Tools.log(TAG, "getGuestsFromWall()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }

        try {
            ArrayList<String> postIds = new ArrayList<>();
            ArrayList<String> repostIds = new ArrayList<>();
            for (VKApiPost p : posts) {
                // Posts without comments or reposts are not sent, so each execute holds only
                // useful calls.
                if (p.comments_count > 0) {
                    postIds.add(String.valueOf(p.getId()));
                }
                if (p.reposts_count > 0) {
                    repostIds.add(String.valueOf(p.getId()));
                }
            }

            // commentTimeBreak, guestTimeBreak and likeTimeBreak fill the last three parameters of
            // getGuestsFromWallComments in that order.
            retValue = getGuestsFromWallComments(w, timeLimitInMin, TAG, postIds, ownerId, listGuests, listObjects, commentTimeBreak, guestTimeBreak, likeTimeBreak) || retValue;
            // Reposters are filtered by guestTimeBreak.
            retValue = getGuestsFromWallReposts(w, timeLimitInMin, TAG, repostIds, ownerId, listGuests, guestTimeBreak) || retValue;
            // Polls are found in the full post list, since a poll post may have neither comments
            // nor reposts.
            retValue = getGuestsFromWallPolls(w, timeLimitInMin, TAG, posts, ownerId, listGuests, currentTime, guestTimeBreak) || retValue;

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromWall()", e);
        }

        return retValue;
    }

    static boolean getGuestsFromWallComments(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, ArrayList<String> postIds,
            Long ownerId,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime, long commentTimeBreak, long guestTimeBreak) {
        Tools.log(TAG, "getGuestsFromWallComments()");

        // Same 25-call batching as getGuestsFromMarkets, with keys numbered from 1.
        String requestStr = "";
        String requestResponseStr = "";
        int completeRequestCount = 1; // execute и return не более 25
        boolean retValue = false;
        try {
            for (int i = 0; i < postIds.size(); i++) {
                String strI = Integer.toString(completeRequestCount);

                // preview_length 1 cuts comment text to one character, since only author, date, id
                // and likes are used.
                requestStr += "var comments" + strI + " = API.wall.getComments({"
                        + "\"owner_id\":" + ownerId + ", "
                        + "\"post_id\":" + postIds.get(i) + ", "
                        + "\"sort\":\"desc\", "
                        + "\"offset\":0, "
                        + "\"count\":" + 100 + ", "
                        + "\"need_likes\":1, "
                        + "\"preview_length\":" + 1
                        + "}); ";
                requestResponseStr += "\"comments" + strI + "\":comments" + strI + ", ";
                if (completeRequestCount == 25 || i == postIds.size() - 1) {
                    requestStr += !requestStr.isEmpty() ? "return {" + requestResponseStr.substring(0, requestResponseStr.length()
                            - 2) + "};" : "";
                    if (!requestStr.isEmpty()) {
                        // "comment" tags liked wall comments in listObjects; currentTime,
                        // commentTimeBreak and guestTimeBreak fill the helper's three time
                        // parameters.
                        retValue = makeCommentsRequestAndGetGuestsWithLikes(w, timeLimitInMin, TAG, listGuests, requestStr, completeRequestCount, ownerId, listObjects, "comment", currentTime, commentTimeBreak, guestTimeBreak) || retValue;
                    }
                    completeRequestCount = 0;
                    requestStr = "";
                    requestResponseStr = "";
                }
                completeRequestCount++;
            }
        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! getGuestsFromWallComments()", e);
        }

        return retValue;
    }

    /**
     * Finds polls in the posts, batches polls.getVoters calls 25 at a time, and turns voters into
     * guests with synthetic vote times.
     */
    static boolean getGuestsFromWallPolls(WaitingByPriority waitingByPriority, int priority, final String TAG, ArrayList<VKApiPost> posts, Long ownerId, final ArrayList<Guest> peoples, long nowTime, long timeWindow) {
        Tools.log(TAG, "getGuestsFromWallPolls()");
        boolean isWorked = false;
        try {
            String oneCodeBlock = "";
            String pollIds = "";
            int maxCount = 25;
            int cycleIndex = 0;
            int countBlock = 0;
            // Creation time of each queued poll, in the same order as the voters1.. variables, so
            // entry j belongs to voters(j+1).
            ArrayList<Long> creatingTime = new ArrayList<>();
            for (int n = 0; n < posts.size(); n++) {
                try {
                    String allText;
                    // The post's text field is parsed as a JSON object with a "poll" key; a post
                    // whose text is not such JSON throws and is logged by the per-post catch.
                    allText = (posts.get(n)).text;
                    if (!allText.isEmpty()) {
                        String answerIdArray;
                        JSONObject fullResponseObject = new JSONObject(allText);
                        JSONObject pollObj;
                        if (!fullResponseObject.isNull("poll")) {
                            pollObj = fullResponseObject.getJSONObject("poll");
                            JSONArray arrAnswers = pollObj.optJSONArray("answers");
                            long pollId = pollObj.optLong("id",0);
                            long created = pollObj.optLong("created",0);
                            // A poll needs a non-zero id, a creation time and at least one answer
                            // to be queued.
                            if (pollId != 0 && created != 0 && arrAnswers != null && arrAnswers.length() > 0) {
                                ArrayList<String> answerIds = new ArrayList<>();
                                for(int nA=0;nA<arrAnswers.length();nA++) {
                                    JSONObject arrAnswer = arrAnswers.getJSONObject(nA);
                                    long answerId= arrAnswer.optLong("id",0);
                                    // Answers with id 0 are left out of the answer id list.
                                    if (answerId == 0) continue;
                                    answerIds.add(String.valueOf(answerId));
                                }
                                if (answerIds.size()>0) {
                                    // The list's text form, for example "[11, 12]", becomes
                                    // "[11,12]" and is written straight into the script as an
                                    // array literal.
                                    answerIdArray = answerIds.toString();
                                    answerIdArray = answerIdArray.replace(" ", "");
                                    // Raised before naming, so the first poll of a batch becomes
                                    // voters1; after k polls cycleIndex equals k, the count passed
                                    // below.
                                    cycleIndex++;
                                    countBlock++;
                                    String answerId = Integer.toString(cycleIndex);

                                    creatingTime.add(created);

                                    oneCodeBlock +=
                                            "var voters" + answerId + " = API.polls.getVoters({" +
                                                    "\"owner_id\":" + ownerId + ", \"poll_id\":" + String.valueOf(pollId) + ", \"answer_ids\":" + answerIdArray + ", \"offset\":0, \"count\":1000}); ";
                                    pollIds +=
                                            "\"voters" + answerId + "\":voters" + answerId + ", ";
                                }
                            }
                        }
                    }

                }
                catch(Throwable e){
                    Tools.logE(TAG, "ERROR!!! getGuestsFromWallPolls() item=" + String.valueOf(n), e);
                }
                try {
                    // a batch is sent when it is full or the last post is reached
                    if (countBlock == maxCount || n == posts.size() - 1) {
                        String code = oneCodeBlock;
                        oneCodeBlock += code.isEmpty() ? "" : "return {" + pollIds.substring(0, pollIds.length() - 2) + "};";
                        code = oneCodeBlock;
                        if (!code.isEmpty()) {
                            // cycleIndex is the number of polls in this batch, so the helper reads
                            // voters1 to votersN with creatingTime supplying each start time.
                            final Boolean batchSucceeded = makeVotersRequestAndGetGuests(waitingByPriority, priority, TAG, peoples, oneCodeBlock, cycleIndex, ownerId, creatingTime, nowTime, timeWindow);
                            if (batchSucceeded || isWorked) isWorked = true;
                        }
                        // Everything per batch is cleared, so the next batch numbers from voters1
                        // again.
                        creatingTime.clear();
                        oneCodeBlock = "";
                        pollIds = "";
                        cycleIndex = 0;
                        countBlock = 0;
                    }
                }
                catch(Throwable e){
                    Tools.logE(TAG, "ERROR!!! getGuestsFromWallPolls() item=" + String.valueOf(n), e);
                }
            }
        }
        catch(Throwable e){
            Tools.logE(TAG, "ERROR!!! getGuestsFromWallPolls()", e);
        }
        return isWorked;
    }


    /**
     * Batches wall.getReposts calls 25 at a time for the given post ids; authors of the reposts
     * become guests.
     */
    static boolean getGuestsFromWallReposts(WaitingByPriority waitingByPriority, int priority, final String TAG, ArrayList<String> postIds, Long ownerId, final ArrayList<Guest> guests, long timeWindow) {
        Tools.log(TAG, "getGuestsFromWallReposts()");
        boolean isWorked = false;
        try {
            String oneCodeBlock = "";
            // Despite its name, this holds the return-object entries for the reposts variables.
            String pollIds = "";
            int maxCount = 25;
            int cycleIndex=0;
            int countBlock=0;
            for(int n=0;n<postIds.size();n++) {
                String postId = postIds.get(n);
                // request names are numbered from 0 within a batch
                String answerId= Integer.toString(cycleIndex);
                oneCodeBlock +=
                        "var reposts" + answerId + " = API.wall.getReposts({\"owner_id\":" + ownerId + ", \"post_id\":" + postId +  ", \"offset\":0, \"count\":100}); ";
                pollIds +=
                        "\"reposts" + answerId + "\":reposts" + answerId + ", ";
                // Raised after use, so after k posts cycleIndex equals k, the key count passed to
                // the helper. Example: 27 posts give reposts0..reposts24 (size 25), then
                // reposts0..reposts1 (size 2).
                cycleIndex++;
                countBlock++;
                if (countBlock == maxCount || n == postIds.size()-1) {
                    String code = oneCodeBlock;
                    oneCodeBlock += code.isEmpty() ? "" : "return {" + pollIds.substring(0, pollIds.length() - 2) + "};";
                    code = oneCodeBlock;
                    if (!code.isEmpty()) {
                        // The helper waits for its own slot, so no wait is needed here.
                        final Boolean batchSucceeded = makeRepostsRequestAndGetGuests(waitingByPriority, priority, TAG, guests, oneCodeBlock, cycleIndex, ownerId, timeWindow);
                        if (batchSucceeded || isWorked) isWorked = true;
                    }
                    oneCodeBlock = "";
                    pollIds = "";
                    cycleIndex = 0;
                    countBlock = 0;
                }
            }
        }
        catch(Throwable e){
            Tools.logE(TAG, "ERROR!!! getGuestsFromWallReposts()", e);
        }
        return isWorked;
    }

    static Quartet<Boolean,Integer,ArrayList<VkMessageNew>,ArrayList<VkEntity>> getHistoryMessages(WaitingByPriority waitingByPriority, int priority, final String TAG, final long targetId, final int startMessageId, int messagesCount, final int readStatus) {
        Tools.log(TAG, "getHistoryMessages(peerId=" + targetId + ", offset=" + startMessageId + ", count=" + messagesCount + ")");
        // Starts with empty lists in val2 and val3 so callers can iterate them even on failure;
        // val1 is the total message count.
        Quartet<Boolean,Integer,ArrayList<VkMessageNew>,ArrayList<VkEntity>> result = new Quartet<>(false,0,new ArrayList<>(),new ArrayList<>());
        // The startMessageId argument is sent as offset, and readStatus as mark_as_read.
        final VKRequest request = new VKRequest("execute.getMessages", VKParameters.from("id", targetId, "offset", startMessageId, "count", messagesCount, "mark_as_read", readStatus));
        waitingByPriority.waiting(priority);
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                if (response != null) {
                    try {
                        if (response.json != null && !response.json.isNull("response")) {
                            JSONObject jo = response.json.optJSONObject("response");
                            if (jo != null) {
                                // Messages sit under "messages"; profiles or groups sit beside it
                                // in the same response object.
                                JSONObject jResponse = jo.optJSONObject("messages");
                                if (jResponse != null) {
                                    result.setVal1(jResponse.optInt("count", 0));
                                    JSONArray items = jResponse.optJSONArray("items");
                                    if (items != null && items.length() > 0) {
                                        JsonMapper jsonMapper = GuestsVkApp.getAppComponent().mapper();
                                        for (int n = 0; n < items.length(); n++) {
                                            JSONObject item = items.getJSONObject(n);
                                            String itemStr = item.toString();
                                            VkMessageNew vkMessageNew = null;
                                            try {
                                                // Per-message try: one bad message is logged with
                                                // its JSON and skipped.
                                                vkMessageNew = jsonMapper.deserialize(itemStr, VkMessageNew.class);
                                                result.getVal2().add(vkMessageNew);
                                                vkMessageNew = result.getVal2().get(result.getVal2().size() - 1);
                                            } catch (Throwable e) {
                                                Tools.logE(TAG, "!!ERROR getHistoryMessages parse messages (" + itemStr + ")", e);
                                            }
                                        }
                                    }
                                    // A positive peer id reads "profiles" and a non-positive one
                                    // reads "groups".
                                    if (targetId > 0) {
                                        JSONArray profiles = jo.optJSONArray("profiles");
                                        if (profiles != null && profiles.length() > 0) {
                                            JsonMapper jsonMapper = GuestsVkApp.getAppComponent().mapper();
                                            ArrayList<VkEntity> temp = new ArrayList<>();
                                            for (int n = 0; n < profiles.length(); n++) {
                                                JSONObject item = profiles.getJSONObject(n);
                                                String itemStr = item.toString();
                                                VkUser vkUser = null;
                                                try {
                                                    vkUser = jsonMapper.deserialize(itemStr, VkUser.class);
                                                    temp.add(vkUser);
                                                } catch (Throwable e) {
                                                    Tools.logE(TAG, "!!ERROR getHistoryMessages parse profiles (" + itemStr + ")", e);
                                                }
                                            }
                                            // With no profile parsed, val3 becomes a new empty
                                            // list; otherwise it is replaced by a copy of at most
                                            // the first 300 profiles.
                                            if (temp.isEmpty()) result.setVal3(new ArrayList<>());
                                            else {
                                                int maxCount = Math.min(temp.size(), 300);
                                                result.setVal3(new ArrayList<>(temp.subList(0, maxCount)));
                                            }
                                        }
                                    } else {
                                        JSONArray groups = jo.optJSONArray("groups");
                                        if (groups != null && groups.length() > 0) {
                                            // Only the first group is read, and it is appended to
                                            // the preset empty list in val3.
                                            for (int n = 0; n < 1; n++) {
                                                JSONObject item = groups.getJSONObject(n);
                                                String itemStr = item.toString();
                                                VkGroup vkGroup = null;
                                                try {
                                                    vkGroup = GuestsVkApp.getAppComponent().mapper().deserialize(itemStr, VkGroup.class);
                                                    result.getVal3().add(vkGroup);
                                                } catch (Throwable e) {
                                                    Tools.logE(TAG, "!!ERROR getHistoryMessages parse groups (" + itemStr + ")", e);
                                                }
                                            }
                                        }
                                    }
                                    // Success needs the "messages" object; a response without it
                                    // returns false with empty lists.
                                    result.setVal0(true);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getHistoryMessages()", e);
                    }
                }
            }
        });
        return result;
    }

    static boolean getInterestingPages(WaitingByPriority waitingByPriority, int priority, final String TAG, long userId, ArrayList<VkInterestingPage> pagesIds, int offset, int count, ArrayList<Integer> allInterestingCount) {
        // Subscriptions are gathered in temps and copied out only when goodDone is true.
        final boolean[] goodDone = {false};
        ArrayList<VkInterestingPage> temps = new ArrayList<>();
        waitingByPriority.waiting(priority);
        // extended=1 mixes communities and users in one list; fields makes the user entries full
        // enough for User.parseAndSet.
        new VKRequest("users.getSubscriptions", VKParameters.from(
                "user_id", userId,
                "extended", 1,
                "fields",
                "deactivated,first_name,first_name_gen,last_name,online,last_seen,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig,photo_max,photo_max_orig,sex",
                "offset", offset,
                "count", count,
                "v", "5.131"
        ),VKApiModel.class).executeSyncWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                try {
                    if (response.json != null && !response.json.isNull("response")) {
                        JSONObject jo = response.json.optJSONObject("response");
                        if (jo != null) {
                            // The total is appended, so the caller reads it from the list's last
                            // entry.
                            allInterestingCount.add(jo.optInt("count", 0));
                            JSONArray items = jo.optJSONArray("items");
                            if (items != null && items.length() > 0) {
                                for (int n = 0; n < items.length(); n++) {
                                    JSONObject item = items.getJSONObject(n);
                                    String type = item.optString("type");
                                    // Entries typed "page" become VkPage; every other type is
                                    // treated as a user profile.
                                    if (type.equalsIgnoreCase("page")) {
                                        temps.add(new VkInterestingPage().setType(type).setPage(new VkPage().setId(item.optLong("id")).setIsClosed(item.optInt("is_closed")).setIsAdmin(item.optInt("is_admin")).setIsMember(item.optInt("is_member")).setName(item.optString("name")).setScreenName(item.optString("screen_name")).setPhotoUrl(item.optString("photo_100"))));
                                    } else {
                                        temps.add(new VkInterestingPage().setType(type).setUser(User.parseAndSet(new User(), item)));
                                    }
                                }
                            }
                        }
                        // True once "response" exists, even when it was not an object.
                        goodDone[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! getInterestingPages()", e);
                }
            }
        });
        if (goodDone[0]) {
            if (temps.size()>0) {
                for (VkInterestingPage obj:temps) {
                    pagesIds.add(obj);
                }
            }
        }
        return goodDone[0];
    }

    static boolean getLikesList(WaitingByPriority waitingByPriority, int priority, final String TAG, final ArrayList<User> users, final int []allLikesCount, String type, long ownerId, long itemId, int filter, int offset, int count) {
        String filterStr;
        int isFriendsOnly;
        // Maps filter codes: 0 gives likes, 1 gives likes and copies from friends only, 2 gives
        // copies only, and any other value gives likes and copies from everyone.
        switch(filter) {
            case 0:
                filterStr = "likes";
                isFriendsOnly = 0;
                break;
            case 1:
                filterStr = "likes,copies";
                isFriendsOnly = 1;
                break;
            case 2:
                filterStr = "copies";
                isFriendsOnly = 0;
                break;
            default:
                filterStr = "likes, copies";
                isFriendsOnly = 0;
                break;
        }
        final boolean[] goodDone = {false};
        // Stored procedure with the same parameters as likes.getList plus the chosen filter.
        VKRequest requestApi = new VKRequest("execute.getUsersLikes", VKParameters.from(
                "filter", filterStr,
                "friends_only", isFriendsOnly,
                "type", type,
                "owner_id", ownerId,
                "item_id", itemId,
                "offset", offset,
                "count", count));
        waitingByPriority.waiting(priority);
        requestApi.executeSyncWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse vkresponse) {
                super.onComplete(vkresponse);
                if (vkresponse.json != null && !vkresponse.json.isNull("response")) {
                    try {
                        JSONObject response = vkresponse.json.getJSONObject("response");
                        int countL = 0;
                        if (!response.isNull("count"))
                            countL = response.getInt("count");
                        // Written even when there are no items, so the caller always gets the
                        // current total.
                        allLikesCount[0] = countL;
                        if (countL > 0 && !response.isNull("items")) {
                            JSONArray likeUsers = response.getJSONArray("items");
                            for (int i = 0; i < likeUsers.length(); i++) {
                                JSONObject likeUser = likeUsers.getJSONObject(i);
                                String typeL = likeUser.optString("type");
                                // entries with a type are communities, stored with a negative id
                                if (!typeL.isEmpty())
                                    users.add((User) new User().setId(likeUser.optLong("id") * -1).setFullName(likeUser.optString("name")).setPhotoUrl(likeUser.optString("photo_100").isEmpty() ? likeUser.optString("photo_50") : likeUser.optString("photo_100")));
                                else
                                    users.add((User) new User().setId(likeUser.optLong("id")).setFullName(likeUser.optString("first_name") + " " + likeUser.optString("last_name")).setPhotoUrl(likeUser.optString("photo_100").isEmpty() ? likeUser.optString("photo_50") : likeUser.optString("photo_100")));
                            }
                        }
                        // Users are appended directly to the caller's list inside the listener, so
                        // a parse error midway leaves the users added so far.
                        goodDone[0] = true;
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getLikesList()", e);
                    }
                }
            }
        });
        return goodDone[0];
    }

    static Boolean getPhotoById(WaitingByPriority waitingByPriority, int priority, final String TAG, ObjectLikeStruct sourcePhoto, ArrayList<VkPhoto> photos) {
        final VkPhoto[] tempPhotos = {null};
        final boolean[] accessDenied = {false};
        // A photoId containing "photo" is used with that word removed, so "photo12_34" becomes
        // "12_34". Otherwise the id is rebuilt as "<objectOwnerId>_<objectId>".
        String photoId = !sourcePhoto.getPhotoId().isEmpty() && sourcePhoto.getPhotoId().contains("photo") ? sourcePhoto.getPhotoId().replace("photo","") : sourcePhoto.getObjectOwnerId() + "_" + sourcePhoto.getObjectId();
        final VKRequest requestApi = new VKRequest("photos.getById", VKParameters.from(
                "photos", photoId
        ));
        // The request is built before the wait; it is sent only afterwards.
        waitingByPriority.waiting(priority);
        requestApi.executeSyncWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                VkPhoto tempPhoto;
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject jRoot = response.json.getJSONObject("response");
                        // Only the first item under "items" is kept.
                        JSONArray items = jRoot.optJSONArray("items");
                        if (items != null && items.length() > 0) {
                            tempPhoto = new Gson().fromJson(items.getJSONObject(0).toString(), VkPhoto.class);
                            tempPhotos[0] = tempPhoto;
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getPhotoFromAlbums()", e);
                    }
                }
            }
            @Override
            public void onError(VKError error) {
                try {
                    // error 200: access to the album is denied
                    if (error != null && error.apiError != null && error.apiError.errorCode == 200)
                    {
                        accessDenied[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "getPhotoById()", e);
                }
            }
        });
        // The photo is appended to the caller's list, which may already hold entries.
        if (tempPhotos[0] != null) photos.add(tempPhotos[0]);

        // A non-empty list wins over the access flag; entries the caller already had also count,
        // so true does not always mean this photo was found.
        if (!photos.isEmpty()) {
            return true;
        }
        else if (accessDenied[0]) {
            return null;
        }
        else {
            return false;
        }
    }


    static boolean getPhotoFromAlbums(WaitingByPriority waitingByPriority, int priority, final String TAG, ArrayList<PhotoForLikes> sourcePhotos, long albumId, int offset, int count, String ownerId) {
        final ArrayList<PhotoForLikes> temps = new ArrayList<>();
        VKRequest requestApi = null;
        // Album ids pick the method: -100 gives photos.getUserPhotos, 0 gives photos.getAll, any
        // other id photos.get with rev=1 for newest first.
        switch ((int) albumId) {
            case -100:
                requestApi = new VKRequest("photos.getUserPhotos", VKParameters.from(
                        "user_id", ownerId,
                        "sort", 0,
                        "extended", 1,
                        "offset", offset,
                        "count", count,
                        "v", "5.131"
                ));
                break;
            default:
                if ((int) albumId != 0) {
                    requestApi = new VKRequest("photos.get", VKParameters.from(
                            "owner_id", ownerId,
                            "album_id", albumId,
                            "rev", 1,
                            "offset", offset,
                            "count", count,
                            "v", "5.131"
                    ));
                } else {
                    requestApi = new VKRequest("photos.getAll", VKParameters.from(
                            "owner_id", ownerId,
                            "offset", offset,
                            "count", count,
                            "v", "5.131"
                    ));
                }
                break;
        }
        waitingByPriority.waiting(priority);
        requestApi.executeSyncWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                PhotoForLikes tempPhoto;
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject jRoot = response.json.getJSONObject("response");
                        JSONArray items = jRoot.optJSONArray("items");
                        if (items != null && items.length() > 0) {
                            for (int n = 0; n < items.length(); n++) {
                                JSONObject item = items.getJSONObject(n);
                                VkPhoto photo = new Gson().fromJson(item.toString(), VkPhoto.class);
                                // Owner id comes from the argument rather than from each photo;
                                // thumb and big URLs come from VkPhoto's getters.
                                tempPhoto = (PhotoForLikes) new PhotoForLikes().setOwnerId(ownerId).setId(String.valueOf(photo.getId())).setThumbSrc(photo.getSrcThumb()).setBigSrc(photo.getSrcBig());
                                temps.add(tempPhoto);
                            }
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getPhotoFromAlbums()", e);
                    }
                }
            }
        });
        // Appended after the call; true means at least one photo arrived on this page.
        sourcePhotos.addAll(temps);
        return !temps.isEmpty();
    }


    static Boolean getServerForUploadAvatarPhoto(WaitingByPriority waitingByPriority, int priority,
                                                 String TAG, long myVkId, String[] urlServer) {
        // Flag and URL are written inside the listener and copied to urlServer only on success.
        final Boolean[] isGetAddress = {false};
        final String[] uploadAvatarHash = {""};

        waitingByPriority.waiting(priority);
        // Asks VK for an upload address for a new profile photo. Uploading the file and saving it
        // with uploadAvatarPhoto are separate steps.
        new VKRequest("photos.getOwnerPhotoUploadServer",
                VKParameters.from("owner_id", myVkId, "v", "5.131"))
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        if (response.json != null && !response.json.isNull("response")) {
                            try {
                                JSONObject jsonObject = response.json.getJSONObject("response");
                                String uploadUrl = jsonObject.optString("upload_url");
                                if (uploadUrl != null) {
                                    uploadAvatarHash[0] = uploadUrl;
                                    isGetAddress[0] = true;
                                } else {
                                    isGetAddress[0] = false;
                                }
                            } catch (Throwable ex) {
                                Tools.logCrash(TAG, "ERROR!!! getServerForUploadAvatarPhoto() onComplete", ex);
                                isGetAddress[0] = false;
                            }
                        } else {
                            isGetAddress[0] = false;
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        try {
                            isGetAddress[0] = false;
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "getServerForUploadPhoto() onError", ex);
                        }
                    }
                });

        // urlServer[0] is left untouched on failure.
        if (isGetAddress[0]) {
            urlServer[0] = uploadAvatarHash[0];
        }
        return isGetAddress[0];
    }

    static Boolean getServerForUploadMessagePhoto(WaitingByPriority waitingByPriority, int priority,
                                                  String TAG, long peerId, String[] urlServer,
                                                  long[] albumId) {
        final Boolean[] isGetAddress = {false};
        final String[] uploadAvatarHash = {""};
        // Message photo uploads also report the target album, returned through albumId[0] on
        // success.
        final long[] album_id = {0L};

        waitingByPriority.waiting(priority);
        // owner_id carries the peer id of the conversation the photo is for.
        new VKRequest("photos.getMessagesUploadServer",
                VKParameters.from("owner_id", peerId, "v", "5.131"))
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        if (response.json != null && !response.json.isNull("response")) {
                            try {
                                JSONObject jsonObject = response.json.getJSONObject("response");

                                String uploadUrl = jsonObject.optString("upload_url");
                                long albId = jsonObject.optLong("album_id");

                                if (uploadUrl != null) {
                                    uploadAvatarHash[0] = uploadUrl;
                                    album_id[0] = albId;
                                    isGetAddress[0] = true;
                                } else {
                                    isGetAddress[0] = false;
                                }
                            } catch (Throwable ex) {
                                Tools.logCrash(TAG, "ERROR!!! getServerForUploadMessagePhoto() onComplete", ex);
                                isGetAddress[0] = false;
                            }
                        } else {
                            isGetAddress[0] = false;
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        try {
                            isGetAddress[0] = false;
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "getServerForUploadMessagePhoto() onError", ex);
                        }
                    }
                });

        // Both outputs are written together only when the address was obtained.
        if (isGetAddress[0]) {
            urlServer[0] = uploadAvatarHash[0];
            albumId[0] = album_id[0];
        }

        return isGetAddress[0];
    }

    /**
     * Requests users by an id string and merges them into vkApiUserArrayList, like getUsersByIds.
     */
    private static void getUserById(WaitingByPriority waitingByPriority, int priority, final String TAG,
                                    String strFriendId, ArrayList<VKApiUserFull> tempList, ArrayList<VKApiUserFull> vkApiUserArrayList) {
        waitingByPriority.waiting(priority);
        new VKRequest("execute.getUsersByIds",
                VKParameters.from("item_ids", strFriendId))
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        Tools.logE(TAG, "testRequest SUCCESS!!!");
                        try {
                            if (response.json != null && !response.json.isNull("response")) {
                                JSONObject mainJsonObjectItem = response.json.getJSONObject("response");
                                JSONArray jsonArray = mainJsonObjectItem.optJSONArray("users");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // VKList parses each element of "users" into a VKApiUserFull.
                                    VKList<VKApiUserFull> users = new VKList<>(jsonArray, VKApiUserFull.class);
                                    for (VKApiUserFull u : users) {
                                        tempList.add(u);
                                    }
                                }
                            }
                        } catch (Throwable ex) {
                            Tools.logE(TAG, "ERROR!!! execute.getUsersByIds()", ex);
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        Tools.logE(TAG, "testRequest ERROR!!!");
                    }
                });

        for (VKApiUserFull mCurrent : tempList) {
            // Re-evaluated per user, so only an insertion into an empty list passes true to
            // Tools.addOrUpdateVkApiUserFullInList.
            final boolean isClearList = vkApiUserArrayList.size() == 0;
            Tools.addOrUpdateVkApiUserFullInList(mCurrent, vkApiUserArrayList, isClearList);
        }
    }

    static boolean getUserDocs(WaitingByPriority waitingByPriority, int priority, final String TAG,
                               long id, ArrayList<VkDoc> userDocsArrayList) {
        // Docs are collected in tempList and copied out only when isSuccessful is true.
        final boolean[] isSuccessful = {false};
        final ArrayList<VkDoc> tempList = new ArrayList<>();

        waitingByPriority.waiting(priority);
        new VKRequest("docs.get",
                VKParameters.from("owner_id", id,
                        "v", "5.131"),
                VKApiModel.class)
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        try {
                            if (response.json != null && !response.json.isNull("response")) {
                                final JSONObject mainJsonObject = response.json.optJSONObject("response");
                                if (mainJsonObject != null) {
                                    final JSONArray jsonArray = mainJsonObject.optJSONArray("items");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject item = jsonArray.getJSONObject(i);
                                            tempList.add(new VkDoc()
                                                    .setOwnerId(item.optLong("owner_id"))
                                                    .setId(item.optLong("id"))
                                                    .setSize(item.optLong("size"))
                                                    .setDate(item.optLong("date") * 1000)
                                                    .setType(item.optInt("type"))
                                                    .setTitle(item.optString("title"))
                                                    .setExt(item.optString("ext"))
                                                    .setUrl(item.optString("url"))
                                            );
                                        }
                                    }
                                }
                                // True for any "response", including an empty document list.
                                isSuccessful[0] = true;
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getUserDocs()", ex);
                        }
                    }
                });
        if (isSuccessful[0] && tempList.size() > 0) {
            for (VkDoc doc : tempList) {
                userDocsArrayList.add(doc);
            }
        }
        return isSuccessful[0];
    }

    static boolean getUserFriends(WaitingByPriority waitingByPriority, int priority, final String TAG,
                                  long id, ArrayList<User> userArrayList, int offset, int count) {
        final boolean[] isSuccessful = {false};
        final ArrayList<User> tempList = new ArrayList<>();

        waitingByPriority.waiting(priority);
        // Friends ordered by name, with the fields needed to build address, avatar and profile
        // data.
        new VKRequest("friends.get",
                VKParameters.from("user_id", id,
                        "order", "name",
                        "offset", offset,
                        "count", count,
                        "fields", "first_name,last_name,photo_50,photo_100,photo_200_orig,nickname,sex,bdate,city,country",
                        "v", "5.131"),
                VKApiModel.class)
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        try {
                            if (response.json != null && !response.json.isNull("response")) {
                                final JSONObject mainJsonObject = response.json.optJSONObject("response");
                                if (mainJsonObject != null) {
                                    final int count = mainJsonObject.optInt("count");
                                    final JSONArray jsonArray = mainJsonObject.optJSONArray("items");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject item = jsonArray.getJSONObject(i);

                                            // Each item goes through VKApiUserFull.parse first so
                                            // city, country and the avatar helper can use the SDK
                                            // model.
                                            final VKApiUserFull user = new VKApiUserFull().parse(item);
                                            tempList.add((User) new User()
                                                    .setAddress((user.city != null
                                                            ? user.city.title + ", "
                                                            : "") + (user.country != null
                                                            ? user.country.title
                                                            : ""))
                                                    .setCountryId(user.country != null
                                                            ? user.country.id
                                                            : 0)
                                                    .setRelation(user.relation)
                                                    .setSex(user.sex)
                                                    .setBdate(user.bdate)
                                                    .setFirstName(user.first_name)
                                                    .setLastName(user.last_name)
                                                    .setCountry(user.country != null
                                                            ? user.country.title
                                                            : "")
                                                    .setCity(user.city != null
                                                            ? user.city.title
                                                            : "")
                                                    .setId(user.getId())
                                                    .setFullName(user.first_name + " " + user.last_name)
                                                    .setPhotoUrl(ToolsVk.getAvatarFriend(user))
                                            );
                                        }
                                    }
                                }
                                isSuccessful[0] = true;
                            }
                        } catch (Throwable ex) {
                            Tools.logE(TAG, "ERROR!!! getUserFriends()", ex);
                        }
                    }
                });
        // Copied out only on success, so a failed page adds nothing.
        if (isSuccessful[0] && tempList.size() > 0) {
            for (User user : tempList) {
                userArrayList.add(user);
            }
        }
        return isSuccessful[0];
    }

    static boolean getUserPost(WaitingByPriority waitingByPriority, int priority,
                               final String TAG,
                               PostForLikes post, String fields) {
        // Outputs of the listener; counts are totals over the post and every post in its repost
        // chain.
        final boolean[] isSuccessful = {false};
        final int[] countPhoto = {0};
        final int[] countVideo = {0};
        final int[] countAudio = {0};
        final String[] postText = {""};
        waitingByPriority.waiting(priority);

        // Listener kept in a variable so its private fillPost helper can count attachments of the
        // post and of each reposted post.
        VKRequest.VKRequestListener listener = new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    VKPostArray postsArray = (VKPostArray) response.parsedModel;

                    // Text comes only from the outer post; reposted text is not included.
                    postText[0] = postsArray.get(0).text;

                    // Attachments of every post in copy_history are counted, so a repost of a
                    // photo post raises countPhoto.
                    for (VKApiPost mCurrent : postsArray.get(0).copy_history) {
                        fillPost(mCurrent.attachments);
                    }

                    fillPost(postsArray.get(0).attachments);

                    isSuccessful[0] = true;
                } catch (Throwable ex) {
                    Tools.logCrash(TAG, "ERROR!!! getUserPost()", ex);
                    isSuccessful[0] = false;
                }
            }

            private void fillPost(VKAttachments attachments) {
                for (VKAttachments.VKApiAttachment current : attachments) {
                    // Each attachment raises at most one of the three counters by its type; other
                    // types are not counted.
                    countPhoto[0] += current.getType().equalsIgnoreCase("photo") ? 1 : 0;
                    countVideo[0] += current.getType().equalsIgnoreCase("video") ? 1 : 0;
                    countAudio[0] += current.getType().equalsIgnoreCase("audio") ? 1 : 0;
                }
            }

            @Override
            public void onError(VKError error) {
                super.onError(error);
                isSuccessful[0] = false;
            }
        };

        // Post addressed as "<owner>_<id>", parsed into VKPostArray so onComplete can read
        // parsedModel.
        new VKRequest("wall.getById",
                VKParameters.from("posts", post.getOwnerId() + "_" + post.getId()),
                VKPostArray.class).executeSyncWithListener(listener);

        // Fill the post text and the attachment counts
        final Context context = GuestsVkApp.getContext();

        // Applied even on failure, so the post then gets empty text and empty count strings.
        post.setText(postText[0]);
        // A count string is built only when above zero, from a resource with the count as
        // argument; zero gives "".
        post.setCountPhoto(countPhoto[0] > 0 ? context.getString(R.string.text_count_photo_selected_post, countPhoto[0]) : "");
        post.setCountVideo(countVideo[0] > 0 ? context.getString(R.string.text_count_video_selected_post, countVideo[0]) : "");
        post.setCountAudio(countAudio[0] > 0 ? context.getString(R.string.text_count_audio_selected_post, countAudio[0]) : "");

        return isSuccessful[0];
    }

    static boolean getUserVideos(WaitingByPriority waitingByPriority, int priority, final String TAG,
                                 ArrayList<VkVideo> videoArrayList, long albumId, long videoId,
                                 String accessKey, int offset, int count, long ownerId) {
        final ArrayList<VkVideo> tempList = new ArrayList<>();
        // With a non-zero videoId, videos is "<owner>_<video>_<accessKey>", for example 5, 7 and
        // "k" give "5_7_k"; otherwise it is empty and album_id decides what is listed.
        final String videos = videoId != 0 ? (String.valueOf(ownerId + "_" + videoId + "_" + accessKey)) : "";

        waitingByPriority.waiting(priority);
        new VKRequest("video.get",
                VKParameters.from("owner_id", ownerId,
                        "album_id", albumId,
                        "videos", videos,
                        "offset", offset,
                        "count", count,
                        "extended", 1,
                        "v", "5.131"))
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    // Picks the best direct file: mp4_720, then 480, 360, 240, else "".
                    private String getFileUrl(JSONObject files) {
                        try {
                            if (files != null) {
                                if (!files.optString("mp4_720").isEmpty()) {
                                    return files.optString("mp4_720");
                                } else if (!files.optString("mp4_480").isEmpty()) {
                                    return files.optString("mp4_480");
                                } else if (!files.optString("mp4_360").isEmpty()) {
                                    return files.optString("mp4_360");
                                } else if (!files.optString("mp4_240").isEmpty()) {
                                    return files.optString("mp4_240");
                                } else {
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getFileUrl()", ex);
                            return "";
                        }
                    }

                    // Finds the owner's profile by exact id; null when absent or on error.
                    private JSONObject getProfileVideo(JSONArray profiles, long ownerId) {
                        try {
                            if (profiles != null) {
                                for (int i = 0; i < profiles.length(); i++) {
                                    final JSONObject currentProfile = profiles.getJSONObject(i);
                                    if (ownerId == currentProfile.optLong("id")) {
                                        return currentProfile;
                                    }
                                }
                                return null;
                            } else {
                                return null;
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getProfileVideo()", ex);
                            return null;
                        }
                    }

                    // Groups are matched by absolute id, since a video owned by a community
                    // carries a negative owner id.
                    private JSONObject getGroupVideo(JSONArray groups, long ownerId) {
                        try {
                            if (groups != null) {
                                for (int i = 0; i < groups.length(); i++) {
                                    final JSONObject currentGroup = groups.getJSONObject(i);
                                    if (Math.abs(ownerId) == currentGroup.optLong("id")) {
                                        return currentGroup;
                                    }
                                }
                                return null;
                            } else {
                                return null;
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getGroupVideo()", ex);
                            return null;
                        }
                    }

                    @Override
                    public void onComplete(VKResponse response) {
                        if (response.json != null && !response.json.isNull("response")) {
                            try {
                                final JSONObject jsonMainObject = response.json.getJSONObject("response");
                                // A missing count or count 0 skips the items even if they are
                                // present.
                                final int count = !jsonMainObject.isNull("count") ? jsonMainObject.getInt("count") : 0;
                                if (count > 0 && !jsonMainObject.isNull("items")) {
                                    final JSONArray profiles = jsonMainObject.optJSONArray("profiles");
                                    final JSONArray groups = jsonMainObject.optJSONArray("groups");
                                    final JSONArray videoArray = jsonMainObject.getJSONArray("items");
                                    for (int i = 0; i < videoArray.length(); i++) {
                                        final JSONObject currentVideo = videoArray.getJSONObject(i);
                                        final JSONObject files = currentVideo.optJSONObject("files");
                                        final JSONObject likes = currentVideo.optJSONObject("likes");
                                        final JSONObject reposts = currentVideo.optJSONObject("reposts");
                                        final JSONObject profile = getProfileVideo(profiles, currentVideo.optLong("owner_id"));
                                        final JSONObject group = getGroupVideo(groups, currentVideo.optLong("owner_id"));
                                        final String privacy = UtilForServices.getPrivacyViewText(currentVideo, TAG, "ERROR!!! getAllVideoAlbums parse privacy");
                                        String mp4_130 = "";
                                        String mp4_640 = "";
                                        if (!currentVideo.isNull("image")) {
                                            final JSONArray image = currentVideo.getJSONArray("image");
                                            for (int j = 0; j < image.length(); j++) {
                                                final JSONObject currentImage = image.getJSONObject(j);
                                                // Widths 130, 160 and 320 fill the thumbnail and 640
                                                // and 800 the large picture; later matches overwrite
                                                // earlier ones.
                                                if (currentImage.getInt("width") == 130) {
                                                    mp4_130 = currentImage.getString("url");
                                                } else if (currentImage.getInt("width") == 160) {
                                                    mp4_130 = currentImage.getString("url");
                                                } else if (currentImage.getInt("width") == 320) {
                                                    mp4_130 = currentImage.getString("url");
                                                } else if (currentImage.getInt("width") == 640) {
                                                    mp4_640 = currentImage.getString("url");
                                                } else if (currentImage.getInt("width") == 800) {
                                                    mp4_640 = currentImage.getString("url");
                                                }
                                            }
                                        }
                                        // Without a large picture the thumbnail is reused for it.
                                        mp4_640 = mp4_640.isEmpty() && !mp4_130.isEmpty() ? mp4_130 : mp4_640;

                                        tempList.add(new VkVideo()
                                                .setOwnerId(String.valueOf(currentVideo.optLong("owner_id")))
                                                .setId(String.valueOf(currentVideo.optLong("id")))
                                                .setFullId("video" + String.valueOf(currentVideo.optLong("owner_id")) + "_" + String.valueOf(currentVideo.optLong("id")))
                                                .setThumbSrc(mp4_130)
                                                .setBigSrc(mp4_640)
                                                .setDuration(VkVideo.formatVideoDuration(currentVideo.optInt("duration")))
                                                .setTitle(currentVideo.optString("title"))
                                                .setSubTitle(ToolsString.formatPluralText(R.plurals.views, currentVideo.optInt("views")))
                                                .setDate(ToolsDate.convertDateLongToString(currentVideo.optLong("date") * 1000, "d MMMM yyyy в HH:mm", TimeZone.getDefault()))
                                                .setAlbumId(0L)
                                                .setTypePrivacy(privacy)
                                                .setDescription(currentVideo.optString("description"))
                                                .setCanAdd(currentVideo.optInt("can_add") == 1)
                                                .setCanComment(currentVideo.optInt("can_comment") == 1)
                                                .setCanRepost(currentVideo.optInt("can_repost") == 1)
                                                .setComments(currentVideo.optInt("comments"))
                                                .setPlatform(currentVideo.optString("platform"))
                                                .setAccessKey(currentVideo.optString("access_key"))
                                                .setFileUrl(getFileUrl(files))
                                                .setPlayer(currentVideo.optString("player"))
                                                .setUserLikes(likes != null && likes.optInt("user_likes") == 1)
                                                .setCountLikes(likes != null ? likes.optInt("count") : 0)
                                                .setUserReposted(reposts != null && reposts.optInt("user_reposted") == 1)
                                                .setCountReposts(reposts != null ? reposts.optInt("count") : 0)
                                                .setGroupId(group != null ? group.optLong("id") : 0L)
                                                .setGroupName(group != null ? group.optString("name") : "")
                                                .setGroupAvatarUrl(group != null ? group.optString("photo_50") : "")
                                                .setProfileId(profile != null ? profile.optLong("id") : 0L)
                                                .setProfileFirstName(profile != null ? profile.optString("first_name") : "")
                                                .setProfileLastName(profile != null ? profile.optString("last_name") : "")
                                        );
                                    }
                                }
                            } catch (Throwable ex) {
                                Tools.logCrash(TAG, "ERROR!!! getUserVideos()", ex);
                            }
                        }
                    }
                });
        for (VkVideo videoTemp : tempList) {
            videoArrayList.add(videoTemp);
        }
        // Checks the caller's whole list, so earlier entries also make the result true.
        return !videoArrayList.isEmpty();
    }

    /**
     * Requests profiles through execute.getUsersByIds and merges them into vkApiUserArrayList;
     * fillUsers uses it for both of its forms.
     */
    private static void getUsersByIds(WaitingByPriority waitingByPriority, int priority, final String TAG,
                                      String strUserIds, ArrayList<VKApiUserFull> tempList, ArrayList<VKApiUserFull> vkApiUserArrayList) {
        waitingByPriority.waiting(priority);
        new VKRequest("execute.getUsersByIds",
                VKParameters.from("item_ids", strUserIds))
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        Tools.logI(TAG, "testRequest SUCCESS!!!");
                        try {
                            if (response.json != null && !response.json.isNull("response")) {
                                JSONObject mainJsonObjectItem = response.json.getJSONObject("response");
                                JSONArray jsonArray = mainJsonObjectItem.optJSONArray("users");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // VKList parses every element of "users" into VKApiUserFull.
                                    VKList<VKApiUserFull> users = new VKList<>(jsonArray, VKApiUserFull.class);
                                    for (VKApiUserFull u : users) {
                                        tempList.add(u);
                                    }
                                }
                            }
                        } catch (Throwable ex) {
                            Tools.logE(TAG, "ERROR!!! execute.getUsersByIds()", ex);
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        Tools.logE(TAG, "testRequest ERROR!!!");
                    }
                });

        for (VKApiUserFull mCurrent : tempList) {
            // True only while the target list is still empty, as in getUserById.
            final boolean isClearList = vkApiUserArrayList.size() == 0;
            Tools.addOrUpdateVkApiUserFullInList(mCurrent, vkApiUserArrayList, isClearList);
        }
    }

    static boolean getUsersData(WaitingByPriority al,
                                int priority,
                                String TAG,
                                ArrayList<RecognitionStruct> list) {
        boolean[] complete = new boolean[]{false};
        ArrayList<RecognitionStruct> l = new ArrayList<>();
        String str = "";
        // Builds "1,2,3," from each record's fromUser; the trailing comma is cut when sending.
        for (RecognitionStruct s : list) {
            str += s.getFromUser() + ",";
        }

        // An empty input list returns false without a request.
        if (TextUtils.isEmpty(str)) {
            return complete[0];
        }

        al.waiting(priority);
        VKApi.users().get(VKParameters.from(
                "user_ids", str.substring(0, str.length() - 1),
                "fields", "first_name,last_name,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig,photo_max,photo_max_orig")
        ).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // users.get returns a parsed VKList, which is cast directly.
                VKList<VKApiUserFull> ls = (VKList<VKApiUserFull>) response.parsedModel;
                for (VKApiUserFull u : ls) {
                    l.add(new RecognitionStruct()
                            .setAvatarUrl(ToolsVk.getAvatar(u))
                            .setFullName(u.first_name + " " + u.last_name)
                            .setFromUser(u.id)
                    );
                }
                complete[0] = true;
            }
        });

        //Перенос аватара и имени в исходный список
        for (int i = 0; i < l.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getFromUser() == l.get(i).getFromUser()) {
                    list.get(j).setAvatarUrl(l.get(i).getAvatarUrl());
                    list.get(j).setFullName(l.get(i).getFullName());
                }
            }
        }
        return complete[0];
    }

    static boolean getUsersProfileCities(WaitingByPriority al,
                                         int priority,
                                         String TAG,
                                         long countryId,
                                         String query,
                                         ArrayList<UserProfileCountryAndCity> list) {
        // database.getCities
        boolean[] complete = new boolean[]{false};
        ArrayList<UserProfileCountryAndCity> l = new ArrayList<>();

        al.waiting(priority);

        // Cities of one country matching the query, up to 1000.
        new VKRequest("database.getCities",
                VKParameters.from(
                        "country_id", countryId,
                        "q", query,
                        "count", 1000
                ), VKApiModel.class).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                JSONObject responseJson;
                try {
                    if (response.json != null && !response.json.isNull("response")) {
                        responseJson = response.json.optJSONObject("response");
                        if (responseJson != null) {
                            int count = responseJson.optInt("count");
                            JSONArray items = responseJson.optJSONArray("items");
                            if (items != null) {
                                if (items.length() > 0) {
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);
                                        l.add(new UserProfileCountryAndCity()
                                                .setId(item.optLong("id"))
                                                .setTitle(item.optString("title"))
                                                .setArea(item.optString("area"))
                                                .setRegion(item.optString("region"))
                                                .setImportant(item.optInt("important"))
                                        );
                                    }
                                }
                            }
                        }
                        complete[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! getUsersProfileCountries()", e);
                }
            }
        });


        // Copied to the caller's list only on success.
        if (complete[0] && l.size() > 0) {
            for (UserProfileCountryAndCity item : l) {
                list.add(item);
            }
        }
        return complete[0];
    }

    static boolean getUsersProfileCountries(WaitingByPriority al,
                                            int priority,
                                            String TAG,
                                            ArrayList<UserProfileCountryAndCity> list) {
        // database.getCountries
        boolean[] complete = new boolean[]{false};
        ArrayList<UserProfileCountryAndCity> l = new ArrayList<>();

        al.waiting(priority);

        // need_all=1 asks for every country, up to 1000 entries.
        new VKRequest("database.getCountries",
                VKParameters.from(
                        "need_all", 1,
                        "count", 1000
                ), VKApiModel.class).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                JSONObject responseJson;
                try {
                    if (response.json != null && !response.json.isNull("response")) {
                        responseJson = response.json.optJSONObject("response");
                        if (responseJson != null) {
                            // Logs the whole response body.
                            Tools.logE(TAG, "------------------------------  " + responseJson.toString());
                            int count = responseJson.optInt("count");
                            JSONArray items = responseJson.optJSONArray("items");
                            if (items != null) {
                                if (items.length() > 0) {
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);
                                        l.add(new UserProfileCountryAndCity()
                                                .setId(item.optLong("id"))
                                                .setTitle(item.optString("title"))
                                        );
                                    }
                                }
                            }
                        }
                        complete[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! getUsersProfileCountries()", e);
                }
            }
        });


        if (complete[0] && l.size() > 0) {
            for (UserProfileCountryAndCity item : l) {
                list.add(item);
            }
        }
        return complete[0];
    }

    static boolean getUsersSearch(WaitingByPriority al,
                                  int priority,
                                  String TAG,
                                  long gid,
                                  String query,
                                  ArrayList<User> list,
                                  int offset,
                                  int count) {
        boolean[] complete = new boolean[]{false};
        ArrayList<User> l = new ArrayList<>();

        al.waiting(priority);
        // Searches a user's friends by query, with the same fields as getUserFriends plus
        // screen_name.
        new VKRequest("friends.search",
                VKParameters.from(
                        "user_id", gid,
                        "q", query,
                        "offset", offset,
                        "count", count,
                        "fields", "first_name,last_name,photo_50,photo_100,photo_200_orig,nickname,screen_name,sex,bdate,city,country",
                        "v", "5.131"

                ), VKApiModel.class).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                JSONObject responseJson;
                try {
                    if (response.json != null && !response.json.isNull("response")) {
                        responseJson = response.json.optJSONObject("response");
                        if (responseJson != null) {
                            int count = responseJson.optInt("count");
                            JSONArray items = responseJson.optJSONArray("items");
                            if (items != null) {
                                if (items.length() > 0) {
                                    for (int i = 0; i < items.length(); i++) {
                                        JSONObject item = items.getJSONObject(i);

                                        VKApiUserFull u = new VKApiUserFull().parse(item);

                                        l.add((User) new User()
                                                .setAddress(u.city != null ? u.city.title + ", " : (u.country != null ? u.country.title : ""))
                                                .setCountryId(u.country != null ? u.country.id : 0)
                                                .setRelation(u.relation)
                                                .setBdate(u.bdate)
                                                .setFirstName(u.first_name)
                                                .setLastName(u.last_name)
                                                .setCountry(u.country != null ? u.country.title : "")
                                                .setCity(u.city != null ? u.city.title : "")
                                                .setSex(u.sex)
                                                .setId(u.getId())
                                                .setFullName(u.first_name + " " + u.last_name)
                                                .setPhotoUrl(ToolsVk.getAvatarFriend(u))
                                        );
                                    }
                                }
                            }
                        }
                        complete[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! getUsersSearch()", e);
                }
            }
        });

        // Results are handed over only on success.
        if (complete[0] && l.size() > 0) {
            for (User item : l) {
                list.add(item);
            }
        }
        return complete[0];
    }

    static Pair<User, String> getVKProfile(WaitingByPriority al, int prioriry, String TAG) {
        // Uses the session token; without one it returns (null, "") and sends nothing.
        VKAccessToken token = VKAccessToken.currentToken();
        if (token != null) {
            return getVKProfile(al, prioriry, TAG, token.accessToken, false);
        }
        return new Pair<>(null, "");
    }

    static Boolean getVideoComments(WaitingByPriority al, int priority, String TAG, ArrayList<Comment> list, int[] count, long ownerId, long videoId, long lastCommentId, int offset, int commentCount) {

        al.waiting(priority);
        // Comments in ascending order starting at start_comment_id, with likes and author profiles
        // through extended=1.
        VKParameters parameters = VKParameters.from(
                "owner_id", (long) ownerId,
                "video_id", (long) videoId,
                "need_likes", 1,
                "sort", "asc",
                "offset", offset,
                "count", commentCount,
                "start_comment_id", (long) lastCommentId,
                "extended", 1,
                "v", "5.131"
        );

        new VKRequest("video.getComments", parameters, VKCommentArray.class).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    // response.json is read without a null check; any failure here is caught by
                    // the Throwable catch below.
                    JSONObject res = response.json.getJSONObject("response");
                    int countComments = (!res.isNull("count") ? res.getInt("count") : 0);
                    // The total is written before the items are parsed.
                    count[0] = countComments;
                    if (countComments > 0) {
                        if (!res.isNull("items")) {
                            JSONArray jar = res.getJSONArray("items");
                            for (int i = 0; i < jar.length(); i++) {
                                Comment comment = new Comment();
                                JSONObject json = jar.getJSONObject(i);
                                JSONObject likes = json.optJSONObject("likes");
                                JSONArray attachments = json.optJSONArray("attachments");

                                // Each comment keeps the video and owner it belongs to; its date
                                // is stored in milliseconds.
                                comment.setVideoId(videoId)
                                        .setVideoOwnerId(ownerId)
                                        .setId(json.optInt("id"))
                                        .setFromId(json.optLong("from_id"))
                                        .setDate(((long) json.optLong("date") * 1000))
                                        .setReplyToUser(json.optLong("reply_to_user"))
                                        .setLikeCount(likes != null ? likes.optInt("count") : 0)
                                        .setReplyToComment(json.optInt("reply_to_comment"))
                                        .setCanEdit((json.optInt("can_edit") == 1))
                                        .setUserLike((likes != null ? likes.optInt("user_likes") == 1 : false))
                                        .setCanUserLike((likes != null ? likes.optInt("can_like") == 1 : false))
                                        .setText(json.optString("text"));

                                if (attachments != null && attachments.length() > 0) {
                                    for (int j = 0; j < attachments.length(); j++) {
                                        // Each attachment is turned into a typed object by
                                        // BaseAttachment.parse.
                                        comment.getAttachments().add(BaseAttachment.parse(attachments.getJSONObject(j)));
                                    }
                                }
                                list.add(comment);
                            }

                            // Attach author profiles to the comments
                            JSONArray profilesArray = res.optJSONArray("profiles");
                            if (profilesArray != null) {
                                for (int i = 0; i < profilesArray.length(); i++) {
                                    JSONObject p = profilesArray.getJSONObject(i);
                                    // Profiles are matched by from_id across the whole list,
                                    // including comments the caller had before.
                                    for (int j = 0; j < list.size(); j++) {
                                        if (list.get(j).getFromId() == p.optInt("id")) {
                                            list.get(j).setProfile((UserSimple) new UserSimple()
                                                    .setFirstName(p.optString("first_name"))
                                                    .setLastName(p.optString("last_name"))
                                                    .setId(p.optLong("id"))
                                                    .setPhotoUrl(p.optString("photo_100"))
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    Tools.logCrash(TAG, "ERROR!!! getVideoComments()", e);
                }
            }
        });
        // True when the list is non-empty, which includes entries the caller already had.
        return !list.isEmpty();
    }

    static void getWallPosts(WaitingByPriority al, int priority, String TAG, long ownerId, int offset, int count, ArrayList<VKApiPost> listPosts) {
        try {
            // filter "all" includes posts by the owner and by others.
            VKRequest request = VKApi.wall().get(VKParameters.from(
                    "owner_id", (long) ownerId,
                    "filter", "all",
                    "count", count,
                    "offset", offset,
                    "extended", 1));
            al.waiting(priority);
            request.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    // The SDK has parsed the posts into VKList; each one is appended straight to
                    // the caller's list.
                    VKList<VKApiPost> list = (VKList<VKApiPost>) response.parsedModel;
                    for (VKApiPost p : list) {
                        listPosts.add(p);
                    }
                }
            });
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getWallPosts()", e);
        }
    }

    static boolean hasSubStringInWallPosts(String TAG, ArrayList<VKApiPost> listPosts, long timePostDateLimit, String... str) {
        try {
            // Any missing or empty input returns false at once.
            if (str == null || listPosts == null || listPosts.isEmpty() || str.length == 0) {
                return false;
            }
            boolean has = false;
            for (VKApiPost p : listPosts) {
                // Posts dated before the limit are skipped.
                if (p.date < timePostDateLimit) {
                    continue;
                }
                // Every given string must occur in the same post. For strings "a" and "b" a post
                // "ab" matches, while a post with only "a" breaks out and the next post is
                // checked.
                for (String s : str) {
                    has = p.text.contains(s);
                    if (!has) {
                        break;
                    }
                }
                if (has) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! hasSubStringInWallPosts()", e);
        }
        return false;
    }

    static boolean loadGuestFirstStep(WaitingByPriority al, int priority, boolean isNewAccessToken, String TAG,
                                      Long userVkId,
                                      ArrayList<Guest> guestDataNewList,
                                      ArrayList<VkLikeObj> updateLikes,
                                      ArrayList<code.model.parceler.entity.remoteKtx.VkVideo> updateVideos,
                                      ArrayList<VKApiPost> listPosts,
                                      ArrayList<MarketStruct> marketsList,
                                      long dateSync,
                                      long dateSyncNow,
                                      long timePostLimitSync,
                                      long timePostDateLimit
    ) {
        Tools.log(TAG, "loadGuestFirstStep()");
        // Runs only right after a new access token was obtained; otherwise returns false without a
        // request.
        if (!isNewAccessToken) {
            return false;
        }

        boolean[] hasUpdateList = new boolean[]{false};

        try {
            Tools.doWithVKAccessToken(token -> {

                // Scope checks decide which parts the server-side procedure loads and which
                // parsers run below.
                boolean canUseMessages = Tools.checkAccessTokenHasScope(token, false, "messages");
                boolean canUseMarket = Tools.checkAccessTokenHasScope(token, false, "market");


                al.waiting(priority);
                // One stored procedure returns every first-step section at once; the flags tell it
                // what may be read and func_v picks its version.
                VKRequest execute = new VKRequest("execute.getGuestFirstStep",
                        VKParameters.from(
                                "owner_id", userVkId,
                                "can_use_messages", canUseMessages ? 1 : 0,
                                "can_use_market", canUseMarket ? 1 : 0,
                                "invisible_on", Preferences.isInvisibilityOn() ? 1 : 0,
                                "func_v", 2
                        )
                );

                Tools.logCrashlytics(Tools.getUrlForFirebase(execute.getPreparedRequest()));

                execute.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        Tools.logE(TAG, "testRequest SUCCESS!!!");
                        try {
                            if (response.json != null && !response.json.isNull("response")) {
                                JSONObject jsonObj = response.json.getJSONObject("response");

                                // Each parser comes before the OR, so all of them run; any of them
                                // finding something raises the flag.
                                hasUpdateList[0] = UtilParse.parseNotifications(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseMentions(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseGifts(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseFriends(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync, dateSyncNow) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseFollowers(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync, dateSyncNow) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parsePhotos(TAG, jsonObj, updateLikes, dateSync, timePostDateLimit) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parsePhotoComments(TAG, jsonObj, userVkId, guestDataNewList, updateLikes, dateSync, timePostLimitSync, timePostDateLimit) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseWall(TAG, jsonObj, userVkId, guestDataNewList, updateLikes, listPosts, dateSync, timePostLimitSync, timePostDateLimit) || hasUpdateList[0];

                                // Videos only update updateLikes and updateVideos and do not count
                                // toward the flag.
                                UtilParse.parseVideos(TAG, jsonObj, userVkId, updateLikes, updateVideos, dateSync, timePostDateLimit);

                                if (canUseMessages) {
                                    // Messages are parsed only when the token has the messages
                                    // scope, matching the flag sent above.
                                    hasUpdateList[0] = UtilParse.parseMessages(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];
                                }

                                if (canUseMarket) {
                                    // Products fill updateLikes and marketsList without affecting
                                    // the result.
                                    UtilParse.parseMarkets(TAG, jsonObj, updateLikes, marketsList, dateSync, timePostDateLimit);
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "ERROR!!! execute.getGuestFirstStep()", e);
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        Tools.logE(TAG, "testRequest ERROR!!!");
                    }
                });

            }, null);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! loadGuestFirstStep()", e);
        }
        return hasUpdateList[0];
    }

    static long[] loadGuestsBanArray(String TAG, Context c) {

        // Synchronous Retrofit call to the app's backend for the ban list.
        Call<GuestBanGetResponse> callUser = ApiFactory.getGuestsVkService().getGuestsBan();
        Response<GuestBanGetResponse> response;
        try {
            // An unknown host returns null without logging; a timeout or other failure is logged
            // before returning null.
            response = callUser.execute();
        } catch (UnknownHostException e0) {
            response = null;
        } catch (SocketTimeoutException e) {
            response = null;
            Tools.logCrash(TAG, "ERROR!!! TIMEOUT loadGuestsBanArray()", new Throwable("TIMEOUT"));
        } catch (Throwable e1) {
            response = null;
            Tools.logCrash(TAG, "ERROR!!! loadGuestsBanArray()", e1);
        }

        if (response != null && response.body() != null && response.body().isSuccess()) {
            // A successful answer also refreshes the banned users stored for the signed-in user's
            // id.
            GuestVkDatabase.updateListBannedUserInBase(Preferences.getUser().getId(), response.body().getGuestsBanArray());
            return response.body().getGuestsBanArray();
        }
        return null;
    }

    static ArrayList<GuestTrapGeStruct> loadGuestsFromTrap(String TAG, Context c) {
        Response<GuestTrapGetResponse> response;
        // Synchronous Retrofit call to the backend for trap visits.
        Call<GuestTrapGetResponse> call = ApiFactory.getGuestsVkService().getGuestsTrap();
        try {
            response = call.execute();
        } catch (IOException e) {
            response = null;
            // Network errors go to Tools.connectException and lead to a null return, which
            // getGuestsFromTrap treats as no data.
            Tools.connectException(e);
        } catch (Throwable e) {
            response = null;
            Tools.logCrash(TAG, "ERROR!!! loadGuestsFromTrap()", e);
        }
        if (response != null && response.body() != null && response.body().isSuccess()) {
            return response.body().getStructs();
        }
        return null;
    }


    static Pair<UserDataStruct, User> loadUserData(Context context, WaitingByPriority priority, int calledFrom, String TAG, boolean onlyUserData) {
        // Short form with no explicit token and isNewParseProfile false, so the current session is
        // used and results are saved to Preferences.
        return loadUserData(context, priority, calledFrom, TAG, onlyUserData, null, false);
    }

    private static boolean makeCommentsRequestAndGetGuests(String TAG, ArrayList<Guest> guests, String code, int size, long ownerId) {

        // Size before the call; the result is whether the list grew.
        int countGuestBefore = guests.size();

        // Sends the VKScript code as is; the caller has already waited for a slot.
        VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

        Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));

        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {

                if (response.json == null || response.json.isNull("response")) {
                    return;
                }

                try {
                    JSONObject jsonObject = response.json.getJSONObject("response");

                    boolean isGuest = false;

                    // Keys are comments0 to comments(size-1). Keys that are missing, null or
                    // boolean (an inner call that returned false) are skipped through the labeled
                    // block.
                    for (int i = 0; i < size; i++) {
                        sync:
                        {
                            String key = "comments" + Integer.toString(i);

                            Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                            if (object == null || object instanceof Boolean) {
                                break sync;
                            }

                            try {
                                VKCommentArray commentArray = (VKCommentArray) new VKCommentArray().parse(jsonObject.getJSONObject(key));

                                for (VKApiComment vkApiComment : commentArray) {
                                    // Cut-off 0, so any positive commenter other than the owner is
                                    // added with the comment date in milliseconds.
                                    isGuest = tryAddedGuest(guests, vkApiComment.from_id, vkApiComment.date * 1000L, ownerId, 0) ? true : isGuest;
                                }

                            } catch (Throwable th) {
                                Tools.logCrash(TAG, "ERROR!!! makeCommentsRequestAndGetGuests()", th);
                            }
                        }
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! makeCommentsRequestAndGetGuests() 2", th);
                }
            }

            @Override
            public void onError(VKError error) {
            }
        });

        // A change in size also means the list held no fewer items than before, so the count
        // difference is the number of guests added.
        int countGuestsAfter = guests.size();

        return countGuestBefore != countGuestsAfter;
    }

    static boolean makeCommentsRequestAndGetGuestsWithLikes(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> guests, String code, int size, long ownerId, ArrayList<VkLikeObj> idCommentArrayList, String typeLike, long lastTimeAnalysePost, long timeLimitSearchGuest, long timeLimitSearchGuestSec) {

        // Variant for batches built with keys numbered from 1; it also queues liked comments as
        // VkLikeObj.
        Tools.log(TAG, "makeCommentsRequestAndGetGuests()");

        final boolean[] isGuest = {false};

        try {
            VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

            // Waits inside, so callers building batches do not wait themselves.
            priority.waiting(calledFrom);

            Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));

            request.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {

                    if (response.json == null || response.json.isNull("response")) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = response.json.getJSONObject("response");

                        for (int i = 0; i < size; i++) {
                            try {
                                sync:
                                {
                                    // Keys are comments1 to commentsN, matching the numbering in
                                    // getGuestsFromMarkets, getGuestsFromVideosWithLikes and
                                    // getGuestsFromWallComments.
                                    String key = "comments" + Integer.toString(i + 1);

                                    Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                                    if (object == null || object instanceof Boolean) {
                                        break sync;
                                    }

                                    VKCommentArray commentArray = (VKCommentArray) new VKCommentArray().parse(jsonObject.getJSONObject(key));

                                    for (VKApiComment vkApiComment : commentArray) {
                                        // Commenters count only when newer than
                                        // timeLimitSearchGuest.
                                        isGuest[0] = tryAddedGuest(guests, vkApiComment.from_id, vkApiComment.date * 1000L, ownerId, timeLimitSearchGuest) ? true : isGuest[0];

                                        //check likes
                                        if (vkApiComment.likes > 0 && vkApiComment.date > lastTimeAnalysePost && ((vkApiComment.likes * 150) + vkApiComment.date) > timeLimitSearchGuestSec) {
                                            idCommentArrayList.add(new VkLikeObj(vkApiComment.id, typeLike, vkApiComment.date));
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                Tools.logCrash(TAG, "ERROR!!! makeCommentsRequestAndGetGuests3()", th);
                            }
                        }
                    } catch (Throwable th) {
                        Tools.logCrash(TAG, "ERROR!!! makeCommentsRequestAndGetGuests2()", th);
                    }
                }

                @Override
                public void onError(VKError error) {
                    Tools.logE(TAG, "makeCommentsRequestAndGetGuests VK ERROR!!!");
                }
            });
        } catch (Throwable th) {
            Tools.logE(TAG, "ERROR!!! makeCommentsRequestAndGetGuests()", th);
        }


        // Reports whether any commenter was added.
        return isGuest[0];
    }

    private static boolean makeLikesRequestAndGetGuests(String TAG, ArrayList<Guest> guests, String code, int sizeLikes, ArrayList<?> itemsWithLikes, long ownerId, long timeNow) {

        // Size before the call, compared with the size afterwards.
        int countGuestsBefore = guests.size();

        VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

        Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));

        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json == null || response.json.isNull("response")) {
                    return;
                }

                try {
                    JSONObject jsonObject = response.json.getJSONObject("response");

                    boolean isGuest = false;

                    for (int j = 0; j < sizeLikes; j++) {
                        sync:
                        {
                            // Keys likes0 to likes(sizeLikes-1); index j also selects the item in
                            // itemsWithLikes whose date seeds the times.
                            String key = "likes" + Integer.toString(j);
                            Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                            if (object == null || object instanceof Boolean) {
                                break sync;
                            }

                            try {
                                /** get date of object**/
                                int dateMedia = 0;
                                // Photos, remote videos and wall posts supply a date; any other
                                // type leaves 0.
                                if (itemsWithLikes.get(j) instanceof VkPhoto) {
                                    dateMedia = (int) ((VkPhoto) itemsWithLikes.get(j)).getDate();
                                } else if (itemsWithLikes.get(j) instanceof code.model.parceler.entity.remoteKtx.VkVideo) {
                                    dateMedia = (int) ((code.model.parceler.entity.remoteKtx.VkVideo) itemsWithLikes.get(j)).getDate();
                                } else if (itemsWithLikes.get(j) instanceof VKApiPost){
                                    dateMedia = (int) ((VKApiPost) itemsWithLikes.get(j)).date;
                                }

                                // Each value is parsed as a user array, which needs extended=1 in
                                // the script's likes.getList call.
                                VKList<VKApiUserFull> userFulls = (VKUsersArray) new VKUsersArray().parse(jsonObject.getJSONObject(key));

                                for (int i = 0; i < userFulls.size(); i++) {

                                    //generate likes_time too;
                                    long likeTime = generateDateLike(dateMedia, userFulls.size(), i, timeNow, 150);

                                    isGuest = tryAddedGuest(guests, userFulls.get(i).getId(), likeTime, ownerId, 0) ? true : isGuest;
                                }
                            } catch (Throwable th) {
                                Tools.logCrash(TAG, "ERROR!!! makeLikesRequestAndGetGuests()", th);
                            }
                        }
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! makeLikesRequestAndGetGuests() 2", th);
                }
            }

            @Override
            public void onError(VKError error) {
            }
        });

        int countGuestsAfter = guests.size();

        // True when at least one liker was added.
        return countGuestsBefore != countGuestsAfter;
    }

    private static boolean makeRepostsRequestAndGetGuests(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> guests, String code, int size, long ownerId, long timeLimitSearchGuest) {

        Tools.log(TAG, "makeRepostsRequestAndGetGuests()");

        final boolean[] isGuest = {false};

        VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

        // This helper waits for its own slot before sending.
        priority.waiting(calledFrom);

        Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));

        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {

                if (response.json == null || response.json.isNull("response")) {
                    return;
                }

                try {
                    JSONObject jsonObject = response.json.getJSONObject("response");

                    for (int i = 0; i < size; i++) {
                        sync:
                        {
                            // Keys reposts0 to reposts(size-1), matching getGuestsFromWallReposts
                            // and the second getGuestsFromWall.
                            String key = "reposts" + Integer.toString(i);

                            Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                            if (object == null || object instanceof Boolean) {
                                break sync;
                            }

                            try {
                                VKPostArray postArray = (VKPostArray) new VKPostArray().parse(jsonObject.getJSONObject(key));

                                for (VKApiPost vkApiPost : postArray) {
                                    // Each repost's author becomes a guest at the repost's time in
                                    // milliseconds, if newer than timeLimitSearchGuest.
                                    isGuest[0] = tryAddedGuest(guests, vkApiPost.from_id, vkApiPost.date * 1000L, ownerId, timeLimitSearchGuest) ? true : isGuest[0];
                                }
                            } catch (Throwable th) {
                                Tools.logCrash(TAG, "ERROR!!! makeRepostsRequestAndGetGuests()", th);
                            }
                        }
                    }
                } catch (Throwable th) {
                    Tools.logCrash(TAG, "ERROR!!! makeRepostsRequestAndGetGuests() 2", th);
                }
            }

            @Override
            public void onError(VKError error) {
            }
        });

        // Reports whether any reposter was added, not whether the list size changed.
        return isGuest[0];
    }

    static boolean makeVotersRequestAndGetGuests(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> guests, String code, int countPools, long ownerId, ArrayList<Long> timeLikePoll, long timeNow, long timeLimitSearchGuest) {
        Tools.log(TAG, "makeVotersRequestAndGetGuests()");

        final boolean[] isGuest = {false};

        try {
            VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

            // Waits for its own slot like the other batch helpers.
            priority.waiting(calledFrom);

            Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));

            request.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {

                    if (response.json == null || response.json.isNull("response")) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = response.json.getJSONObject("response");

                        for (int j = 0; j < countPools; j++) {
                            try {

                                // The poll's creation time from timeLikePoll, indexed in step with
                                // the keys; it must hold at least countPools entries.
                                long pollStartTime = timeLikePoll.get(j);

                                sync:
                                {
                                    // Keys are voters1 to votersN as built in
                                    // getGuestsFromWallPolls.
                                    String key = "voters" + Integer.toString(j + 1);

                                    if (jsonObject.isNull(key)) {
                                        break sync;
                                    }

                                    // Each value is an array with one entry per answer; each entry
                                    // holds a "users" object with an "items" id list.
                                    JSONArray jsonVoterArray = jsonObject.optJSONArray(key);

                                    if (jsonVoterArray == null) {
                                        break sync;
                                    }

                                    for (int i = 0; i < jsonVoterArray.length(); i++) {
                                        try {
                                            JSONObject voterObject = jsonVoterArray.getJSONObject(i);

                                            JSONObject usersObject = voterObject.optJSONObject("users");

                                            if (usersObject != null) {
                                                JSONArray jsonUsersArray = usersObject.optJSONArray("items");
                                                if (jsonUsersArray != null && jsonUsersArray.length() > 0) {
                                                    for (int q = 0; q < jsonUsersArray.length(); q++) {

                                                        //generate likes_time too;
                                                        long likeTime = generateDateLike(pollStartTime, jsonUsersArray.length(), q, timeNow, 150);

                                                        isGuest[0] = tryAddedGuest(guests, jsonUsersArray.getLong(q), likeTime, ownerId, timeLimitSearchGuest) ? true : isGuest[0];
                                                    }
                                                }
                                            }
                                        } catch (Throwable th) {
                                            Tools.logE(TAG, "ERROR!!! makeVotersRequestAndGetGuests4()", th);
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                Tools.logE(TAG, "ERROR!!! makeVotersRequestAndGetGuests3()", th);
                            }
                        }
                    } catch (Throwable th) {
                        Tools.logE(TAG, "ERROR!!! makeVotersRequestAndGetGuests2()", th);
                    }
                }

                @Override
                public void onError(VKError error) {
                    Tools.logE(TAG, "testRequest ERROR!!!");
                }
            });
        } catch (Throwable th) {
            Tools.logE(TAG, "ERROR!!! makeVotersRequestAndGetGuests()", th);
        }

        return isGuest[0];
    }

    private static String parsePrivacy(JSONObject jsonObject, final String key, String TAG, String msg){
        // Default when the key is missing or null.
        String result = "all";
        try {
            JSONObject privacyJsonObject = jsonObject.isNull(key) ? null : jsonObject.getJSONObject(key);
            if (privacyJsonObject != null) {
                String category = privacyJsonObject.optString("category");
                // An object with a non-empty category returns it, for example "friends"; an object
                // with an empty category returns "only_me".
                if (!category.isEmpty()) {
                    result = category;
                } else {
                    result = "only_me";
                }
            }
        } catch (Throwable th) {
            // A value that is not an object makes getJSONObject throw; the error and the JSON are
            // logged and "all" is returned.
            Tools.logCrash(TAG, msg, th);
            Tools.logE(TAG, jsonObject.toString());
        }

        return result;
    }

    private static String parsePrivacyComment(JSONObject jsonObject, String TAG, String msg) {
        return parsePrivacy(jsonObject, "privacy_comment", TAG, msg);
    }

    private static String parsePrivacyView(JSONObject jsonObject, String TAG, String msg) {
        return parsePrivacy(jsonObject, "privacy_view", TAG, msg);
    }

    static void preparePublishResults(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> newGuests, ArrayList<Guest> guests, ArrayList<VKApiUserFull> vkUserFulls) {
        Tools.log(TAG, "preparePublishResults");

        try {
            // New guests are added to the full list first, so fillUsers fetches profiles for old
            // and new guests alike.
            for (int i = 0; i < newGuests.size(); i++) {
                guests.add(newGuests.get(i));
            }

            fillUsers(priority, calledFrom, TAG, guests, vkUserFulls);

            // Only the new guests are stored, together with every profile gathered.
            saveToBase(TAG, newGuests, vkUserFulls);

        }catch (Throwable th){
            Tools.logE(TAG, "ERROR!!! preparePublishResults()", th);
        }
    }

    private static long randomLong(long min, long max) {
        // Current time is kept as a fallback if the random step throws.
        long result = System.currentTimeMillis();
        double rand = 0.0;

        try {
            rand = new Random().nextDouble();
            // A uniform value in [min, max). Example: min 1099, max 101099 and rand 0.5 give
            // 51099.
            result = min + (long) (rand * (max - min));
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return result;
    }



    static void readGuestFromBase(String TAG, long ownerId, ArrayList<Guest> resultGuests){
        Tools.log(TAG, "readGuestFromBase()");

        // Guests stored for this owner are appended to the caller's list.
        ArrayList<Guest> guests = GuestVkDatabase.getInstance().getGuestByOwnerId(ownerId);

        for(Guest guest: guests){
            resultGuests.add(guest);
        }
    }

    static void saveToBase(String TAG, ArrayList<Guest> guests, ArrayList<VKApiUserFull> vkUserFulls){

        Tools.log(TAG, "saveToBase()");

        try {
            // Guests and profiles are written in two separate calls; if the second throws, the
            // first has already run.
            GuestVkDatabase.getInstance().addAllGuests(guests);
            GuestVkDatabase.getInstance().addAllVkUsers(vkUserFulls);
        }catch (Throwable th){
            Tools.logE(TAG, "ERROR!!! saveToBase()", th);
        }
    }

    /** save name*/
    static boolean saveUserData(WaitingByPriority priority, int calledFrom, String TAG, User user, VkValidChangedName vkValidChangedName){
        final boolean[] isSaved = {false};

        VkValidChangedName result = new VkValidChangedName();
        // Name-change code: 3 when both names are set, 1 for only the first name, 2 for only the
        // last; left unset when both are empty.
        if (!user.getFirstName().isEmpty() && !user.getLastName().isEmpty()){
            result.setChangedFullName(3);
        } else if (!user.getFirstName().isEmpty()){
            result.setChangedFullName(1);
        } else if (!user.getLastName().isEmpty()){
            result.setChangedFullName(2);
        }

        priority.waiting(calledFrom);

        // Sends every editable profile field, so empty values in the User may overwrite the stored
        // ones.
        VKRequest saveNameRequest = new VKRequest("account.saveProfileInfo",
                VKParameters.from("first_name", user.getFirstName(), "last_name", user.getLastName(), "sex", user.getSex(),
                        "relation", user.getRelation(),
                        "relation_partner_id", user.getRelationPartnerId(),
                        "bdate", user.getBdate(), "bdate_visibility", user.getBdateVisibility(),
                        "country_id", user.getCountryId(), "city_id", user.getCityId(), "v", "5.131"), VKApiModel.class);
        saveNameRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    // success || name_request
                    if (response.json == null || response.json.isNull("response")){
                        return;
                    }

                    JSONObject responseObject = response.json.optJSONObject("response");

                    if (responseObject != null){
                        // A "name_request" object means the name change is pending; its id,
                        // language, names and status are kept.
                        JSONObject nameRequestObject = responseObject.optJSONObject("name_request");

                        if (nameRequestObject != null){
                            result
                                    .setRequestId(nameRequestObject.optLong("id"))
                                    .setLang(nameRequestObject.optString("lang"))
                                    .setFirstName(nameRequestObject.optString("first_name"))
                                    .setLastName(nameRequestObject.optString("last_name"))
                                    .setStatus(nameRequestObject.optString("status"));
                        } else {
                            result.setStatus("success");
                        }

                        // Only changed == 1 returns true; name_request alone does not.
                        if (responseObject.optInt("changed") == 1){
                            isSaved[0] = true;
                            result.setChanged(1);
                        } else {
                            isSaved[0] = false;
                            result.setChanged(0);
                        }
                    }

                }catch (Throwable th){
                    Tools.logCrash(TAG, "ERROR!!! saveUserData()", th);
                    isSaved[0] = false;
                    // A parse failure is reported with changed = -1.
                    result.setChanged(-1);
                }
            }
        });

        // Copied field by field into the caller's object after the call; repeatDate is copied as
        // well though this method never sets it.
        vkValidChangedName
                .setChanged(result.getChanged())
                .setStatus(result.getStatus())
                .setChangedFullName(result.getChangedFullName())
                .setRequestId(result.getRequestId())
                .setRepeatDate(result.getRepeatDate())
                .setLang(result.getLang())
                .setFirstName(result.getFirstName())
                .setLastName(result.getLastName());

        return isSaved[0];
    }

    static void saveUsersToBase(String TAG, ArrayList<User> users){

        Tools.log(TAG, "saveUsersToBase()");

        try {
            // Replaces all stored users: deletion runs first, so if adding throws the error is
            // logged after the old users are gone.
            ListsDatabase.getInstance().deleteAllUsers();
            ListsDatabase.getInstance().addAllUsers(users);
        }catch (Throwable th){
            Tools.logE(TAG, "ERROR!!! saveUsersToBase()", th);
        }
    }

    /** util index**/
    public static VkEntity searchById(String TAG, final long idItem, List<VkUser> vkUsers, List<VkGroup> vkGroups) {

        try {
            VkEntity result = null;

            // Absolute value used for groups, whose ids arrive negative in peer and message
            // fields.
            long id = Math.abs(idItem);

            // Positive ids are looked up among users; zero and negative ids among groups. Example:
            // -42 matches group 42. No match returns null.
            if (idItem > 0) {
                for (VkUser vkUser : vkUsers) {
                    if (vkUser.getId() == idItem) {
                        return vkUser;
                    }
                }
            } else {
                for (VkGroup vkGroup : vkGroups) {
                    if (vkGroup.getId() == id) {
                        return vkGroup;
                    }
                }
            }

            return result;

        }catch (Throwable th){
            Tools.logCrash(TAG, "ERROR!!! searchById()", th);
            return null;
        }
    }

    /** messages*/
    static boolean sendMessage(WaitingByPriority priority, int calledFrom, String TAG, long userId, String message, String attach){
        final boolean[] isSend = {false};

        // random_id lets VK detect repeated sends; it lies between 1099 and the user's id plus
        // 1,000,000, and abs keeps it non-negative.
        Long randomId = Math.abs(randomLong(1099L, Preferences.getUser().getId() + 1000000L));

        priority.waiting(calledFrom);

        VKRequest sendMessageRequest = new VKRequest("messages.send",
                VKParameters.from("peer_id", userId, "message", message, "attachment", attach, "random_id", randomId, "v", "5.131"));
        sendMessageRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);

                if (response.json == null || response.json.isNull("response")){
                    isSend[0] = false;
                    return;
                }

                try {
                    String responseText = response.json.toString();

                    // The JSON was already checked for "response" above, so a non-null response is
                    // treated as sent.
                    if (responseText.contains("response")){
                        isSend[0] = true;
                    } else {
                        isSend[0] = false;
                    }

                }catch (Throwable th){
                    Tools.logCrash(TAG, "ERROR!!! sendMessage()", th);
                    isSend[0] = false;
                }
            }

            @Override
            public void onError(VKError error) {
                super.onError(error);
                isSend[0] = false;
            }
        });

        return isSend[0];
    }


	static boolean setStatus(WaitingByPriority waitingByPriority, int priority, String TAG, String text) {
		final boolean[] result = {false};

		waitingByPriority.waiting(priority);

		// Sets the status of the token's own user; currentToken() must not be null.
		VKRequest request = new VKRequest("status.set", VKParameters.from("owner_id", VKAccessToken.currentToken().userId, "text", text), VKApiModel.class);

		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // True on any completion; the response body is not read.
                result[0] = true;
            }
        });
		return result[0];
	}

	static boolean tryAddedGuest(
			ArrayList<Guest> tempList,
			long idGuest,
			long time,
			long idVkon,
			long cycleTime
	) {
		// Only positive ids other than the owner count, so communities and the owner are never
		// added.
		if (idGuest > 0 && idGuest != idVkon) {
			// The time must be later than cycleTime. Example: owner 1, guest 5, time 2000, cut-off
			// 1500 adds the guest; time 1000 would not. Duplicates are not checked.
			if (time > cycleTime) {
				return tempList.add(new Guest().setIdGuest(idGuest).setIdOwnerVk(idVkon).setDate(time));
			}
		}

		return false;
	}

	static boolean uploadAttachPhotoComment(WaitingByPriority waitingByPriority, int priority, String TAG, Bitmap bitmap, ArrayList<VkPhoto> photos) {
		final ArrayList<VkPhoto> tempList = new ArrayList<>();

		waitingByPriority.waiting(priority);
		// Uploads the bitmap as JPEG at 0.9 quality for the token's own wall.
		VKRequest request = VKApi.uploadWallPhotoRequest(new VKUploadImage(bitmap, VKImageParameters.jpgImage(0.9f)), 0, 0);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				// The bitmap is recycled once the upload completes, so callers must not use it
				// afterwards.
				Tools.recycleBitmap(bitmap);

				if (response.json != null && !response.json.isNull("response"))
					try {
						JSONArray jsonArray = response.json.optJSONArray("response");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int iPar = 0; iPar < jsonArray.length(); iPar++) {
								tempList.add(new Gson().fromJson(jsonArray.getJSONObject(iPar).toString(), VkPhoto.class));
							}
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "ERROR!!! uploadAttachPhotoComment()", t);
					}
			}

			@Override
			public void onError(VKError error) {
				super.onError(error);
			}
		});

		// Only the first uploaded photo is handed back.
		if (tempList.size() > 0) {
			photos.add(tempList.get(0));
		}

		return !tempList.isEmpty();
	}

	static Boolean uploadAvatarPhoto(WaitingByPriority waitingByPriority, int priority, String TAG, String server, String hash, String photo, VkUploadAvatarResponse avatarResponse) {
		final Boolean[] result = {Boolean.FALSE};
		final VkUploadAvatarResponse newAvatarResponse = new VkUploadAvatarResponse();

		waitingByPriority.waiting(priority);

		// Saves a profile photo from the server, hash and photo values of an earlier upload.
		VKRequest request = new VKRequest("photos.saveOwnerPhoto", VKParameters.from(
				"server", server,
				"hash", hash,
				"photo", photo,
				"v", "5.131"
		));
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if (response.json != null && !response.json.isNull("response")) {
					try {
						JSONObject resJson = response.json.getJSONObject("response");

						newAvatarResponse
								.setPhotoHash(resJson.optString("photo_hash"))
								.setPhotoSrc(resJson.optString("photo_src"))
								.setPhotoSrcBig(resJson.optString("photo_src_big"))
								.setPhotoSrcSmall(resJson.optString("photo_src_small"))
								.setSaved(resJson.optInt("saved"))
								.setPostId(resJson.optInt("post_id"));

						result[0] = Boolean.TRUE;
					} catch (Throwable t) {
						Tools.logCrash(TAG, "ERROR!!! uploadAvatarPhoto() onComplete", t);
						result[0] = Boolean.FALSE;
					}
				} else
					result[0] = Boolean.FALSE;
			}

			@Override
			public void onError(VKError error) {
				if (error != null) {
					try {
						if (error.apiError != null) {
							int errorCode = error.apiError.errorCode;
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "uploadAvatarPhoto() onError", t);
					}

				}
			}
		});

		// The caller's object is filled only on success; on failure it is untouched.
		if (result[0]) {
			avatarResponse.setPhotoHash(newAvatarResponse.getPhotoHash())
					.setPhotoSrc(newAvatarResponse.getPhotoSrc())
					.setPhotoSrcBig(newAvatarResponse.getPhotoSrcBig())
					.setPhotoSrcSmall(newAvatarResponse.getPhotoSrcSmall())
					.setSaved(newAvatarResponse.getSaved())
					.setPostId(newAvatarResponse.getPostId());
		}

		return result[0];
	}

	static Boolean uploadMessagePhoto(WaitingByPriority waitingByPriority, int priority, String TAG, String server, String hash, String photo, VkUploadMessagePhotoResponse photoResponse) {
		final Boolean[] result = {Boolean.FALSE};
		final VkUploadMessagePhotoResponse newPhotoResponse = new VkUploadMessagePhotoResponse();

		waitingByPriority.waiting(priority);

		// Saves an uploaded message photo, again from server, hash and photo of an earlier upload.
		VKRequest request = new VKRequest("photos.saveMessagesPhoto", VKParameters.from(
				"server", server,
				"hash", hash,
				"photo", photo,
				"v", "5.131"
		));
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if (response.json != null && !response.json.isNull("response")) {
					try {
						String photoThumb;
						String photoBig;

						// The response is an array; only its first photo is read.
						JSONObject obj = response.json.getJSONArray("response").getJSONObject(0);

						// The thumbnail is photo_130, else photo_75. The large picture is
						// photo_807, else photo_604, else the thumbnail.
						if (!obj.isNull("photo_130")) {
							photoThumb = obj.getString("photo_130");
						} else {
							photoThumb = obj.optString("photo_75");
						}

						if (!obj.isNull("photo_807")) {
							photoBig = obj.getString("photo_807");
						} else if (!obj.isNull("photo_604")) {
							photoBig = obj.getString("photo_604");
						} else {
							photoBig = photoThumb;
						}

						long idPhoto = obj.optLong("id");
						long idAlbum = obj.optLong("album_id");
						long idOwner = obj.optLong("owner_id");
						long photoDate = obj.optLong("date");
						String text = obj.optString("text");
						String photoHash = obj.optString("photo_hash");

						newPhotoResponse.setId(idPhoto)
								.setAlbumId(idAlbum)
								.setOwnerId(idOwner)
								.setPhotoSrcBig(photoBig)
								.setPhotoThumb(photoThumb)
								.setText(text)
								.setDate(photoDate * 1000)
								.setPhotoHash(photoHash);

						result[0] = Boolean.TRUE;
					} catch (Exception e) {
						result[0] = Boolean.FALSE;
					}
				}
				else {
					result[0] = Boolean.FALSE;
				}
			}

			@Override
			public void onError(VKError error) {
				if (error != null) {
					try {
						if (error.apiError != null) {
							// Error 129 returns early with false; other errors leave result at its
							// initial FALSE.
							if (error.apiError.errorCode == 129) {
								result[0] = Boolean.FALSE;
								return;
							}
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "getServerForUploadPhoto()", t);
					}
				}
			}
		});

		// The caller's object is filled only on success.
		if (result[0]) {
			photoResponse
					.setId(newPhotoResponse.getId())
					.setAlbumId(newPhotoResponse.getAlbumId())
					.setOwnerId(newPhotoResponse.getOwnerId())
					.setPhotoSrcBig(newPhotoResponse.getPhotoSrcBig())
					.setPhotoThumb(newPhotoResponse.getPhotoThumb())
					.setText(newPhotoResponse.getText())
					.setDate(newPhotoResponse.getDate())
					.setPhotoHash(newPhotoResponse.getPhotoHash());
		}

		return result[0];
	}

	static boolean uploadWallPhoto(WaitingByPriority waitingByPriority, int priority, String TAG, Bitmap bitmap, ArrayList<VkPhoto> photo) {
		final ArrayList<VkPhoto> tempList = new ArrayList<>();

		waitingByPriority.waiting(priority);
		// Same upload as uploadAttachPhotoComment, also to the token's own wall.
		VKRequest request = VKApi.uploadWallPhotoRequest(new VKUploadImage(bitmap, VKImageParameters.jpgImage(0.9f)), 0, 0);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				// Recycled after completion, so the caller must not reuse the bitmap.
				Tools.recycleBitmap(bitmap);

				if (response.json != null && !response.json.isNull("response"))
					try {
						JSONArray jsonArray = response.json.optJSONArray("response");
						if (jsonArray != null && jsonArray.length() > 0) {
							tempList.add(new Gson().fromJson(jsonArray.getJSONObject(0).toString(), VkPhoto.class));
						}
					} catch (Throwable t) {
						Tools.logCrash(TAG, "ERROR!!! uploadWallPhoto()", t);
					}
			}
		});

		if (tempList.size() > 0) {
			photo.add(tempList.get(0));
		}

		return !tempList.isEmpty();
	}

	static boolean wallPost(WaitingByPriority waitingByPriority, int priority, String TAG, Object att, String text) {
		final boolean[] result = {false};

		waitingByPriority.waiting(priority);

		// No owner_id, so the post goes to the token user's own wall.
		VKRequest request = VKApi.wall().post(VKParameters.from(
				"attachments", att,
				"message", text
		));
		// The parsed response is a VKWallPostResult, but only completion is checked below.
		request.setModelClass(VKWallPostResult.class);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				result[0] = true;
			}
		});

		return result[0];
	}

	static boolean wallPostFriend(WaitingByPriority waitingByPriority, int priority, String TAG, long idGuest, Object att, String text) {
		final boolean[] result = {false};

		waitingByPriority.waiting(priority);
		VKRequest request;

		// idGuest 0 posts to the token user's own wall; any other value posts to that owner's
		// wall.
		if (idGuest == 0) {
			request = VKApi.wall().post(VKParameters.from(
					"attachments", att,
					"message", text
			));

		} else {
			request = VKApi.wall().post(VKParameters.from(
					"owner_id", idGuest,
					"attachments", att,
					"message", text
			));
		}
		request.setModelClass(VKWallPostResult.class);
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				Tools.logE(TAG, "post on wall user = https://vk.com/id" + idGuest);
				result[0] = true;
			}

			@Override
			public void onError(VKError error) {
				super.onError(error);
			}
		});

		return result[0];
	}

	static Quartet<Boolean, Long, Integer, Integer> wallRepost(WaitingByPriority waitingByPriority, int priority, final String TAG, String post_object, String message) {
		// Val0 success, val1 new post id, val2 repost count, val3 like count.
		Quartet<Boolean, Long, Integer, Integer> result = new Quartet<>(false, 0L, 0, 0);

		waitingByPriority.waiting(priority);

		VKRequest request = new VKRequest("wall.repost", VKParameters.from(
				"object", post_object,
				"message", message,
				"v", "5.131"
		));
		request.executeSyncWithListener(new VKRequest.VKRequestListener() {
			@Override
			public void onComplete(VKResponse response) {
				if (response != null && response.json != null && !response.json.isNull("response")) {
					JSONObject jsonObject = response.json.optJSONObject("response");

					if (jsonObject != null)

						try {
							// Success needs success == 1 in the response; the other fields default
							// to 0.
							result
									.setVal0(jsonObject.optInt("success") == 1)
									.setVal1(jsonObject.optLong("post_id"))
									.setVal2(jsonObject.optInt("reposts_count"))
									.setVal3(jsonObject.optInt("likes_count"));

						} catch (Throwable t) {
							Tools.logCrash(TAG, "ERROR!! wallRepost", t);
						}
				}
			}
		});
		return result;
	}

	static Pair<UserDataStruct, User> loadUserData(Context context, WaitingByPriority waitingByPriority, int priority, final String TAG, boolean isUpdateProfileData, String accessToken, boolean isNewParseProfile) {
		// Val0 is the backend user data and val1 the VK profile; both stay null on failure.
		Pair<UserDataStruct, User> result = new Pair<>(null, null);
		UserDataStruct userDataStruct = null;

		try {
			Pair<User, String> infoUser;
			Response<UserDataResponse> userDataResponse = null;
			Call<UserDataResponse> responseCall;
			VKAccessToken vkAccessToken = null;

			if (accessToken != null && !accessToken.isEmpty()) {
				// A token string from the caller takes precedence over the session token for both
				// the token and the user id sent below.
				vkAccessToken = CustomVKAccessToken.tokenFromUrlString(accessToken);
			}

			// The app id from resources is sent to the backend with the token and user id.
			String idApi = String.valueOf(context.getResources().getInteger(R.integer.com_vk_sdk_AppId));
			String tokenSend = "";
			String idGuest = "";

			if (vkAccessToken != null) {
				tokenSend = vkAccessToken.accessToken;
			} else if (VKAccessToken.currentToken() != null) {
				tokenSend = VKAccessToken.currentToken().accessToken;
			}

			if (vkAccessToken != null) {
				idGuest = vkAccessToken.userId;
			} else if (VKAccessToken.currentToken() != null) {
				idGuest = VKAccessToken.currentToken().userId;
			}

			if (isUpdateProfileData) {

				if (vkAccessToken != null) {
					// With a profile update the VK profile is fetched first; its "serv" string is
					// forwarded to the backend's getUserData.
					infoUser = getVKProfile(waitingByPriority, priority, TAG, vkAccessToken.accessToken, isNewParseProfile);
				} else {
					infoUser = getVKProfile(waitingByPriority, priority, TAG);
				}
				result.setVal1(infoUser.getVal0());
				responseCall = ApiFactory.getGuestsVkService().getUserData(infoUser.getVal1(), tokenSend, idGuest, idApi);
			} else {
				// Without a profile update, only token, user id and app id are sent.
				responseCall = ApiFactory.getGuestsVkService().getUserData(tokenSend, idGuest, idApi);
			}

			try {
				// Network errors go to Tools.connectException; userDataResponse then stays null.
				userDataResponse = responseCall.execute();
			} catch (IOException e) {
				Tools.connectException(e);
			} catch (Throwable t) {
				Tools.logCrash(TAG, "ERROR!!! loadUserData() 2", t);
			}

			if (userDataResponse != null && userDataResponse.body() != null) {
				if (userDataResponse.body().isSuccess()) {
					userDataStruct = userDataResponse.body().getStruct();
				}
			}

			// The normal path stores the profile and backend data in Preferences and refreshes
			// banned users in the database.
			if (!isNewParseProfile) {
				if (result.getVal1() != null) {
					Preferences.saveUser(result.getVal1());
				}
				if (userDataStruct != null) {
					Preferences.updateUser(context, userDataStruct);
					GuestVkDatabase.updateListBannedUserInBase(userDataStruct.getUid(), userDataStruct.getGuestsBanArray());
				}
			} else {
				// The new-parse path stores nothing; it adds token, group id and start time to the
				// returned user.
				if (result.getVal1() != null) {
					result.getVal1().setAccessToken(tokenSend);
					if (userDataStruct != null) {
						result.getVal1().setGroupId(userDataStruct.getGroupId()).setStartTime(userDataStruct.getStartTime());
					}
				}
			}
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!!! loadUserData()", t);
		}

		// setVal0 returns the pair, so the data struct and the profile go back together.
		return result.setVal0(userDataStruct);
	}

	static Pair<User, String> getVKProfile(WaitingByPriority waitingByPriority, int priority, final String TAG, String accessToken, boolean isNewParseProfile) {
		Pair<User, String> result = new Pair<>(null, "");
		JsonObject _resMain;
		String strJson = "";
		// Calls execute.getProfile directly over HTTP with the token in the query, version 3 of
		// the procedure.
		String url = "https://api.vk.com/method/execute.getProfile?func_v=3&access_token=" + accessToken + "&v=5.131";

		Call<ResponseBody> call = ApiFactory.getGuestsVkService().executeVkGetProfile(url);

		waitingByPriority.waiting(priority);

		try {
			// A missing body throws inside this try and is logged; strJson then stays "" and the
			// result stays (null, "").
			strJson = call.execute().body().string();
		} catch (IOException e) {
			Tools.connectException(e);
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!!! getVKProfile() 2", t);
		}

		try {
			if (strJson != null && !strJson.isEmpty()) {
				JsonParser parser = new JsonParser();

				_resMain = parser.parse(strJson).getAsJsonObject();

				JsonElement element = _resMain.get("response");

				if (element != null) {
					JsonObject object = element.getAsJsonObject();
					// "serv" is kept as JSON text for loadUserData to forward; "user" is read into
					// a User.
					result.setVal1(new JSONObject(object.get("serv").toString()).toString());
					JSONObject jsonObject = new JSONObject(object.get("user").toString());

					// The normal path fills the User stored in Preferences in place; the new-parse
					// path fills a fresh User.
					result.setVal0(User.parseAndSet(!isNewParseProfile ? Preferences.getUser() : new User(), jsonObject));
				}
			}
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!! getVKProfile()", t);
		}

		return result;
	}

	public static void fillUsers(WaitingByPriority waitingByPriority, int priority, final String TAG, long[] listId, ArrayList<VKApiUserFull> resultList) {
		Tools.log(TAG, "fillUsers()");

		// A null or empty id array sends nothing.
		if (listId != null && listId.length > 0) {
			try {
				ArrayList<VKApiUserFull> temp = new ArrayList<>();

				// Ids are de-duplicated and formatted like the guest-based fillUsers.
				String str = ToolsString.getListUniqueIdsByListGuests(listId).toString();
				str = ToolsString.getFormattingStringElementsForRequest(str);

				getUsersByIds(waitingByPriority, priority, TAG, str, temp, resultList);
			} catch (Throwable t) {
				Tools.logE(TAG, "ERROR!!! fillUsers()", t);
			}
		}
	}

	static boolean getGuestsFromWall(
			WaitingByPriority waitingByPriority,
			int priority,
			final String TAG,
			final ArrayList<Guest> list,
			long ownerId,
			int offsetPosts,
			final int loopStep,
			final int loopStepLikes,
			final long timeLimitSearchGuest,
			final long cycleTime
	) {
		Tools.log(TAG, "getGuestsFromWall()");

		// The starting size; the result says whether any guest was added.
		int listSize = list.size();
		String resultFuncIdsLikes = "";
		String resultFuncIdsReturnLikes = "";
		String resultFuncIdsComments = "";
		String resultFuncIdsReturnComments = "";
		String resultFuncIdsReposts = "";
		String resultFuncIdsReturnReposts = "";

		try {
			String code;
			ArrayList<VKApiPost> listPosts = new ArrayList<>();

			waitingByPriority.waiting(priority);
			VKRequest request = VKApi.wall().get(VKParameters.from("owner_id", ownerId, "filter", "all", "count", loopStep, "offset", offsetPosts, "extended", 1));
			Tools.logCrashlytics(Tools.getUrlForFirebase(request.getPreparedRequest()));
			// Each post's author becomes a guest with cut-off 0 while posts are collected.
			request.executeSyncWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    VKAccessToken.currentToken();

                    for (VKApiPost post : ((VKList<VKApiPost>) response.parsedModel)) {
                        listPosts.add(post);
                        tryAddedGuest(list, post.from_id, post.date * 1000, ownerId, 0);
                    }
                }
            });

			// Build VKScript code for execute requests: one call per post with likes, comments or reposts
			for (int iWall = 0; iWall < listPosts.size(); iWall++) {
				// Variables are named by post index from 0, matching the keys the three helpers
				// read and the index used for post dates.
				String strInc = Integer.toString(iWall);

				VKApiPost post = listPosts.get(iWall);

				// Likes are requested only for liked posts newer than timeLimitSearchGuest.
				if (post.likes_count > 0 && post.date > timeLimitSearchGuest) {
					resultFuncIdsLikes += "var likes" + strInc + " = API.likes.getList({\"owner_id\":" + Long.toString(ownerId) + ", \"type\":\"post\", \"item_id\":" + post.getId() + ", \"filter\":\"likes\", \"skip_own\":1, \"count\":" + Integer.toString(loopStepLikes) + ", \"extended\":1}); ";
					resultFuncIdsReturnLikes += "\"likes" + strInc + "\":likes" + strInc + ", ";
				}
				if (post.comments_count > 0) {
					resultFuncIdsComments += "var comments" + strInc + " = API.wall.getComments({\"owner_id\":" + Long.toString(ownerId) + ", \"post_id\":" + post.getId() + ", \"sort\":\"desc\", \"offset\":0, \"count\":100}); ";
					resultFuncIdsReturnComments += "\"comments" + strInc + "\":comments" + strInc + ", ";
				}
				if (post.reposts_count > 0) {
					resultFuncIdsReposts += "var reposts" + strInc + " = API.wall.getReposts({\"owner_id\":" + Long.toString(ownerId) + ", \"post_id\":" + post.getId() + ", \"offset\":0, \"count\":100}); ";
					resultFuncIdsReturnReposts += "\"reposts" + strInc + "\":reposts" + strInc + ", ";
				}
			}

			// Each non-empty script is closed with a return object. No 25-call split here, so
			// loopStep bounds the calls per execute.
			resultFuncIdsLikes = resultFuncIdsLikes + (!resultFuncIdsLikes.isEmpty() ? "return {" + resultFuncIdsReturnLikes.substring(0, resultFuncIdsReturnLikes.length() - 2) + "};" : "");
			resultFuncIdsComments = resultFuncIdsComments + (!resultFuncIdsComments.isEmpty() ? "return {" + resultFuncIdsReturnComments.substring(0, resultFuncIdsReturnComments.length() - 2) + "};" : "");
			resultFuncIdsReposts = resultFuncIdsReposts + (!resultFuncIdsReposts.isEmpty() ? "return {" + resultFuncIdsReturnReposts.substring(0, resultFuncIdsReturnReposts.length() - 2) + "};" : "");

			waitingByPriority.waiting(priority);
			code = resultFuncIdsLikes;
			// Posts supply the like dates; loopStep bounds the keys checked, and cycleTime acts as
			// now for the time spreading.
			makeLikesRequestAndGetGuests(TAG, list, code, loopStep, listPosts, ownerId, cycleTime);

			waitingByPriority.waiting(priority);
			code = resultFuncIdsComments;
			// Commenters are added with cut-off 0.
			makeCommentsRequestAndGetGuests(TAG, list, code, loopStep, ownerId);

			code = resultFuncIdsReposts;
			// This helper waits itself, so there is no wait before it; cut-off 0 lets any positive
			// reposter through.
			makeRepostsRequestAndGetGuests(waitingByPriority, priority, TAG, list, code, loopStep, ownerId, 0);

			ToolsGuests.sortGuestByDate(list);
		} catch (Throwable t) {
			Tools.logCrash(TAG, "ERROR!!! getGuestsFromWall()", t);
		}

		// The result is true when the list grew, including authors added while posts were listed.
		return listSize != list.size();
	}
}
