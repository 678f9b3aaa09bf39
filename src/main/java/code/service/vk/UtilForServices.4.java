package code.service.vk;

import code.GuestsVkApp;
import code.model.Guest;
import code.model.PhotoForLikes;
import code.model.VkInterestingPage;
import code.model.VkPage;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.response.photolike.photo.ObjectLikeStruct;
import code.model.vkObjects.impl.User;
import code.serialization.mapper.JsonMapper;
import code.utils.Tools;
import code.utils.tuples.Quartet;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;

import com.google.gson.Gson;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that each wait their turn on waitingByPriority and then send one blocking VK
 * request per batch. Results go into lists or arrays the caller passes in, and the returned flag
 * reports success.
 */
class UtilForServices {

    /**
     * Polls are read from the post text, which must hold JSON with a "poll" object. Up to 25
     * polls.getVoters calls are packed into one execute script, and true is returned if any batch
     * reported success.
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
            ArrayList<Long> creatingTime = new ArrayList<>();
            // Errors on one post are caught per iteration, so a bad post is logged and the loop
            // moves on to the next.
            for (int n = 0; n < posts.size(); n++) {
                try {
                    String allText;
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
                            // A poll is skipped unless it has a non-zero id, a non-zero creation
                            // time and at least one answer.
                            if (pollId != 0 && created != 0 && arrAnswers != null && arrAnswers.length() > 0) {
                                ArrayList<String> answerIds = new ArrayList<>();
                                for(int nA=0;nA<arrAnswers.length();nA++) {
                                    JSONObject arrAnswer = arrAnswers.getJSONObject(nA);
                                    long answerId= arrAnswer.optLong("id",0);
                                    // Answers without an id are dropped. If none remain, the poll
                                    // adds no call to the batch.
                                    if (answerId == 0) continue;
                                    answerIds.add(String.valueOf(answerId));
                                }
                                if (answerIds.size()>0) {
                                    // The list prints as "[11, 12]", and removing spaces gives
                                    // "[11,12]", which the script takes as an array literal.
                                    answerIdArray = answerIds.toString();
                                    answerIdArray = answerIdArray.replace(" ", "");
                                    // The counter is bumped before naming, so calls in a batch are
                                    // named voters1, voters2, and so on. After the batch it equals
                                    // the number of calls.
                                    cycleIndex++;
                                    countBlock++;
                                    String answerId = Integer.toString(cycleIndex);

                                    // creatingTime keeps one entry per call, in the same order as
                                    // the voters names.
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

                    // a batch is sent when it is full or the last post is reached
                    if (countBlock == maxCount || n == posts.size() - 1) {
                        String code = oneCodeBlock;
                        // Drops the trailing ", " of the last entry. "\"voters1\":voters1, "
                        // becomes "\"voters1\":voters1" inside the return object. No return is
                        // added when the batch holds no calls.
                        oneCodeBlock += code.isEmpty() ? "" : "return {" + pollIds.substring(0, pollIds.length() - 2) + "};";
                        code = oneCodeBlock;
                        // A batch can be empty when none of its posts carried a usable poll. No
                        // request is sent then.
                        if (!code.isEmpty()) {
                            final Boolean isReady1 = makeVotersRequestAndGetGuests(waitingByPriority, priority, TAG, peoples, oneCodeBlock, cycleIndex, ownerId, creatingTime, nowTime, timeWindow);
                            // isWorked stays true once any batch has succeeded.
                            if (isReady1 || isWorked) isWorked = true;
                        }
                        // All batch state is reset so the next batch starts numbering from 1 with
                        // an empty time list.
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
     * Each post id adds one wall.getReposts call of up to 100 entries. Calls are grouped 25 per
     * execute script, and true is returned if any batch reported success.
     */
    static boolean getGuestsFromWallReposts(WaitingByPriority waitingByPriority, int priority, final String TAG, ArrayList<String> postIds, Long ownerId, final ArrayList<Guest> guests, long timeWindow) {
        Tools.log(TAG, "getGuestsFromWallReposts()");
        boolean isWorked = false;
        try {
            String oneCodeBlock = "";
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
                // After this increment, cycleIndex equals the number of calls in the batch, and
                // that is what gets passed on.
                cycleIndex++;
                countBlock++;
                if (countBlock == maxCount || n == postIds.size()-1) {
                    String code = oneCodeBlock;
                    // Every post adds a call, so a flushed batch is never empty here. The trailing
                    // ", " is cut before closing the return object.
                    oneCodeBlock += code.isEmpty() ? "" : "return {" + pollIds.substring(0, pollIds.length() - 2) + "};";
                    code = oneCodeBlock;
                    if (!code.isEmpty()) {
                        final Boolean isReady1 = makeRepostsRequestAndGetGuests(waitingByPriority, priority, TAG, guests, oneCodeBlock, cycleIndex, ownerId, timeWindow);
                        if (isReady1 || isWorked) isWorked = true;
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

    /**
     * Returns (success, total message count reported by the server, parsed messages, profiles or
     * group). Everything is filled inside the listener and read after the blocking call returns.
     */
    static Quartet<Boolean,Integer,ArrayList<VkMessageNew>,ArrayList<VkEntity>> getHistoryMessages(WaitingByPriority waitingByPriority, int priority, final String TAG, final long targetId, final int startMessageId, int messagesCount, final int readStatus) {
        Tools.log(TAG, "getHistoryMessages(peerId=" + targetId + ", offset=" + startMessageId + ", count=" + messagesCount + ")");
        Quartet<Boolean,Integer,ArrayList<VkMessageNew>,ArrayList<VkEntity>> result = new Quartet<>(false,0,new ArrayList<>(),new ArrayList<>());
        // The call goes to a stored execute procedure, so the response holds "messages" together
        // with "profiles" or "groups".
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
                                JSONObject jResponse = jo.optJSONObject("messages");
                                if (jResponse != null) {
                                    // This is the server's total, which can exceed the number of
                                    // items parsed here.
                                    result.setVal1(jResponse.optInt("count", 0));
                                    JSONArray items = jResponse.optJSONArray("items");
                                    if (items != null && items.length() > 0) {
                                        JsonMapper jsonMapper = GuestsVkApp.getAppComponent().mapper();
                                        for (int n = 0; n < items.length(); n++) {
                                            JSONObject item = items.getJSONObject(n);
                                            String itemStr = item.toString();
                                            VkMessageNew vkMessageNew = null;
                                            // A message that fails to deserialize is logged and
                                            // skipped. The other messages are still returned.
                                            try {
                                                vkMessageNew = jsonMapper.deserialize(itemStr, VkMessageNew.class);
                                                result.getVal2().add(vkMessageNew);
                                                vkMessageNew = result.getVal2().get(result.getVal2().size() - 1);
                                            } catch (Throwable e) {
                                                Tools.logE(TAG, "!!ERROR getHistoryMessages parse messages (" + itemStr + ")", e);
                                            }
                                        }
                                    }
                                    // A positive peer id reads user profiles. Zero or a negative
                                    // id reads groups instead.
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
                                            if (temp.isEmpty()) result.setVal3(new ArrayList<>());
                                            else {
                                                // At most 300 profiles are kept. For example, 450
                                                // parsed profiles are cut to the first 300.
                                                int maxCount = Math.min(temp.size(), 300);
                                                result.setVal3(new ArrayList<>(temp.subList(0, maxCount)));
                                            }
                                        }
                                    } else {
                                        JSONArray groups = jo.optJSONArray("groups");
                                        if (groups != null && groups.length() > 0) {
                                            // Only the first group is read.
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
                                    // Success is set once a "messages" object was present, even if
                                    // it held no items.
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

    /**
     * Appends the server's total to allInterestingCount and adds parsed subscriptions to pagesIds.
     * Entries go in only when the whole response was handled.
     */
    static boolean getInterestingPages(WaitingByPriority waitingByPriority, int priority, final String TAG, long userId, ArrayList<VkInterestingPage> pagesIds, int offset, int count, ArrayList<Integer> allInterestingCount) {
        final boolean[] goodDone = {false};
        ArrayList<VkInterestingPage> temps = new ArrayList<>();
        waitingByPriority.waiting(priority);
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
                            // The total is appended before the items are parsed. A later failure
                            // can therefore leave the count added while the method returns false.
                            allInterestingCount.add(jo.optInt("count", 0));
                            JSONArray items = jo.optJSONArray("items");
                            if (items != null && items.length() > 0) {
                                for (int n = 0; n < items.length(); n++) {
                                    JSONObject item = items.getJSONObject(n);
                                    String type = item.optString("type");
                                    // Only type "page" becomes a VkPage. Every other type is
                                    // parsed as a User.
                                    if (type.equalsIgnoreCase("page")) {
                                        temps.add(new VkInterestingPage().setType(type).setPage(new VkPage().setId(item.optLong("id")).setIsClosed(item.optInt("is_closed")).setIsAdmin(item.optInt("is_admin")).setIsMember(item.optInt("is_member")).setName(item.optString("name")).setScreenName(item.optString("screen_name")).setPhotoUrl(item.optString("photo_100"))));
                                    } else {
                                        temps.add(new VkInterestingPage().setType(type).setUser(User.parseAndSet(new User(), item)));
                                    }
                                }
                            }
                        }
                        // This is set even when "response" is not an object. In that case nothing
                        // is added.
                        goodDone[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! getInterestingPages()", e);
                }
            }
        });
        // temps is copied only on success, so an exception on any item discards the whole page.
        if (goodDone[0]) {
            if (temps.size()>0) {
                for (VkInterestingPage obj:temps) {
                    pagesIds.add(obj);
                }
            }
        }
        return goodDone[0];
    }

    /**
     * filter 0 gives likes, 1 gives likes and copies from friends only, 2 gives copies, and any
     * other value gives likes and copies. The total goes to allLikesCount[0].
     */
    static boolean getLikesList(WaitingByPriority waitingByPriority, int priority, final String TAG, final ArrayList<User> users, final int []allLikesCount, String type, long ownerId, long itemId, int filter, int offset, int count) {
        String filterStr;
        int isFriendsOnly;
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
                        allLikesCount[0] = countL;
                        // Items are read only when the total is positive.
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
                        // Users are added to the caller's list as they are parsed, so a failure
                        // part way leaves earlier entries in place while returning false.
                        goodDone[0] = true;
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getLikesList()", e);
                    }
                }
            }
        });
        return goodDone[0];
    }

    /**
     * Returns true when photos is non-empty (this includes entries it held before the call), null
     * when access was denied with error 200, and false otherwise. Callers must handle null.
     */
    static Boolean getPhotoById(WaitingByPriority waitingByPriority, int priority, final String TAG, ObjectLikeStruct sourcePhoto, ArrayList<VkPhoto> photos) {
        final VkPhoto[] tempPhotos = {null};
        final boolean[] accessDenied = {false};
        // An id like "photo123_456" becomes "123_456". Without one, owner 123 and object 456 also
        // give "123_456".
        String photoId = !sourcePhoto.getPhotoId().isEmpty() && sourcePhoto.getPhotoId().contains("photo") ? sourcePhoto.getPhotoId().replace("photo","") : sourcePhoto.getObjectOwnerId() + "_" + sourcePhoto.getObjectId();
        final VKRequest requestApi = new VKRequest("photos.getById", VKParameters.from(
                "photos", photoId
        ));
        waitingByPriority.waiting(priority);
        requestApi.executeSyncWithListener(new VKRequest.VKRequestListener() {

            @Override
            public void onComplete(VKResponse response) {
                VkPhoto tempPhoto;
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject jRoot = response.json.getJSONObject("response");
                        JSONArray items = jRoot.optJSONArray("items");
                        if (items != null && items.length() > 0) {
                            // Only the first returned item is used.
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
        if (tempPhotos[0] != null) photos.add(tempPhotos[0]);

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


    /**
     * albumId -100 asks for the owner's user photos, 0 asks for all photos, and any other value
     * reads that album newest first. albumId is compared after narrowing to int.
     */
    static boolean getPhotoFromAlbums(WaitingByPriority waitingByPriority, int priority, final String TAG, ArrayList<PhotoForLikes> sourcePhotos, long albumId, int offset, int count, String ownerId) {
        final ArrayList<PhotoForLikes> temps = new ArrayList<>();
        VKRequest requestApi = null;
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
                                // Each item is converted to a PhotoForLikes with the caller's
                                // ownerId. The photo id is stored as a string.
                                VkPhoto pT = new Gson().fromJson(item.toString(), VkPhoto.class);
                                tempPhoto = (PhotoForLikes) new PhotoForLikes().setOwnerId(ownerId).setId(String.valueOf(pT.getId())).setThumbSrc(pT.getSrcThumb()).setBigSrc(pT.getSrcBig());
                                temps.add(tempPhoto);
                            }
                        }
                    } catch (Throwable e) {
                        Tools.logCrash(TAG, "ERROR!!! getPhotoFromAlbums()", e);
                    }
                }
            }
        });
        sourcePhotos.addAll(temps);
        // True only if this call added at least one photo.
        return !temps.isEmpty();
    }

}
