package code.service.vk;

import android.content.Context;
import android.text.TextUtils;
import code.api.ApiFactory;
import code.database.GuestVkDatabase;
import code.model.Comment;
import code.model.Guest;
import code.model.VkLikeObj;
import code.model.attachments.BaseAttachment;
import code.model.response.ban.GuestBanGetResponse;
import code.model.response.notification.MarketStruct;
import code.model.response.recognition.confession.RecognitionStruct;
import code.model.response.trap.GuestTrapGeStruct;
import code.model.response.trap.GuestTrapGetResponse;
import code.model.response.user.UserProfileCountryAndCity;
import code.model.vkObjects.impl.User;
import code.model.vkObjects.impl.UserSimple;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsVk;
import code.utils.tuples.Pair;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKCommentArray;
import com.vk.sdk.api.model.VKList;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for the sync services. Every VK call here uses executeSyncWithListener, so the
 * listener has finished before the call returns; that is why results collected inside a listener
 * can be read on the very next line.
 */
class UtilForServices {

    static boolean getUsersData(WaitingByPriority al,
                                int priority,
                                String TAG,
                                ArrayList<RecognitionStruct> list) {
        // A one-element array, because the listener is an anonymous class and can only change
        // captured state through an effectively final reference. It stays false if onComplete
        // never runs.
        boolean[] complete = new boolean[]{false};
        ArrayList<RecognitionStruct> l = new ArrayList<>();
        String str = "";
        // Every id is followed by a comma, so ids 5 and 7 give "5,7,". The last comma is cut off
        // at the request.
        for (RecognitionStruct s : list) {
            str += s.getFromUser() + ",";
        }

        // An empty list leaves str empty, so this returns false before waiting and without any
        // request.
        if (TextUtils.isEmpty(str)) {
            return complete[0];
        }

        // Called before each request in this class; keep it ahead of the execute call.
        al.waiting(priority);
        VKApi.users().get(VKParameters.from(
                "user_ids", str.substring(0, str.length() - 1),
                "fields", "first_name,last_name,photo_50,photo_100,photo_200_orig,photo_200,photo_400_orig,photo_max,photo_max_orig")
        ).executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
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
                    // complete is set only when a "response" key is present. An empty or missing
                    // items array still counts as success.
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
                        // Set after the loop, so an exception partway through the items leaves
                        // complete false. The partial l is then thrown away by the check below.
                        complete[0] = true;
                    }
                } catch (Throwable e) {
                    Tools.logE(TAG, "ERROR!!! getUsersProfileCountries()", e);
                }
            }
        });


        // Results are appended to the caller's list, never replacing it, and only after a full
        // successful parse.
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


        // As with cities, this appends only after a full successful parse, so a failed call leaves
        // the caller's list untouched.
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

                                        // Address uses the city title followed by ", " when a city
                                        // is present. Otherwise it uses the country title, or ""
                                        // when both are missing. Country id falls back to 0.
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

        // Appends to the caller's list. offset and count are passed through as given, so paging is
        // up to the caller.
        if (complete[0] && l.size() > 0) {
            for (User item : l) {
                list.add(item);
            }
        }
        return complete[0];
    }

    static Pair<User, String> getVKProfile(WaitingByPriority al, int prioriry, String TAG) {
        // Without a current token, returns a pair with a null user and an empty string, and makes
        // no request.
        VKAccessToken token = VKAccessToken.currentToken();
        if (token != null) {
            return getVKProfile(al, prioriry, TAG, token.accessToken, false);
        }
        return new Pair<>(null, "");
    }

    /**
     * count[0] receives the server's total comment count, not the number of comments added. The
     * result is !list.isEmpty(), so a list that already holds entries returns true even when this
     * request fails.
     */
    static Boolean getVideoComments(WaitingByPriority al, int priority, String TAG, ArrayList<Comment> list, int[] count, long ownerId, long videoId, long lastCommentId, int offset, int commentCount) {

        al.waiting(priority);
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
                    // getJSONObject throws when "response" is absent, for example on an error
                    // reply. The catch below logs it, and list and count are left unchanged.
                    JSONObject res = response.json.getJSONObject("response");
                    int countComments = (!res.isNull("count") ? res.getInt("count") : 0);
                    count[0] = countComments;
                    if (countComments > 0) {
                        if (!res.isNull("items")) {
                            JSONArray jar = res.getJSONArray("items");
                            for (int i = 0; i < jar.length(); i++) {
                                Comment comment = new Comment();
                                JSONObject json = jar.getJSONObject(i);
                                JSONObject likes = json.optJSONObject("likes");
                                JSONArray attachments = json.optJSONArray("attachments");

                                // The server date is in seconds and is multiplied by 1000 into
                                // milliseconds. For example, 1600000000 becomes 1600000000000.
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
                                        comment.getAttachments().add(BaseAttachment.parse(attachments.getJSONObject(j)));
                                    }
                                }
                                // Comments must be in the list before the profile pass below,
                                // which searches the list.
                                list.add(comment);
                            }

                            // Attach author profiles to the comments
                            JSONArray profilesArray = res.optJSONArray("profiles");
                            if (profilesArray != null) {
                                for (int i = 0; i < profilesArray.length(); i++) {
                                    JSONObject p = profilesArray.getJSONObject(i);
                                    // Searches the whole list, including entries added by earlier
                                    // calls, so those can also get a profile attached.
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
        return !list.isEmpty();
    }

    /**
     * Returns nothing. Failures are only logged, and fetched posts are appended to listPosts, so
     * the caller tells success by the list's growth.
     */
    static void getWallPosts(WaitingByPriority al, int priority, String TAG, long ownerId, int offset, int count, ArrayList<VKApiPost> listPosts) {
        try {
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

    /**
     * True only if one post contains every given string. With {"a","b"}, a post "ab" matches and a
     * post "a" does not. Null or empty inputs give false.
     */
    static boolean hasSubStringInWallPosts(String TAG, ArrayList<VKApiPost> listPosts, long timePostDateLimit, String... str) {
        try {
            if (str == null || listPosts == null || listPosts.isEmpty() || str.length == 0) {
                return false;
            }
            boolean has = false;
            for (VKApiPost p : listPosts) {
                // The scan stops with false at the first post dated before the limit, and later
                // posts are never checked. This depends on listPosts being ordered newest first.
                if (p.date < timePostDateLimit) {
                    return false;
                }
                for (String s : str) {
                    // A post with null text throws here. The catch below turns that into false for
                    // the whole call.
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
        // Nothing is loaded unless a new access token was obtained; the result is then false.
        if (!isNewAccessToken) {
            return false;
        }

        // An array so the lambda and the listener can both write to it. It stays false if the
        // token callback or the request never completes.
        boolean[] hasUpdateList = new boolean[]{false};

        try {
            Tools.doWithVKAccessToken(token -> {

                // The same scope flags go to the server and decide below whether the messages and
                // market sections are parsed, so both sides agree.
                boolean canUseMessages = Tools.checkAccessTokenHasScope(token, false, "messages");
                boolean canUseMarket = Tools.checkAccessTokenHasScope(token, false, "market");


                al.waiting(priority);
                VKRequest execute = new VKRequest("execute.getGuestFirstStep",
                        VKParameters.from(
                                "owner_id", userVkId,
                                "can_use_messages", canUseMessages ? 1 : 0,
                                "can_use_market", canUseMarket ? 1 : 0,
                                "invisible_on", Preferences.isInvisibilityOn() ? 1 : 0,
                                "func_v", 2
                        )
                );

                // Logs the prepared request before it runs, so the request is on record even if
                // execution fails.
                Tools.logCrashlytics(Tools.getUrlForFirebase(execute.getPreparedRequest()));

                execute.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        Tools.logE(TAG, "testRequest SUCCESS!!!");
                        try {
                            if (response.json != null && !response.json.isNull("response")) {
                                JSONObject jsonObj = response.json.getJSONObject("response");

                                // The parse call sits to the left of || on purpose. With the order
                                // reversed, short-circuiting would skip every parser once an
                                // earlier one returned true.
                                hasUpdateList[0] = UtilParse.parseNotifications(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseMentions(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseGifts(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseFriends(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync, dateSyncNow) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseFollowers(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync, dateSyncNow) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parsePhotos(TAG, jsonObj, updateLikes, dateSync, timePostDateLimit) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parsePhotoComments(TAG, jsonObj, userVkId, guestDataNewList, updateLikes, dateSync, timePostLimitSync, timePostDateLimit) || hasUpdateList[0];

                                hasUpdateList[0] = UtilParse.parseWall(TAG, jsonObj, userVkId, guestDataNewList, updateLikes, listPosts, dateSync, timePostLimitSync, timePostDateLimit) || hasUpdateList[0];

                                // Videos and markets fill their output lists but do not affect the
                                // returned flag.
                                UtilParse.parseVideos(TAG, jsonObj, userVkId, updateLikes, updateVideos, dateSync, timePostDateLimit);

                                if (canUseMessages) {
                                    hasUpdateList[0] = UtilParse.parseMessages(TAG, jsonObj, userVkId, guestDataNewList, timePostLimitSync) || hasUpdateList[0];
                                }

                                if (canUseMarket) {
                                    UtilParse.parseMarkets(TAG, jsonObj, updateLikes, marketsList, dateSync, timePostDateLimit);
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(TAG, "ERROR!!! execute.getGuestFirstStep()", e);
                        }
                    }

                    @Override
                    public void onError(VKError error) {
                        // Errors are only logged, and the method then returns false.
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

        // Runs synchronously on the calling thread through Retrofit's execute.
        Call<GuestBanGetResponse> callUser = ApiFactory.getGuestsVkService().getGuestsBan();
        Response<GuestBanGetResponse> response;
        try {
            response = callUser.execute();
        } catch (UnknownHostException e0) {
            response = null;
        } catch (SocketTimeoutException e) {
            response = null;
            // Timeouts are reported with a fresh Throwable, so the log records the kind of failure
            // rather than the original stack.
            Tools.logCrash(TAG, "ERROR!!! TIMEOUT loadGuestsBanArray()", new Throwable("TIMEOUT"));
        } catch (Throwable e1) {
            response = null;
            Tools.logCrash(TAG, "ERROR!!! loadGuestsBanArray()", e1);
        }

        if (response != null && response.body() != null && response.body().isSuccess()) {
            // The ban array is stored for the current user before it is returned. This happens
            // only on a successful reply; failures leave the stored list as it was.
            GuestVkDatabase.updateListBannedUserInBase(Preferences.getUser().getId(), response.body().getGuestsBanArray());
            return response.body().getGuestsBanArray();
        }
        // null, never an empty array, signals any failure; callers must check for it.
        return null;
    }

    static ArrayList<GuestTrapGeStruct> loadGuestsFromTrap(String TAG, Context c) {
        Response<GuestTrapGetResponse> response;
        Call<GuestTrapGetResponse> call = ApiFactory.getGuestsVkService().getGuestsTrap();
        try {
            response = call.execute();
        } catch (IOException e) {
            response = null;
            Tools.connectException(e);
        } catch (Throwable e) {
            response = null;
            Tools.logCrash(TAG, "ERROR!!! loadGuestsFromTrap()", e);
        }
        if (response != null && response.body() != null && response.body().isSuccess()) {
            return response.body().getStructs();
        }
        // null on any failure, including a reply that is not marked successful.
        return null;
    }
}
