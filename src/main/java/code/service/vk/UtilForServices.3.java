package code.service.vk;
import code.model.Guest;
import code.model.VkLikeObj;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.response.notification.MarketStruct;
import code.model.response.trap.GuestTrapGeStruct;
import code.model.vkObjects.impl.User;
import code.utils.Tools;
import code.utils.tools.ToolsGuests;
import code.utils.tools.ToolsString;
import code.utils.tuples.Triplet;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Static helpers that collect guests (people who liked, commented or reposted) from VK API responses.
class UtilForServices {

    /**
     * Fetches one page of users.getFollowers for ownerId. Val0 is true once a non-null "response"
     * arrives, even when it has no items. Val1 is the total count VK reports, not the page size.
     * Val2 stays null unless at least one item was parsed.
     */
    static Triplet<Boolean, Integer, ArrayList<User>> getFollowers(WaitingByPriority w,
            int timeLimitInMin,
            String TAG,
            long ownerId,
            int offset,
            int count) {
        Triplet<Boolean, Integer, ArrayList<User>> responseFollowers = new Triplet<>(false, 0, null);

        // Each network call in this class is preceded by w.waiting(timeLimitInMin), so keep that
        // pairing when adding requests.
        w.waiting(timeLimitInMin);
        // The result is read as soon as this call returns, so it relies on the listener having
        // already run.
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
                    // A missing or null "response" leaves the triplet at (false, 0, null), so
                    // callers can tell a failed call from an empty page.
                    if (response.json != null && !response.json.isNull("response")) {
                        JSONObject root = response.json.optJSONObject("response");
                        if (root != null) {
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
                        responseFollowers.setVal0(true);
                    }
                } catch (Throwable ex) {
                    Tools.logE(TAG, "ERROR!!! getFollowers()", ex);
                }
            }
        });


        return responseFollowers;
    }

    /**
     * Batches the given likes 25 per execute.getGuestLikes call and adds the likers as guests. It
     * returns true if any call to tryAddedGuest returned true. When fastMode is off it returns at
     * once and sends no request.
     */
    static boolean getGuestsFromLikes(WaitingByPriority w,
            int timeLimitInMin,
            String TAG,
            boolean fastMode, Long ownerId,
            ArrayList<Guest> list,
            ArrayList<VkLikeObj> likes,
            long currentTime, long guestTimeBreak) {
        Tools.log(TAG, "getGuestsFromLikes()");
        if (!fastMode) {
            return false;
        }

        // This is a one-element array because the anonymous listener can only capture effectively
        // final locals; the array lets it write the result back.
        boolean retValue[] = new boolean[]{false};

        try {
            // Ceiling division gives the number of batches. For example, 60 likes give 3 batches:
            // 0–25, 25–50 and 50–60. An empty list gives 0 batches and no request.
            int r = (int) Math.ceil(likes.size() / 25.0);
            for (int i = 0; i < r; i++) {
                int to = (i + 1) * 25;
                // This clamps the last batch so subList never runs past the end.
                if (to >= likes.size()) {
                    to = likes.size();
                }
                List<VkLikeObj> subList = likes.subList(i * 25, to);

                // The three lists are filled in the same order, so index i refers to the same like
                // in each of them. The response is read by that same index.
                ArrayList<Long> dates = new ArrayList<>();
                ArrayList<Long> likeIds = new ArrayList<>();
                ArrayList<String> likeTypes = new ArrayList<>();
                for (VkLikeObj like : subList) {
                    likeIds.add(Long.valueOf(like.getId()));
                    likeTypes.add(like.getType());
                    dates.add(Long.valueOf(like.getDatePub()));
                }

                String stringLikeIds = ToolsString.getFormattingStringElementsForRequest(likeIds.toString());
                String stringLikeTypes = ToolsString.getFormattingStringElementsForRequest(likeTypes.toString());

                // The owner_id sent is the signed-in user's id from the current token, not the
                // ownerId argument. That argument is only used when adding guests.
                VKRequest testRequest = new VKRequest("execute.getGuestLikes",
                        VKParameters.from("owner_id", VKAccessToken.currentToken().userId,
                                "item_ids", stringLikeIds,
                                "item_types", stringLikeTypes));

                w.waiting(timeLimitInMin);
                Tools.logCrashlytics(Tools.getUrlForFirebase(testRequest.getPreparedRequest()));
                testRequest.executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        Tools.logE(TAG, "testRequest SUCCESS!!!");
                        if (response.json != null && !response.json.isNull("response")) {
                            try {
                                // likes
                                JSONObject responseObj = response.json.getJSONObject("response");
                                JSONArray arrayLikes = responseObj.optJSONArray("likes");
                                if (arrayLikes != null && arrayLikes.length() > 0) {
                                    for (int i = 0; i < arrayLikes.length(); i++) {
                                        // This assumes the response's "likes" holds one inner
                                        // array per item, in the order the ids were sent.
                                        // Dates.get(i) depends on that alignment.
                                        JSONArray arrayInnerLikes = arrayLikes.getJSONArray(i);
                                        if (arrayInnerLikes != null && arrayInnerLikes.length() > 0) {
                                            for (int j = 0; j < arrayInnerLikes.length(); j++) {
                                                long id = arrayInnerLikes.optLong(j, 0);
                                                // A zero here means the optLong default, so entries
                                                // that are missing or not numeric are skipped.
                                                if (id != 0) {
                                                    long dateLike = generateDateLike(dates.get(i), arrayInnerLikes.length(), j, currentTime, 150);
                                                    // TryAddedGuest is placed first so it runs for every
                                                    // id. Swapping the operands would let the || skip it
                                                    // once a guest was added.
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
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromLikes()", e);
        }

        return retValue[0];
    }

    /**
     * Builds VKScript execute calls with up to 25 market.getComments calls each (need_likes=1),
     * one call per market. The responses go to makeCommentsRequestAndGetGuestsWithLikes with the
     * type "market_comment".
     */
    static boolean getGuestsFromMarkets(WaitingByPriority w,
            int timeLimitInMin,
            String TAG,
            boolean fastMode,
            Long ownerId, ArrayList<MarketStruct> markets,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime, long guestTimeBreak, long likeTimeBreak) {
        Tools.log(TAG, "getGuestsFromMarkets()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }

        try {
            ArrayList<String> marketIds = new ArrayList<>();
            for (MarketStruct market : markets) {
                marketIds.add(String.valueOf(market.getId()));
            }

            String requestStr = "";
            String requestResponseStr = "";
            // This counts calls in the current batch and also names the script variables
            // comments1..comments25. VK's execute allows at most 25 API calls.
            int completeRequestCount = 1; // execute и return не более 25
            for (int i = 0; i < marketIds.size(); i++) {
                String strI = Integer.toString(completeRequestCount);

                requestStr += "var comments" + strI + " = API.market.getComments({"
                        + "\"owner_id\":" + ownerId + ", "
                        + "\"item_id\":" + marketIds.get(i) + ", "
                        + "\"sort\":\"desc\", "
                        + "\"offset\":0, "
                        + "\"count\":" + 100 + ", "
                        + "\"need_likes\":1"
                        + "}); ";
                requestResponseStr += "\"comments" + strI + "\":comments" + strI + ", ";
                // A batch is flushed when it reaches 25 calls or on the last item, so a final
                // partial batch is still sent.
                if (completeRequestCount == 25 || i == marketIds.size() - 1) {
                    // Substring drops the trailing ", " so the returned object is valid. For
                    // example, "\"comments1\":comments1, " becomes "\"comments1\":comments1".
                    requestStr += !requestStr.isEmpty() ? "return {" + requestResponseStr.substring(0, requestResponseStr.length()
                            - 2) + "};" : "";
                    if (!requestStr.isEmpty()) {
                        retValue = makeCommentsRequestAndGetGuestsWithLikes(w, timeLimitInMin, TAG, listGuests, requestStr, completeRequestCount, ownerId, listObjects, "market_comment", currentTime, guestTimeBreak, likeTimeBreak) || retValue;
                    }
                    // This is reset to 0 rather than 1 because the increment below runs right
                    // after.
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

    /**
     * Lists photos with photos.getAll, then sends one execute for likes and one for comments
     * covering all listed photos. This method does not split them into batches of 25.
     */
    static boolean getGuestsFromPhotos(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, ArrayList<Guest> listGuests, long ownerId,
            int offset,
            int photoCount,
            int likeCount,
            long likeTimeBreak, long currentTime) {
        Tools.log(TAG, "getGuestsFromPhotos()");
        ArrayList<VkPhoto> listPhotos = new ArrayList<>();
        boolean retValue = false;
        try {
            w.waiting(timeLimitInMin);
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
                                    // Each item's JSON is parsed separately into a VkPhoto, so a
                                    // bad item aborts only the rest of this page through the
                                    // catch.
                                    VkPhoto photo = (VkPhoto) new Gson().fromJson(items.getJSONObject(i).toString(), VkPhoto.class);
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
            // Script variables here are numbered from 0 by photo index. Likes and comments share
            // that index, so likesN and commentsN refer to the same photo.
            for (int i = 0; i < listPhotos.size(); i++) {
                String strI = Integer.toString(i);

                VkPhoto photo = listPhotos.get(i);
                // Likes are requested only for photos that have likes and are newer than
                // likeTimeBreak. Comments are requested for every photo.
                if (photo.getLikeCount() > 0 && photo.getDate() > likeTimeBreak) {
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

            // If no photo qualifies, the script stays empty and no "return" is appended.
            requestStrLike += !requestStrLike.isEmpty() ? "return {" + requestResponseStrLike.substring(0, requestResponseStrLike.length()
                    - 2) + "};" : "";
            requestStrComment += !requestStrComment.isEmpty() ? "return {" + requestResponseStrComment.substring(0, requestResponseStrComment.length()
                    - 2) + "};" : "";


            w.waiting(timeLimitInMin);
            retValue = makeLikesRequestAndGetGuests(TAG, listGuests, requestStrLike, photoCount, listPhotos, ownerId, currentTime);

            w.waiting(timeLimitInMin);
            retValue = makeCommentsRequestAndGetGuests(TAG, listGuests, requestStrComment, photoCount, ownerId) || retValue;

            // Guests from the likes and comments requests are appended in arrival order, so the
            // list is re-sorted by date at the end.
            ToolsGuests.sortGuestByDate(listGuests);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromPhotos()", e);
        }
        return retValue;
    }

    /**
     * Adds guests recorded in trap entries without any network request. Entry times are multiplied
     * by 1000, which suggests they are seconds turned into milliseconds.
     */
    static boolean getGuestsFromTrap(boolean fastMode, String TAG,
            Long ownerId,
            ArrayList<GuestTrapGeStruct> trap,
            ArrayList<Guest> listGuests,
            long guestTimeBreak) {
        Tools.log(TAG, "getGuestsFromTrap()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }
        if (trap != null) {
            try {
                for (GuestTrapGeStruct g : trap) {
                    // The 1000L literal keeps this multiplication in long. For example, 3,000,000
                    // × 1000 is 3,000,000,000, which would overflow int (max 2,147,483,647).
                    retValue = tryAddedGuest(listGuests, g.getGuest(), 1000L * g.getTime(), ownerId, guestTimeBreak) || retValue;
                }
            } catch (Throwable th) {
                Tools.logCrash(TAG, "ERROR!!! getGuestsFromTrap()", th);
            }
        }
        return retValue;
    }

    /**
     * This is the same flow as getGuestsFromPhotos, but it uses video.get, likes.getList with type
     * "video", and video.getComments.
     */
    static boolean getGuestsFromVideos(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, ArrayList<Guest> list, long ownerId,
            int offset,
            int videosCount,
            int likeCount,
            long likeTimeBreak, long currentTime) {
        Tools.log(TAG, "getGuestsFromVideos()");
        ArrayList<VkVideo> listVideos = new ArrayList<>();
        boolean retValue = false;
        try {
            w.waiting(timeLimitInMin);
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
                                    VkVideo video = (VkVideo) new Gson().fromJson(items.getJSONObject(i).toString(), VkVideo.class);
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
            for (int i = 0; i < listVideos.size(); i++) {
                String strI = Integer.toString(i);

                VkVideo video = listVideos.get(i);
                // Likes are requested only for videos that have likes and are newer than
                // likeTimeBreak. Comments are requested for every video.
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
            retValue = makeLikesRequestAndGetGuests(TAG, list, requestStrLike, videosCount, listVideos, ownerId, currentTime);

            w.waiting(timeLimitInMin);
            retValue = makeCommentsRequestAndGetGuests(TAG, list, requestStrComment, videosCount, ownerId) || retValue;

            // Guests from the likes and comments requests are appended in arrival order, so the
            // list is re-sorted by date at the end.
            ToolsGuests.sortGuestByDate(list);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromVideos()", e);
        }
        return retValue;
    }

    /**
     * Batches video.getComments calls (need_likes=1), up to 25 per execute, for videos that have
     * at least one comment. The type passed on is "video_comment".
     */
    static boolean getGuestsFromVideosWithLikes(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, boolean fastMode, Long ownerId,
            ArrayList<VkVideo> videos,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime, long guestTimeBreak, long likeTimeBreak) {
        Tools.log(TAG, "getGuestsFromVideos()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }

        try {
            ArrayList<String> videosIds = new ArrayList<>();
            for (VkVideo video : videos) {
                // Videos with no comments are left out, so they never use up one of the 25 call
                // slots.
                if (video.getCommentCount() > 0) {
                    videosIds.add(String.valueOf(video.getId()));
                }
            }

            String requestStr = "";
            String requestResponseStr = "";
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

                // A batch is flushed when it reaches 25 calls or on the last qualifying video.
                if (completeRequestCount == 25 || i == videosIds.size() - 1) {
                    requestStr += !requestStr.isEmpty() ? "return {" + requestResponseStr.substring(0, requestResponseStr.length()
                            - 2) + "};" : "";
                    if (!requestStr.isEmpty()) {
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

    /**
     * Runs the comment, repost and poll collectors in turn. Each one runs even if an earlier one
     * found guests, because retValue is on the right of ||.
     */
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
        Tools.log(TAG, "getGuestsFromWall()");
        boolean retValue = false;
        if (!fastMode) {
            return false;
        }

        try {
            ArrayList<String> postIds = new ArrayList<>();
            ArrayList<String> repostIds = new ArrayList<>();
            for (VKApiPost p : posts) {
                // A post can go into both lists. Posts with no comments or no reposts are left out
                // of that list, but polls are checked on every post.
                if (p.comments_count > 0) {
                    postIds.add(String.valueOf(p.getId()));
                }
                if (p.reposts_count > 0) {
                    repostIds.add(String.valueOf(p.getId()));
                }
            }

            retValue = getGuestsFromWallComments(w, timeLimitInMin, TAG, postIds, ownerId, listGuests, listObjects, commentTimeBreak, guestTimeBreak, likeTimeBreak) || retValue;
            retValue = getGuestsFromWallReposts(w, timeLimitInMin, TAG, repostIds, ownerId, listGuests, guestTimeBreak) || retValue;
            retValue = getGuestsFromWallPolls(w, timeLimitInMin, TAG, posts, ownerId, listGuests, currentTime, guestTimeBreak) || retValue;

        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! getGuestsFromWall()", e);
        }

        return retValue;
    }

    /**
     * Batches wall.getComments calls (need_likes=1), up to 25 per execute, and passes the results
     * on with the type "comment". The last three arguments are forwarded in this order:
     * currentTime, commentTimeBreak, guestTimeBreak.
     */
    static boolean getGuestsFromWallComments(WaitingByPriority w,
            int timeLimitInMin,
            String TAG, ArrayList<String> postIds,
            Long ownerId,
            ArrayList<Guest> listGuests,
            ArrayList<VkLikeObj> listObjects,
            long currentTime, long commentTimeBreak, long guestTimeBreak) {
        Tools.log(TAG, "getGuestsFromWallComments()");

        String requestStr = "";
        String requestResponseStr = "";
        int completeRequestCount = 1; // execute и return не более 25
        boolean retValue = false;
        try {
            for (int i = 0; i < postIds.size(); i++) {
                String strI = Integer.toString(completeRequestCount);

                // A preview_length of 1 asks VK to shorten each comment's text in the response.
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
                        retValue = makeCommentsRequestAndGetGuestsWithLikes(w, timeLimitInMin, TAG, listGuests, requestStr, completeRequestCount, ownerId, listObjects, "comment", currentTime, commentTimeBreak, guestTimeBreak) || retValue;
                    }
                    // This is reset to 0 because the increment below brings it back to 1 for the
                    // next batch.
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
}
