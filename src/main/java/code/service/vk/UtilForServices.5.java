package code.service.vk;

import android.content.Context;

import code.GuestsVkApp;
import code.R;
import code.model.PostForLikes;
import code.model.VkDoc;
import code.model.VkVideo;
import code.model.vkObjects.impl.User;
import code.utils.Tools;
import code.utils.tools.ToolsDate;
import code.utils.tools.ToolsString;
import code.utils.tools.ToolsVk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiModel;
import com.vk.sdk.api.model.VKApiPost;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKAttachments;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKPostArray;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that each run one VK API request synchronously, after waiting on
 * WaitingByPriority for the given priority. The anonymous listeners can only capture effectively
 * final locals, so results travel back through one-element arrays. Those arrays are read only
 * after executeSyncWithListener has returned.
 */
class UtilForServices {

    /**
     * Returns true only when the flag was set. urlServer[0] is written only in that case, so on
     * failure the caller's array keeps its previous value.
     */
    static Boolean getServerForUploadAvatarPhoto(WaitingByPriority waitingByPriority, int priority,
                                                 String TAG, long myVkId, String[] urlServer) {
        // The request runs synchronously inside executeSyncWithListener, so these holders are
        // final by the time they are read below.
        final Boolean[] isGetAddress = {false};
        final String[] uploadAvatarHash = {""};

        waitingByPriority.waiting(priority);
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

        if (isGetAddress[0]) {
            urlServer[0] = uploadAvatarHash[0];
        }
        return isGetAddress[0];
    }

