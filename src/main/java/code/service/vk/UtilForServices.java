package code.service.vk;
import code.R;
import code.model.Album;
import code.model.Comment;
import code.model.Guest;
import code.model.LikeObj;
import code.model.PhotoForLikes;
import code.model.attachments.BaseAttachment;
import code.model.attachments.impl.DocAttach;
import code.model.attachments.impl.PhotoAttach;
import code.model.attachments.impl.StickerAttach;
import code.model.attachments.impl.VideoAttach;
import code.utils.Tools;
import code.utils.tools.Res;
import code.utils.tools.ToolsGuests;
import code.utils.tools.ToolsString;
import code.utils.tuples.Pair;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUserFull;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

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
        // The result lives in an array because the anonymous listener can only capture effectively
        // final variables. It is read right after the call, so this relies on the listener having
        // run by then.
        final boolean[] result = {false};
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("likes.add",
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
                        // countLike[0] is written only on success; on failure the caller's value
                        // is left unchanged. A missing "likes" field gives 0.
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

    static String getPrivacyCommentText(JSONObject object, String TAG, String nameMethod) {
        return parsePrivacyComment(object, TAG, nameMethod);
    }

    static String getPrivacyViewText(JSONObject object, String TAG, String nameMethod) {
        return parsePrivacyView(object, TAG, nameMethod);
    }

    /**
     Создать альбом
     @return признак успешного выполнения и информацию о созданном альбоме
     */
    static Pair<Boolean, Album> createAlbum(WaitingByPriority priority, int sleeps, String TAG, Album album) {
        // The Pair is returned even on failure, with false and a null album. The album fields come
        // from the server response, not from the argument.
        final Pair<Boolean, Album> result = new Pair<>(false, null);
        priority.waiting(sleeps);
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
                        // Missing numeric fields default to 0 and missing text to an empty string,
                        // so an id of 0 here means the server sent none.
                        long id = (!list.isNull("id")) ? list.getLong("id") : 0;
                        long ownerId = (!list.isNull("owner_id")) ? list.getLong("owner_id") : 0;
                        int size = (!list.isNull("size")) ? list.getInt("size") : 0;
                        String name = (!list.isNull("title")) ? list.getString("title") : "";
                        String description = (!list.isNull("description")) ? list.getString("description") : "";
                        String privacyView = getPrivacyViewText(list, TAG, "ERROR!!! createAlbum() parse privacy view");
                        String privacyComment = getPrivacyCommentText(list, TAG, "ERROR!!! createAlbum() parse privacy comment");

                        result.setVal1(new Album()
                                .setId(id).setOwnerId(ownerId).setSize(size)
                                .setName(name).setDescription(description)
                                .setPrivacyView(privacyView).setPrivacyComment(privacyComment));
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
        int hashCodeComment = comment.hashCode();
        int hashCodeCommentAttachment = comment.getAttachments().hashCode();
        // Int arithmetic wraps silently on overflow, so guid can be negative. For example, a
        // comment hash of 100 and an attachments hash of 5 give 100*21+5 = 2105. The same comment
        // with the same attachments always yields the same guid, so a repeated send carries an
        // identical value.
        int guid = hashCodeComment * 21 + hashCodeCommentAttachment;
        String message = comment.getText();
        int replyToComment = comment.getReplyToComment();
        long stickerId = 0;

        try {
            if(comment.getReplyToUser() != 0){
                // A reply is detected by the text before the first comma. If there is no comma,
                // indexOf returns -1 and substring throws; the catch below then leaves the message
                // unchanged.
                String substring = message.substring(0, message.indexOf(","));
                if(comment.getProfile().getFirstName().equals(substring)){
                    // The leading first name becomes a mention of the form [id<user>|<name>].
                    // replaceFirst treats the substring as a regular expression, not literal text.
                    message = message.replaceFirst(substring, "[id" + comment.getReplyToUser() + "|"
                            + comment.getProfile().getFirstName() + "]");
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! createCommentVideo prepare message", e);
        }

        StringBuilder stringBuilderAttachments = new StringBuilder();
        try {
            // If one attachment throws, the items already appended are still sent, because the
            // request below runs regardless.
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
                        // A sticker is sent in sticker_id, not in attachments. Only the last
                        // sticker in the list is kept, and types other than the four listed are
                        // skipped.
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
                // Any non-null "response" counts as success; its content is not checked.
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
        final Boolean[] result = {false};
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("photos.deleteAlbum",
                VKParameters.from("album_id", album.getId(),
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        // optInt yields 0 for a non-numeric response, so only a literal 1 counts
                        // as success.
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
        final boolean[] result = {false};
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("video.deleteComment",
                VKParameters.from("owner_id", ownerId,
                        "comment_id", commentId,
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if(response.json != null && !response.json.isNull("response")){
                    // A response that is present but not equal to 1 still returns false.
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
        final boolean[] result = {false};
        priority.waiting(sleeps);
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
                        // Same rule as in addLike: countLike[0] changes only when the response
                        // parses.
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
        // The result is a Boolean with three states: true on success, false on any other failure,
        // and null only for API error code 15. Unboxing it without a null check can throw.
        final Boolean[] result = {false};
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("photos.delete",
                VKParameters.from("owner_id", ownerId,
                        "photo_id", photoId,
                        "v", "5.131"));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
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
                    if (error != null && error.apiError != null && error.apiError.errorCode == 15) {
                        // This null is how callers tell error code 15 apart from an ordinary
                        // false.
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
        final Boolean[] result = {false};
        priority.waiting(sleeps);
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
                        // Same rule as deleteAlbum: only a response of 1 sets true, and anything
                        // else leaves false.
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
        Tools.log(TAG, "fillUsers()");
        if(listGuest != null && listGuest.size() > 0){
            try {
                // The unique guest ids are joined into one string, so all users are requested in a
                // single call. An empty or null guest list makes no request and leaves listUsers
                // unchanged.
                String usersIdsAll = ToolsString.getFormattingStringElementsForRequest(
                        ToolsGuests.getListUniqueIdsByListGuests(listGuest).toString());

                ArrayList<VKApiUserFull> tempList = new ArrayList<>();
                getUsersByIds(priority, sleeps, TAG, usersIdsAll, tempList, listUsers);
            } catch (Throwable e) {
                Tools.logE(TAG, "ERROR!!! fillUsers()", e);
            }
        }
    }

    static ArrayList<Guest> filteringOldGuests(String TAG, ArrayList<Guest> listGuestResponse, ArrayList<Guest> listGuestOldAgainGetFirst, long[] idUsersBlocked){
        Tools.log(TAG, "filteringOldGuests()");
        // With no old guests, the response list is returned as is. Blocked users are not removed
        // on this path and the list is not sorted.
        if(listGuestOldAgainGetFirst == null || listGuestOldAgainGetFirst.size() == 0){
            return listGuestResponse;
        }
        ArrayList<Guest> listGuestFinishTemp = new ArrayList<>();
        try {
            // This sorts the caller's list in place before filtering.
            ToolsGuests.sortGuestByDate(listGuestResponse);
            for(int i = 0; i < listGuestResponse.size(); i ++){
                // Вычисляем заблокированного пользователя, если он есть
                boolean isBlockAddGuest = true;
                if(idUsersBlocked != null){
                    for(int j = 0; j < idUsersBlocked.length; j ++){
                        if(listGuestResponse.get(i).getIdGuest() == idUsersBlocked[j]){
                            isBlockAddGuest = false;
                            break;
                        }
                    }
                }
                if(isBlockAddGuest){
                    for(int j = 0; j < listGuestOldAgainGetFirst.size(); j ++){
                        // A guest counts as already seen only if both the id and the date match.
                        // The same user with a new date passes through.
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
            // After an exception, the guests collected so far are returned, not the full input.
            Tools.logE(TAG, "ERROR!!! filteringOldGuests()", e);
        }
        return listGuestFinishTemp;
    }

    /**
     * Splits an id on "_". "123_456" gives ["123","456","photo"] and "123_456_video" gives
     * ["123","456","video"]. An id without "_" throws ArrayIndexOutOfBoundsException.
     */
    private static String[] formatId(String id) {
        String[] result = new String[3];
        String[] arrId = id.split("_");
        result[0] = arrId[0];
        result[1] = arrId[1];
        result[2] = arrId.length == 3 ? arrId[2] : "photo";

        return result;
    }

    static long generateDateLike(long dateRepost, int maxTimeAddRpost, int randGts, long thisTime, int nearPreviousRepost){
        // Division is integer and truncates; a maxTimeAddRpost of zero throws ArithmeticException.
        // The interval is capped at nearPreviousRepost, and the result is multiplied by 1000. For
        // example, dateRepost 1000, thisTime 1600 and maxTimeAddRpost 3 give an interval of 200. A
        // cap of 150 lowers it to 150, and randGts 2 then gives (1000+2*150)*1000 = 1,300,000.
        long interval = (thisTime - dateRepost)/maxTimeAddRpost;
        if(interval > nearPreviousRepost){
            interval = nearPreviousRepost;
        }
        return (dateRepost + randGts*interval)*1000;
    }

    /**
     Получить список созданных альбомов вместе с превью фотографий
     @param idUser идентификатор пользователя, которому нужно вернуть список альбомов.
     @return признак успешного выполнения и список альбомов
     */
    static Pair<Boolean, ArrayList<Album>> getAlbumsWithPreview(WaitingByPriority priority, int sleeps, String TAG, long idUser) {
        final Pair<Boolean, ArrayList<Album>> result = new Pair<>(false, null);
        priority.waiting(sleeps);
        VKRequest request = new VKRequest("execute.getAlbumsWithPreview",
                VKParameters.from("id", String.valueOf(idUser)));
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject resp = response.json.getJSONObject("response");
                        if (!resp.isNull("items")) {
                            JSONArray responseListAlbums = resp.getJSONArray("items");
                            ArrayList<Album> tempListAlbums = new ArrayList<>();
                            for (int i = 0; i < responseListAlbums.length(); i++) {
                                Album temp = new Album();
                                JSONObject album = responseListAlbums.getJSONObject(i);

                                long id = (!album.isNull("id")) ? album.getLong("id") : 0;
                                long ownerId = (!album.isNull("owner_id")) ? album.getLong("owner_id") : 0;
                                int size = (!album.isNull("size")) ? album.getInt("size") : 0;

                                // Id 0 and id -100 get fixed localized names, whatever title the
                                // server returns. Every other album falls back to a default name
                                // only when it has no title.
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
                                    // A failure while parsing preview photos only drops the
                                    // preview list; the album itself is still added.
                                    JSONArray photos = !album.isNull("photos") ? album.getJSONArray("photos") : null;
                                    if (photos != null) {
                                        ArrayList<LikeObj> tempList = new ArrayList<>();
                                        for (int j = 0; j < photos.length(); j++) {
                                            PhotoForLikes photoForLikes = new PhotoForLikes();
                                            JSONObject photo = photos.getJSONObject(j);

                                            JSONArray sizesPhoto = photo.getJSONArray("sizes");
                                            // The thumbnail and the big image read the same
                                            // "sizes" array with different letter priorities. The
                                            // first letter present wins, and the given fallback
                                            // image is used when none match.
                                            String thumbSrc =
                                                    Tools.parseAndGetPrioritySizeSrcFromArray(sizesPhoto,
                                                            new String[]{"x", "y", "m", "s", "z", "w"},
                                                            "http://vk.com/images/s_noalbum.png");
                                            String bigSrc =
                                                    Tools.parseAndGetPrioritySizeSrcFromArray(photo.getJSONArray("sizes"),
                                                            new String[]{"y", "x", "z", "w", "m", "s"},
                                                            "http://vk.com/images/x_noalbum.png");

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

                                // This lookup is outside the inner try. If "sizes" is missing, the
                                // outer catch is reached and the flag stays false, but val1 may
                                // already hold the albums parsed before this one.
                                JSONArray sizes = album.getJSONArray("sizes");

                                String srcImage = Tools.parseAndGetPrioritySizeSrcFromArray(sizes,
                                        new String[]{"r", "q", "x", "p", "y", "o", "m", "s", "z", "w"},
                                        "http://vk.com/images/m_noalbum.png");
                                // Albums with a positive id are always kept. Others, such as 0 and
                                // -100, are kept only when their size is not zero.
                                if (id > 0 || size != 0) {
                                    tempListAlbums.add(
                                            temp.setId(id).setOwnerId(ownerId)
                                                    .setSize(size).setName(name).setDescription(description)
                                                    .setThumbSrc(srcImage)
                                                    .setPrivacyView(privacyView)
                                                    .setPrivacyComment(privacyComment));
                                }
                                // val1 is assigned inside the loop, so an empty "items" array
                                // leaves it null while the flag below still becomes true. Callers
                                // must null-check val1 even on success.
                                result.setVal1(tempListAlbums);
                            }
                        }
                        result.setVal0(true);
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getAlbumsWithPreview", e);
                    }
                }
            }
        });
        return result;
    }
}
