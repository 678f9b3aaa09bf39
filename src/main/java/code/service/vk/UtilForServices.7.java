package code.service.vk;

import android.content.Context;
import code.database.GuestVkDatabase;
import code.database.ListsDatabase;
import code.model.Guest;
import code.model.VkLikeObj;
import code.model.VkValidChangedName;
import code.model.parceler.entity.remoteKtx.VkEntity;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.response.user.UserDataStruct;
import code.model.vkObjects.impl.User;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tuples.Pair;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiComment;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKCommentArray;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKPostArray;
import com.vk.sdk.api.model.VKUsersArray;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class UtilForServices {


    static Pair<UserDataStruct, User> loadUserData(Context context, WaitingByPriority priority, int calledFrom, String TAG, boolean onlyUserData) {
        return loadUserData(context, priority, calledFrom, TAG, onlyUserData, null, false);
    }

    private static boolean makeCommentsRequestAndGetGuests(String TAG, ArrayList<Guest> guests, String code, int size, long ownerId) {

        int countGuestBefore = guests.size();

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

                    for (int i = 0; i < size; i++) {
                        sync:
                        {
                            // Keys run from "comments0" to "comments<size-1>" and must match the
                            // names used inside the execute code.
                            String key = "comments" + Integer.toString(i);

                            Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                            // A null or boolean entry carries no comment array, so the labelled
                            // block is left and the loop moves on to the next key.
                            if (object == null || object instanceof Boolean) {
                                break sync;
                            }

                            try {
                                VKCommentArray commentArray = (VKCommentArray) new VKCommentArray().parse(jsonObject.getJSONObject(key));

                                for (VKApiComment vkApiComment : commentArray) {
                                    // date is in seconds. Multiplying by 1000L converts to
                                    // milliseconds in long arithmetic; 1600000000 * 1000 would
                                    // overflow an int. A limit of 0 is passed here, while the
                                    // public variants pass timeLimitSearchGuest.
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

        // The result is true only when the list grew during the request, so a failed or empty
        // response returns false.
        int countGuestsAfter = guests.size();

        return countGuestBefore != countGuestsAfter;
    }

    static boolean makeCommentsRequestAndGetGuestsWithLikes(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> guests, String code, int size, long ownerId, ArrayList<VkLikeObj> idCommentArrayList, String typeLike, long lastTimeAnalysePost, long timeLimitSearchGuest, long timeLimitSearchGuestSec) {

        Tools.log(TAG, "makeCommentsRequestAndGetGuests()");

        // A one-element array lets the anonymous listener write the result, because it can only
        // capture effectively final locals. The request runs synchronously, so the value is final
        // by the time it is returned.
        final boolean[] isGuest = {false};

        // Any exception while building or sending the request is logged, and the method returns
        // false.
        try {
            VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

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

                        // Each slot has its own catch, so a malformed comment array skips only
                        // that slot and keeps the likes already collected.
                        for (int i = 0; i < size; i++) {
                            try {
                                sync:
                                {
                                    // Keys here are one-based ("comments1" to "comments<size>"),
                                    // while makeCommentsRequestAndGetGuests reads "comments0" to
                                    // "comments<size-1>". The execute code must name its results
                                    // to match.
                                    String key = "comments" + Integer.toString(i + 1);

                                    Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                                    if (object == null || object instanceof Boolean) {
                                        break sync;
                                    }

                                    VKCommentArray commentArray = (VKCommentArray) new VKCommentArray().parse(jsonObject.getJSONObject(key));

                                    for (VKApiComment vkApiComment : commentArray) {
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


        return isGuest[0];
    }

    private static boolean makeLikesRequestAndGetGuests(String TAG, ArrayList<Guest> guests, String code, int sizeLikes, ArrayList<?> itemsWithLikes, long ownerId, long timeNow) {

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
                            // Keys are zero-based, and "likes<j>" must belong to
                            // itemsWithLikes.get(j). If the list is shorter than sizeLikes, get
                            // throws and only this slot is skipped.
                            String key = "likes" + Integer.toString(j);
                            Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                            if (object == null || object instanceof Boolean) {
                                break sync;
                            }

                            try {
                                /** get date of object**/
                                int dateMedia = 0;
                                if (itemsWithLikes.get(j) instanceof VkPhoto) {
                                    dateMedia = (int) ((VkPhoto) itemsWithLikes.get(j)).getDate();
                                } else if (itemsWithLikes.get(j) instanceof code.model.parceler.entity.remoteKtx.VkVideo) {
                                    dateMedia = (int) ((code.model.parceler.entity.remoteKtx.VkVideo) itemsWithLikes.get(j)).getDate();
                                } else if (itemsWithLikes.get(j) instanceof VKApiPost){
                                    dateMedia = (int) ((VKApiPost) itemsWithLikes.get(j)).date;
                                }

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

        return countGuestsBefore != countGuestsAfter;
    }

    private static boolean makeRepostsRequestAndGetGuests(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> guests, String code, int size, long ownerId, long timeLimitSearchGuest) {

        Tools.log(TAG, "makeRepostsRequestAndGetGuests()");

        final boolean[] isGuest = {false};

        // Unlike the voter and comment-with-likes variants, nothing here catches exceptions thrown
        // while building or sending the request, so they reach the caller.
        VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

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
                            String key = "reposts" + Integer.toString(i);

                            Object object = jsonObject.isNull(key) ? null : jsonObject.get(key);

                            if (object == null || object instanceof Boolean) {
                                break sync;
                            }

                            try {
                                VKPostArray postArray = (VKPostArray) new VKPostArray().parse(jsonObject.getJSONObject(key));

                                for (VKApiPost vkApiPost : postArray) {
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

        // The result is true when tryAddedGuest accepted at least one repost author, not when the
        // list size changed.
        return isGuest[0];
    }

    static boolean makeVotersRequestAndGetGuests(WaitingByPriority priority, int calledFrom, String TAG, ArrayList<Guest> guests, String code, int countPools, long ownerId, ArrayList<Long> timeLikePoll, long timeNow, long timeLimitSearchGuest) {
        Tools.log(TAG, "makeVotersRequestAndGetGuests()");

        final boolean[] isGuest = {false};

        try {
            VKRequest request = new VKRequest("execute", VKParameters.from("code", code));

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

                                long pollStartTime = timeLikePoll.get(j);

                                sync:
                                {
                                    // Keys are one-based: poll j is read from "voters<j+1>", and
                                    // its start time from timeLikePoll.get(j), so timeLikePoll
                                    // needs at least countPools entries.
                                    String key = "voters" + Integer.toString(j + 1);

                                    if (jsonObject.isNull(key)) {
                                        break sync;
                                    }

                                    JSONArray jsonVoterArray = jsonObject.optJSONArray(key);

                                    if (jsonVoterArray == null) {
                                        break sync;
                                    }

                                    // Each entry is expected to hold "users" with an "items" array
                                    // of user ids. Entries without them add nothing, and a bad
                                    // entry is skipped without affecting the others.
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

    /**
     * A missing or null key gives "all". An object with a missing or empty "category" gives
     * "only_me". A parse failure leaves "all" and logs the whole object.
     */
    private static String parsePrivacy(JSONObject jsonObject, final String key, String TAG, String msg){
        String result = "all";
        try {
            JSONObject privacyJsonObject = jsonObject.isNull(key) ? null : jsonObject.getJSONObject(key);
            if (privacyJsonObject != null) {
                String category = privacyJsonObject.optString("category");
                if (!category.isEmpty()) {
                    result = category;
                } else {
                    result = "only_me";
                }
            }
        } catch (Throwable th) {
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
            // New guests are appended first so that fillUsers works on the combined list. Only
            // newGuests are saved afterwards, and any exception stops the remaining steps.
            for (int i = 0; i < newGuests.size(); i++) {
                guests.add(newGuests.get(i));
            }

            fillUsers(priority, calledFrom, TAG, guests, vkUserFulls);

            saveToBase(TAG, newGuests, vkUserFulls);

        }catch (Throwable th){
            Tools.logE(TAG, "ERROR!!! preparePublishResults()", th);
        }
    }

    /**
     * Returns a value in [min, max), since nextDouble is below 1.0. For example, min 1099 and max
     * 1001099 give at most 1001098. If the calculation throws, the current time in milliseconds is
     * returned instead.
     */
    private static long randomLong(long min, long max) {
        long result = System.currentTimeMillis();
        double rand = 0.0;

        try {
            rand = new Random().nextDouble();
            result = min + (long) (rand * (max - min));
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return result;
    }



    static void readGuestFromBase(String TAG, long ownerId, ArrayList<Guest> resultGuests){
        Tools.log(TAG, "readGuestFromBase()");

        ArrayList<Guest> guests = GuestVkDatabase.getInstance().getGuestByOwnerId(ownerId);

        // This appends to resultGuests without clearing it, so earlier contents are kept and
        // duplicates are possible on repeated calls.
        for(Guest guest: guests){
            resultGuests.add(guest);
        }
    }

    static void saveToBase(String TAG, ArrayList<Guest> guests, ArrayList<VKApiUserFull> vkUserFulls){

        Tools.log(TAG, "saveToBase()");

        try {
            // Guests are written before users, so a failure in addAllGuests also skips
            // addAllVkUsers.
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
        // The code is 3 when both names are set, 1 for first name only and 2 for last name only.
        // With both empty it keeps the default of VkValidChangedName.
        if (!user.getFirstName().isEmpty() && !user.getLastName().isEmpty()){
            result.setChangedFullName(3);
        } else if (!user.getFirstName().isEmpty()){
            result.setChangedFullName(1);
        } else if (!user.getLastName().isEmpty()){
            result.setChangedFullName(2);
        }

        priority.waiting(calledFrom);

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
                        JSONObject nameRequestObject = responseObject.optJSONObject("name_request");

                        // A "name_request" object means the name change was filed as a request,
                        // and its fields are copied. Without it the status is "success".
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

                        // Only "changed" equal to 1 counts as saved. A missing field reads as 0.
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
                    // -1 marks a response that could not be read, as opposed to 0 for a readable
                    // response that reported no change.
                    isSaved[0] = false;
                    result.setChanged(-1);
                }
            }
        });

        // This is copied after the synchronous request returns. With a missing or null response
        // the caller receives the defaults of a new VkValidChangedName, and repeatDate is never
        // set by this method.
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
            // The whole user table is cleared before inserting, so the stored list is replaced
            // rather than merged. If addAllUsers throws, the table stays empty.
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

            long id = Math.abs(idItem);

            // Positive ids are matched against users. Zero and negative ids are matched against
            // groups by absolute value, so -123 finds group 123. The result is null when nothing
            // matches or the lists throw.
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

        // The upper bound depends on the current user id, e.g. id 5 gives [1099, 1000005).
        // Math.abs keeps the id non-negative.
        Long randomId = Math.abs(randomLong(1099L, Preferences.getUser().getId() + 1000000L));

        priority.waiting(calledFrom);

        VKRequest sendMessageRequest = new VKRequest("messages.send",
                VKParameters.from("peer_id", userId, "message", message, "attachment", attach, "random_id", randomId, "v", "5.131"));
        sendMessageRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                super.onComplete(response);

                // Any response body with a non-null "response" already counts as sent, so the
                // string check below only repeats that condition.
                if (response.json == null || response.json.isNull("response")){
                    isSend[0] = false;
                    return;
                }

                try {
                    String responseText = response.json.toString();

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

}