    /**
     * On success both outputs are written together: urlServer[0] gets the URL and albumId[0] gets
     * the album id. On failure neither array is touched.
     */
    static Boolean getServerForUploadMessagePhoto(WaitingByPriority waitingByPriority, int priority,
                                                  String TAG, long peerId, String[] urlServer,
                                                  long[] albumId) {
        final Boolean[] isGetAddress = {false};
        final String[] uploadAvatarHash = {""};
        final long[] album_id = {0L};

        waitingByPriority.waiting(priority);
        new VKRequest("photos.getMessagesUploadServer",
                VKParameters.from("owner_id", peerId, "v", "5.131"))
                .executeSyncWithListener(new VKRequest.VKRequestListener() {
                    @Override
                    public void onComplete(VKResponse response) {
                        if (response.json != null && !response.json.isNull("response")) {
                            try {
                                JSONObject jsonObject = response.json.getJSONObject("response");

                                String uploadUrl = jsonObject.optString("upload_url");
                                // optLong yields 0 when "album_id" is absent, so a success can
                                // carry album id 0.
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

        if (isGetAddress[0]) {
            urlServer[0] = uploadAvatarHash[0];
            albumId[0] = album_id[0];
        }

        return isGetAddress[0];
    }

    /**
     * Loads users by id string and merges them into vkApiUserArrayList. tempList is owned by the
     * caller: anything already in it is merged as well, and it is not cleared afterwards. Errors
     * are only logged and no status is returned.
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
            // isClearList is recomputed for every user, so it reflects the target list's size at
            // that moment. It can be true only while that list is still empty.
            final boolean isClearList = vkApiUserArrayList.size() == 0;
            Tools.addOrUpdateVkApiUserFullInList(mCurrent, vkApiUserArrayList, isClearList);
        }
    }

    static boolean getUserDocs(WaitingByPriority waitingByPriority, int priority, final String TAG,
                               long id, ArrayList<VkDoc> userDocsArrayList) {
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
                                // Success only requires that "response" was present and no
                                // exception was thrown. A missing or empty "items" array still
                                // counts as success with nothing added.
                                isSuccessful[0] = true;
                            }
                        } catch (Throwable ex) {
                            Tools.logCrash(TAG, "ERROR!!! getUserDocs()", ex);
                        }
                    }
                });
        // Results are appended, never replacing what the caller's list already holds. tempList is
        // copied only when isSuccessful is set, so a parse error part-way through the items
        // discards every document from this call.
        if (isSuccessful[0] && tempList.size() > 0) {
            for (VkDoc doc : tempList) {
                userDocsArrayList.add(doc);
            }
        }
        return isSuccessful[0];
    }

    /**
     * offset and count page through the friend list ordered by name. Each successful page is
     * appended to userArrayList.
     */
    static boolean getUserFriends(WaitingByPriority waitingByPriority, int priority, final String TAG,
                                  long id, ArrayList<User> userArrayList, int offset, int count) {
        final boolean[] isSuccessful = {false};
        final ArrayList<User> tempList = new ArrayList<>();

        waitingByPriority.waiting(priority);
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
                                    // This local count shadows the parameter of the same name
                                    // inside the listener.
                                    final int count = mainJsonObject.optInt("count");
                                    final JSONArray jsonArray = mainJsonObject.optJSONArray("items");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            final JSONObject item = jsonArray.getJSONObject(i);

                                            final VKApiUserFull user = new VKApiUserFull().parse(item);
                                            // The address joins city and country titles. City A
                                            // with country B gives "A, B", city only gives "A, ",
                                            // and country only gives "B".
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
        // Same rule as getUserDocs: friends are appended only when the whole response parsed, so a
        // failure on one item drops the entire page.
        if (isSuccessful[0] && tempList.size() > 0) {
            for (User user : tempList) {
                userArrayList.add(user);
            }
        }
        return isSuccessful[0];
    }

    /**
     * Fills text and attachment counts of the given post in place. The returned flag tells whether
     * wall.getById parsed.
     */
    static boolean getUserPost(WaitingByPriority waitingByPriority, int priority,
                               final String TAG,
                               PostForLikes post, String fields) {
        final boolean[] isSuccessful = {false};
        final int[] countPhoto = {0};
        final int[] countVideo = {0};
        final int[] countAudio = {0};
        final String[] postText = {""};
        waitingByPriority.waiting(priority);

        VKRequest.VKRequestListener listener = new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    VKPostArray postsArray = (VKPostArray) response.parsedModel;

                    // Only the first post of the response is used. An empty result makes get(0)
                    // throw, which is caught below and reported as failure.
                    postText[0] = postsArray.get(0).text;

                    // Attachments of every reposted copy in copy_history are counted together with
                    // the post's own attachments. A repost with two photos that quotes a post with
                    // one photo reports three photos.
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
                    countPhoto[0] += current.getType().equalsIgnoreCase("photo") ? 1 : 0;
                    countVideo[0] += current.getType().equalsIgnoreCase("video") ? 1 : 0;
                    countAudio[0] += current.getType().equalsIgnoreCase("audio") ? 1 : 0;
                }
            }

            @Override
            public void onError(VKError error) {
                // Run the SDK's default error handling before marking the request failed.
                super.onError(error);
                isSuccessful[0] = false;
            }
        };

        new VKRequest("wall.getById",
                VKParameters.from("posts", post.getOwnerId() + "_" + post.getId()),
                VKPostArray.class).executeSyncWithListener(listener);

        // Fill the post text and the attachment counts
        final Context context = GuestsVkApp.getContext();

        // The post is updated even when the request failed. In that case the text becomes "" and
        // every count is zero.
        post.setText(postText[0]);
        // A zero count is stored as an empty string rather than a formatted text. The counters are
        // locals, so each call starts from zero.
        post.setCountPhoto(countPhoto[0] > 0 ? context.getString(R.string.text_count_photo_selected_post, countPhoto[0]) : "");
        post.setCountVideo(countVideo[0] > 0 ? context.getString(R.string.text_count_video_selected_post, countVideo[0]) : "");
        post.setCountAudio(countAudio[0] > 0 ? context.getString(R.string.text_count_audio_selected_post, countAudio[0]) : "");

        return isSuccessful[0];
    }

    static boolean getUserVideos(WaitingByPriority waitingByPriority, int priority, final String TAG,
                                 ArrayList<VkVideo> videoArrayList, long albumId, long videoId,
                                 String accessKey, int offset, int count, long ownerId) {
        final ArrayList<VkVideo> tempList = new ArrayList<>();
        // The videos filter is sent only when a specific videoId is given, as
        // "ownerId_videoId_accessKey"; 7, 42 and "abc" give "7_42_abc". With videoId 0 an empty
        // string is passed.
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
                    // Picks the best available mp4 file, checked from 720 down to 240. Returns ""
                    // when files is null, none of these keys is set, or reading fails.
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

                    // Returns the "profiles" entry whose id equals the video's owner_id, or null
                    // when there is no match, the array is null, or reading fails.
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

                    // Group-owned videos carry a negative owner_id, while entries in "groups"
                    // carry a positive id, so the comparison uses the absolute value. For example,
                    // owner -123 matches the group whose id is 123. A positive owner id is
                    // compared unchanged.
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
                                // A missing or zero "count" skips parsing entirely, even if
                                // "items" is present.
                                final int count = !jsonMainObject.isNull("count") ? jsonMainObject.getInt("count") : 0;
                                if (count > 0 && !jsonMainObject.isNull("items")) {
                                    final JSONArray profiles2 = jsonMainObject.optJSONArray("profiles");
                                    final JSONArray groups2 = jsonMainObject.optJSONArray("groups");
                                    final JSONArray videoArray = jsonMainObject.getJSONArray("items");
                                    for (int i = 0; i < videoArray.length(); i++) {
                                        final JSONObject currentVideo = videoArray.getJSONObject(i);
                                        final JSONObject files = currentVideo.optJSONObject("files");
                                        final JSONObject likes = currentVideo.optJSONObject("likes");
                                        final JSONObject reposts = currentVideo.optJSONObject("reposts");
                                        // Both lookups run for every video, so at most one of
                                        // profile and group normally fills the owner fields.
                                        // Unmatched fields fall back to 0 and "".
                                        final JSONObject profile = getProfileVideo(profiles2, currentVideo.optLong("owner_id"));
                                        final JSONObject group = getGroupVideo(groups2, currentVideo.optLong("owner_id"));
                                        // Privacy text is read by a helper of this class, which
                                        // logs the given message if parsing fails.
                                        final String privacy = UtilForServices.getPrivacyViewText(currentVideo, TAG, "ERROR!!! getAllVideoAlbums parse privacy");
                                        String mp4_130 = "";
                                        String mp4_640 = "";
                                        // Widths 130, 160 and 320 all feed the thumbnail, and 640
                                        // and 800 feed the big picture. Within a bucket the later
                                        // array entry overwrites the earlier one, so array order
                                        // decides, not size. Any other width is ignored.
                                        if (!currentVideo.isNull("image")) {
                                            final JSONArray image = currentVideo.getJSONArray("image");
                                            for (int j = 0; j < image.length(); j++) {
                                                final JSONObject currentImage = image.getJSONObject(j);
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
                                        // When no 640 or 800 wide image was found, the big picture
                                        // falls back to the thumbnail. For example, with only a
                                        // 320 wide image, both thumbSrc and bigSrc get that URL.
                                        // When neither bucket matched, both stay empty.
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
        // The result reflects the whole target list, not just this call. A list that already held
        // videos yields true even when this request added nothing. Videos parsed before an
        // exception in onComplete stay in tempList and are still appended.
        return !videoArrayList.isEmpty();
    }

    /**
     * Same flow as getUserById, with the success message logged at info level. Request or parse
     * failures leave the target list unchanged apart from entries already in tempList.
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
            final boolean isClearList = vkApiUserArrayList.size() == 0;
            Tools.addOrUpdateVkApiUserFullInList(mCurrent, vkApiUserArrayList, isClearList);
        }
    }
}
