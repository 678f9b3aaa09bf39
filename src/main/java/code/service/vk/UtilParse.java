/*
 * Turns named sections of a JSON response into guest records and like-tracking objects. Each
 * parser reads its own key (followers, friends, gifts, markets, mentions, messages, notifications,
 * photoComments, photos, videos or wall) and walks that array. Guest candidates, each an author id
 * with a millisecond timestamp, go to UtilForServices.tryAddedGuest, which fills the caller's
 * guests list; the returned boolean reports whether any of those calls returned true. Content
 * parsers add a VkLikeObj when an item has likes, is newer than a cutoff, and likes*150 + date
 * exceeds lostLike. Followers and friends compare against a last-seen id kept in Preferences
 * between calls.
 */
package code.service.vk;

import code.model.Guest;
import code.model.VkLikeObj;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkVideo;
import code.model.response.notification.MarketStruct;
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsDate;

import com.vk.sdk.api.model.VKApiComment;
import com.vk.sdk.api.model.VKApiMessage;
import com.vk.sdk.api.model.VKApiPoll;
import com.vk.sdk.api.model.VKApiPost;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static parsers; outside its arguments it only reads and writes the last
 * follower and last friend stored in Preferences.
 */
class UtilParse {

    /**
     * The followers array is read newest first: ids before the stored last follower are new and
     * are added oldest to newest. Returns true when tryAddedGuest returned true for at least one
     * of them.
     */
    static boolean parseFollowers(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, long vkId, long currentTime) {
        Tools.log(tag, "parseFollowers()");
        boolean added = false;
        try {
            if (!response.isNull("followers")) {
                JSONArray items = response.optJSONArray("followers");
                if (items != null && items.length() > 0) {
                    long lastFollower = Preferences.getLastFollower();
                    long lastFollowerTime = Preferences.getLastFollowerTime();
                    // A stored id of 0 means no baseline yet, so on the first run nothing is
                    // reported and only the head id is saved below.
                    if (lastFollower != 0) {
                        // Position of the previously seen follower; everything before it is new
                        int i = 0;
                        while (true) {
                            if (i >= items.length()) {
                                // When the stored id is absent, i becomes -1, the loop below
                                // starts at j = -2 and adds nothing. Example: items [50, 40, 30]
                                // with stored 30 gives i = 2, so j runs 1 then 0, adding 40 with
                                // offset 0 and 50 with offset 1.
                                i = -1;
                                break;
                            } else if (lastFollower == items.getLong(i)) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        int offset = 0;
                        for (int j = i - 1; j >= 0; j--) {
                            // The list has no dates, so a timestamp is generated from the stored
                            // time, the new-entry count i+1, this entry's offset, the current time
                            // and the constant 150 also used in the like formulas.
                            long likeTime = UtilForServices.generateDateLike(lastFollowerTime, i + 1, offset, currentTime, 150);
                            // tryAddedGuest runs before the OR, so every new follower is offered
                            // even after added is true, and added never drops back to false once
                            // set.
                            if (UtilForServices.tryAddedGuest(guests, items.getLong(j), likeTime, ownerId, vkId) || added) {
                                added = true;
                            } else {
                                added = false;
                            }
                            offset++;
                        }
                    }
                    // Saved even when no baseline existed or it was not found, so the next call
                    // compares against this response's first id.
                    Preferences.saveLastFollower(items.getLong(0));
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseFollowers()", e);
        }
        return added;
    }

    /**
     * Same algorithm as parseFollowers, applied to the friends array with the last-friend id and
     * time from Preferences.
     */
    static boolean parseFriends(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, long vkId, long currentTime) {
        Tools.log(tag, "parseFriends()");
        boolean added = false;
        try {
            if (!response.isNull("friends")) {
                JSONArray items = response.optJSONArray("friends");
                if (items != null && items.length() > 0) {
                    long lastFriend = Preferences.getLastFriend();
                    long lastFriendTime = Preferences.getLastFriendTime();
                    // No stored friend yet: skip reporting so the whole current list is not
                    // treated as new.
                    if (lastFriend != 0) {
                        // Position of the previously seen friend; everything before it is new
                        int i = 0;
                        while (true) {
                            if (i >= items.length()) {
                                i = -1;
                                break;
                            } else if (lastFriend == items.getLong(i)) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        int offset = 0;
                        for (int j = i - 1; j >= 0; j--) {
                            // Generated time, built the same way as for followers but from the
                            // stored friend time.
                            long likeTime = UtilForServices.generateDateLike(lastFriendTime, i + 1, offset, currentTime, 150);
                            if (UtilForServices.tryAddedGuest(guests, items.getLong(j), likeTime, ownerId, vkId) || added) {
                                added = true;
                            } else {
                                added = false;
                            }
                            offset++;
                        }
                    }
                    // The head of this list becomes the baseline for the next call, whether or not
                    // anything was added.
                    Preferences.saveLastFriend(items.getLong(0));
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseFriends()", e);
        }
        return added;
    }

    /**
     * Every gift sender becomes a guest candidate, timed by the gift date.
     */
    static boolean parseGifts(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, long vkId) {
        Tools.log(tag, "parseGifts()");
        boolean added = false;
        try {
            if (!response.isNull("gifts")) {
                JSONArray items = response.optJSONArray("gifts");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        // Per-item catch: a gift without from_id or date makes getLong throw, and
                        // only that gift is skipped.
                        try {
                            JSONObject item = (JSONObject) items.get(i);
                            // The date is scaled by 1000 to milliseconds; for example 1000 becomes
                            // 1,000,000.
                            if (UtilForServices.tryAddedGuest(guests, item.getLong("from_id"), item.getLong("date") * 1000, ownerId, vkId) || added) {
                                added = true;
                            } else {
                                added = false;
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseGifts() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseGifts()", e);
        }
        return added;
    }

    /**
     * Every item that deserializes into MarketStruct is appended to markets; only liked, recent
     * items also become like objects. maxTime plays the cutoff role that minDayForDownload plays
     * elsewhere.
     */
    static void parseMarkets(String tag, JSONObject response, ArrayList<VkLikeObj> likeObjects, ArrayList<MarketStruct> markets, long maxTime, long lostLike) {
        Tools.log(tag, "parseMarkets()");
        try {
            if (!response.isNull("markets")) {
                JSONArray items = response.optJSONArray("markets");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            Tools.logI(tag, "parseMarkets1()");
                            MarketStruct marketStruct = new Gson().fromJson(((JSONObject) items.get(i)).toString(), MarketStruct.class);
                            Tools.logI(tag, "parseMarkets2()");
                            markets.add(marketStruct);
                            // Example: 2 likes, date 1000, maxTime 900 and lostLike 1250 give
                            // 2*150 + 1000 = 1300 > 1250, so a "market" object is added.
                            if (marketStruct.getLikes().getCount() > 0 && marketStruct.getDate() > maxTime && (marketStruct.getLikes().getCount() * 150) + marketStruct.getDate() > lostLike) {
                                likeObjects.add(new VkLikeObj(marketStruct.getId(), "market", marketStruct.getDate()));
                            }
                            Tools.logI(tag, "parseMarkets3()");
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseMarkets() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseMarkets()", e);
        }
    }

    /**
     * Each mention is parsed as a wall post; its author and date become a guest candidate.
     */
    static boolean parseMentions(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, long vkId) {
        Tools.log(tag, "parseMentions()");
        boolean added = false;
        try {
            if (!response.isNull("mentions")) {
                JSONArray items = response.optJSONArray("mentions");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            JSONObject item = (JSONObject) items.get(i);
                            VKApiPost post = new VKApiPost().parse(item);
                            // post.date is widened to long before scaling to milliseconds.
                            if (UtilForServices.tryAddedGuest(guests, post.from_id, ((long) post.date) * 1000, ownerId, vkId) || added) {
                                added = true;
                            } else {
                                added = false;
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseMentions() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseMentions()", e);
        }
        return added;
    }

    /**
     * Each user counts at most once per calendar day, at the first message seen for that day in
     * array order. Members of chats with more than two users are recorded for the day but not
     * offered as guests. Only consecutive items with the same day string share a bucket.
     */
    static boolean parseMessages(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, long vkId) {
        Tools.log(tag, "parseMessages()");
        boolean added = false;
        try {
            if (!response.isNull("messages")) {
                // Guests are collected per day and flushed when the day changes
                String lastDay = "";
                Set<Integer> dayUsers = new HashSet<>();
                ArrayList<Guest> dayGuests = new ArrayList<>();
                JSONArray items = response.optJSONArray("messages");
                if (items != null) {
                    int i = 0;
                    boolean isGuest = false;
                    while (i < items.length()) {
                        try {
                            VKApiMessage message = new VKApiMessage().parse((JSONObject) items.get(i));
                            // The day key is the date formatted as d.M.yy in the default time
                            // zone; a change in this string marks a day boundary.
                            String day = ToolsDate.convertDateLongToString(((long) message.date) * 1000, "d.M.yy", TimeZone.getDefault());
                            // Group chats with more than two members are not counted as guests
                            boolean isOne = false;
                            // isOne is true when chat_id is absent (optLong falls back to -1) or
                            // users_count is absent or at most 2. Example: chat_id 5 with
                            // users_count 3 gives false; with users_count 2 it gives true.
                            if (!(items.getJSONObject(i).optLong("chat_id", -1) != -1 && items.getJSONObject(i).optLong("users_count", -1) > 2)) {
                                isOne = true;
                            }
                            // Item 0 opens the first bucket. If item 0 fails to parse, lastDay
                            // stays empty, so the next good item takes the day-change branch,
                            // flushes an empty bucket and opens a new one.
                            if (i != 0) {
                                if (lastDay.equalsIgnoreCase(day)) {
                                    // dayUsers also holds users seen only in group chats, so a
                                    // later one-to-one message from that user on the same day is
                                    // not offered.
                                    if (!dayUsers.contains(message.user_id)) {
                                        dayUsers.add(message.user_id);
                                        if (isOne) {
                                            dayGuests.add(new Guest(message.user_id, ownerId, ((long) message.date) * 1000));
                                        }
                                    }
                                } else {
                                    // The previous day is flushed before the buckets are reset.
                                    // isGuest stays true once set, and every guest is still
                                    // offered.
                                    for (Guest next : dayGuests) {
                                        isGuest = UtilForServices.tryAddedGuest(guests, next.getIdGuest(), next.getDate(), next.getIdOwnerVk(), vkId) || isGuest;
                                    }
                                    dayGuests.clear();
                                    dayUsers.clear();
                                    lastDay = day;
                                    // The current message opens the new day's bucket.
                                    dayUsers.add(message.user_id);
                                    if (isOne) {
                                        dayGuests.add(new Guest(message.user_id, ownerId, ((long) message.date) * 1000));
                                    }
                                }
                            } else {
                                lastDay = day;
                                dayUsers.add(message.user_id);
                                if (isOne) {
                                    dayGuests.add(new Guest(message.user_id, ownerId, ((long) message.date) * 1000));
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseMessages() item=" + i, e);
                        }
                        i++;
                    }
                    // The last day is never flushed inside the loop, so it is flushed here,
                    // continuing from isGuest.
                    added = isGuest;
                    for (Guest next : dayGuests) {
                        if (UtilForServices.tryAddedGuest(guests, next.getIdGuest(), next.getDate(), next.getIdOwnerVk(), vkId) || added) {
                            added = true;
                        } else {
                            added = false;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseMessages()", e);
            // Same result as the normal exit: whatever was set before the failure.
            return added;
        }
        return added;
    }

    /**
     * Each notification with a feedback object yields guests either from a single feedback.from_id
     * or from every entry of feedback.items. All of them use the notification's top-level date.
     */
    static boolean parseNotifications(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, long vkId) {
        Tools.log(tag, "parseNotifications()");
        boolean added = false;
        try {
            if (!response.isNull("notifications")) {
                JSONArray items = response.optJSONArray("notifications");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            JSONObject item = (JSONObject) items.get(i);
                            JSONObject feedback = item.optJSONObject("feedback");
                            if (feedback != null) {
                                // A missing date becomes 0, giving timestamp 0.
                                long date = item.optLong("date", 0);
                                long fromId = feedback.optLong("from_id", 0);
                                // from_id 0 (absent) sends the feedback down the list path below.
                                if (fromId != 0) {
                                    if (UtilForServices.tryAddedGuest(guests, fromId, date * 1000, ownerId, vkId) || added) {
                                        added = true;
                                    } else {
                                        added = false;
                                    }
                                } else {
                                    JSONArray feedbackItems = feedback.optJSONArray("items");
                                    if (feedbackItems != null) {
                                        for (int j = 0; j < feedbackItems.length(); j++) {
                                            // Per-entry catch, so an entry that is not a JSON
                                            // object is logged without dropping the rest of the
                                            // list.
                                            try {
                                                if (UtilForServices.tryAddedGuest(guests, feedbackItems.getJSONObject(j).optLong("from_id", 0), date * 1000, ownerId, vkId) || added) {
                                                    added = true;
                                                } else {
                                                    added = false;
                                                }
                                            } catch (Throwable e) {
                                                Tools.logCrash(tag, "ERROR!!! parseNotifications2()", e);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseNotifications() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseNotifications()", e);
        }
        return added;
    }

    /**
     * Each comment both offers its author as a guest and may become a "photo_comment" like object
     * under the same rule as photos.
     */
    static boolean parsePhotoComments(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, ArrayList<VkLikeObj> likeObjects, long minDayForDownload, long vkId, long lostLike) {
        Tools.log(tag, "parsePhotoComments()");
        boolean added = false;
        try {
            if (!response.isNull("photoComments")) {
                JSONArray items = response.optJSONArray("photoComments");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            VKApiComment comment = new VKApiComment().parse((JSONObject) items.get(i));
                            if (UtilForServices.tryAddedGuest(guests, comment.from_id, ((long) comment.date) * 1000, ownerId, vkId) || added) {
                                added = true;
                            } else {
                                added = false;
                            }
                            // Example: 1 like, date 2000, cutoff 1000 and lostLike 2100 give 150 +
                            // 2000 = 2150 > 2100, so the comment is tracked.
                            if (comment.likes > 0 && ((long) comment.date) > minDayForDownload && ((long) (comment.likes * 150)) + ((long) comment.date) > lostLike) {
                                likeObjects.add(new VkLikeObj(comment.id, "photo_comment", (long) comment.date));
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parsePhotoComments() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parsePhotoComments()", e);
        }
        return added;
    }

    /**
     * Only collects like objects; no guests are produced, so this always returns false.
     */
    static boolean parsePhotos(String tag, JSONObject response, ArrayList<VkLikeObj> likeObjects, long minDayForDownload, long lostLike) {
        Tools.log(tag, "parsePhotos()");
        try {
            if (!response.isNull("photos")) {
                JSONArray items = response.optJSONArray("photos");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            // Each array element is re-serialized and mapped by Gson onto VkPhoto;
                            // a mapping failure skips just that photo.
                            VkPhoto vkPhoto = new Gson().fromJson(items.get(i).toString(), VkPhoto.class);
                            if (vkPhoto.getLikeCount() > 0 && vkPhoto.getDate() > minDayForDownload && ((long) (vkPhoto.getLikeCount() * 150)) + vkPhoto.getDate() > lostLike) {
                                likeObjects.add(new VkLikeObj(vkPhoto.getId(), "photo", vkPhoto.getDate()));
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parsePhotos() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parsePhotos()", e);
        }
        return false;
    }

    /**
     * Only videos owned by ownerId are kept, both in videos and as like candidates. ownerId is
     * unboxed per item, so it must be non-null.
     */
    static void parseVideos(String tag, JSONObject response, Long ownerId, ArrayList<VkLikeObj> likeObjects, ArrayList<VkVideo> videos, long minDayForDownload, long lostLike) {
        Tools.log(tag, "parseVideos()");
        try {
            if (!response.isNull("videos")) {
                JSONArray items = response.optJSONArray("videos");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            VkVideo vkVideo = new Gson().fromJson(items.get(i).toString(), VkVideo.class);
                            if (vkVideo.getOwnerId() == ownerId.longValue()) {
                                videos.add(vkVideo);
                                // Same rule as photos: liked, newer than the cutoff, and likes*150
                                // + date above lostLike.
                                if (vkVideo.getLikeCount() > 0 && vkVideo.getDate() > minDayForDownload && ((long) (vkVideo.getLikeCount() * 150)) + vkVideo.getDate() > lostLike) {
                                    likeObjects.add(new VkLikeObj(vkVideo.getId(), "video", vkVideo.getDate()));
                                }
                            }
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseVideos() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseVideos()", e);
        }
    }

    /**
     * Posts by anyone other than ownerId are guest candidates, liked recent posts become "post"
     * like objects, and every parsed post is appended to posts after its text is rewritten.
     */
    static boolean parseWall(String tag, JSONObject response, Long ownerId, ArrayList<Guest> guests, ArrayList<VkLikeObj> likeObjects, ArrayList<VKApiPost> posts, long minDayForDownload, long vkId, long lostLike) {
        Tools.log(tag, "parseWall()");
        boolean added = false;
        try {
            if (!response.isNull("wall")) {
                JSONArray items = response.optJSONArray("wall");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        try {
                            VKApiPost post = new VKApiPost().parse((JSONObject) items.get(i));
                            // The owner check comes first, so the owner's own posts never reach
                            // tryAddedGuest. Unlike the other parsers, added is only ever set to
                            // true here.
                            if (ownerId.longValue() != ((long) post.from_id) && (UtilForServices.tryAddedGuest(guests, post.from_id, ((long) post.date) * 1000, ownerId, vkId) || added)) {
                                added = true;
                            }
                            // Like rule shared with photos and videos, applied to likes_count and
                            // the post date.
                            if (post.likes_count > 0 && ((long) post.date) > minDayForDownload && ((long) (post.likes_count * 150)) + ((long) post.date) > lostLike) {
                                likeObjects.add(new VkLikeObj(post.id, "post", (long) post.date));
                            }
                            // Recent posts with a poll keep the raw poll attachment JSON as text
                            if (((long) post.date) <= minDayForDownload || post.attachments.size() <= 0 || !(post.attachments.get(0) instanceof VKApiPoll)) {
                                post.text = "";
                            } else {
                                try {
                                    // The raw item is read again because the whole first
                                    // attachment object, as it appears in the response, is what
                                    // gets stored as text.
                                    JSONObject item = (JSONObject) items.get(i);
                                    if (!item.isNull("attachments")) {
                                        JSONArray attachments = item.optJSONArray("attachments");
                                        if (attachments != null && attachments.length() > 0) {
                                            post.text = ((JSONObject) attachments.get(0)).toString();
                                        }
                                    }
                                } catch (Throwable e) {
                                    // On failure the post keeps its parsed text and is still added
                                    // below.
                                    Tools.logCrash(tag, "ERROR!!! parseWall() inner", e);
                                }
                            }
                            // Appended whether or not the author became a guest or a like object
                            // was created.
                            posts.add(post);
                        } catch (Throwable e) {
                            Tools.logCrash(tag, "ERROR!!! parseWall() item=" + i, e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Tools.logCrash(tag, "ERROR!!! parseWall()", e);
        }
        return added;
    }
}
