package code.service.vk;

import code.GuestsVkApp;
import code.R;
import code.model.Album;
import code.model.VideoAlbums;
import code.model.VkDoc;
import code.model.VkVideo;
import code.model.parceler.entity.remoteKtx.VkConversation;
import code.model.parceler.entity.remoteKtx.VkDialog;
import code.model.parceler.entity.remoteKtx.VkGroup;
import code.model.parceler.entity.remoteKtx.VkMessageNew;
import code.model.parceler.entity.remoteKtx.VkUser;
import code.model.vkObjects.impl.User;
import code.utils.Tools;
import code.utils.tools.ToolsString;
import code.utils.tools.ToolsVk;
import code.utils.tuples.Pair;
import code.utils.tuples.Quartet;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiModel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that each run one VK API request, parse the JSON response and hand the result
 * back through the return value or a container the caller passes in. Parse and request errors are
 * logged rather than thrown, so callers only see them as a false or empty result.
 */
class UtilForServices {
    /**
     * Appends the owner's photo albums to inputArray and returns true only if at least one album
     * was parsed. An album that fails to parse stops the loop, but albums parsed before it are
     * still appended and counted.
     */
    static boolean getAllPhotoAlbums(WaitingByPriority waitingByPriority,
                                     int waitPriority,
                                     String TAG,
                                     ArrayList<Album> inputArray,
                                     String ownerId) {
        // Albums are collected here first and copied into inputArray only after the request
        // returns. This keeps the listener from touching the caller's list directly.
        ArrayList<Album> resultArray = new ArrayList<>();
        Integer valOne = 1;
        waitingByPriority.waiting(waitPriority);
        VKParameters vkParameters = VKParameters.from("owner_id", ownerId,
                "need_system", valOne,
                "need_covers", valOne,
                "photo_sizes", valOne,
                "v", "5.131");
        VKRequest request = new VKRequest("photos.getAlbums", vkParameters);
        // The code below reads resultArray straight after this call, so it relies on the listener
        // having run before executeSyncWithListener returns.
        request.executeSyncWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (response.json != null && !response.json.isNull("response")) {
                    try {
                        JSONObject jsonResponse = response.json.getJSONObject("response");
                        int albumCount = 0;
                        if (!jsonResponse.isNull("count")) {
                            albumCount = jsonResponse.getInt("count");
                        }
                        // A missing or zero count skips the items entirely, even if "items" is
                        // present.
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

                                // Privacy parsing goes through helpers that take their own log
                                // message, so a bad privacy value is reported under a message
                                // naming this method.
                                String canComment =
                                        getPrivacyCommentText(
                                                albumJsonObject,
                                                TAG,
                                                "ERROR!!! getAllPhotoAlbums parse privacy comment"
                                        );
                                // Album id -15 always gets "only_me" and its privacy view field is
                                // never read.
                                String canSee = albumId == -15
                                        ? "only_me"
                                        : getPrivacyViewText(
                                        albumJsonObject,
                                        TAG,
                                        "ERROR!!! getAllPhotoAlbums parse privacy view");
                                // getJSONArray throws when "sizes" is absent. That ends the whole
                                // loop through the outer catch, so no later album in the response
                                // is added.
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
        // Partial results are still copied. An exception part way through leaves the albums parsed
        // so far in resultArray.
        for (Album album: resultArray) {
            inputArray.add(album);
        }
        return !resultArray.isEmpty();
    }

    /**
     * Appends the user's friends to users and returns whether the response had a "response"
     * object. True with no friends added is possible when "items" is empty or every item failed to
     * parse.
     */
    static boolean getAllUserFriends(WaitingByPriority waitingByPriority,
                                     int waitPriority,
                                     String TAG,
                                     long userId,
                                     ArrayList<User> users) {
        // A one-element array lets the anonymous listener write a result that this method reads
        // after the request. A plain local captured by the inner class would have to be
        // effectively final.
        final boolean[] success1 = new boolean[1];
        success1[0] = false;
        ArrayList<User> friends = new ArrayList<>();

        waitingByPriority.waiting(waitPriority);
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
                                    // Each friend is parsed in its own try. One bad entry is
                                    // logged and skipped without losing the rest or clearing
                                    // success.
                                    try {
                                        JSONObject item = items.getJSONObject(i);
                                        friends.add(User.parseAndSet(new User(), item));
                                    } catch (Throwable t) {
                                        Tools.logCrash(TAG, "ERROR!!! getAllUserFriends()", t);
                                    }
                                }
                            }
                            // Set even when "items" is missing or empty. An empty friend list
                            // still counts as a successful call.
                            success1[0] = true;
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
        // users is left untouched unless the call succeeded. A failed call never adds a partial
        // list.
        if (success1[0] && friends.size() > 0) {
            for (User user: friends) {
                users.add(user);
            }
        }
        return success1[0];
    }

    /**
     * Adds one page (offset, per_page) of video albums to videoAlbums and stores the total album
     * count. Returns true only if at least one non-empty album was added.
     */
    static boolean getAllVideoAlbums(WaitingByPriority waitingByPriority,
                                     int waitPriority,
                                     String TAG,
                                     VideoAlbums videoAlbums,
                                     int offset, int per_page, String ownerId)
    {
        ArrayList<VkVideo> resultArray = new ArrayList<>();
        Integer valOne = 1;
        // An array holder, so the listener can report the total count back to this method.
        Integer [] albumCount = new Integer[] {0};
        waitingByPriority.waiting(waitPriority);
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
                        // The total is stored before the items are parsed. A failure later in the
                        // loop still leaves the reported count in place.
                        albumCount[0] = albumCountTmp;
                        if (albumCountTmp > 0 && !json.isNull("items")) {
                            JSONArray items = json.getJSONArray("items");
                            for (int i = 0; i < albumCountTmp; i++) {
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
                                // Only the 160 and 320 px wide images are used, as thumbnail and
                                // big picture. Any other width is ignored. An album without either
                                // keeps "" for that source.
                                if (!item.isNull("image")) {
                                    JSONArray images = item.getJSONArray("image");
                                    for (int j = 0; j < images.length(); j++) {
                                        JSONObject image = images.getJSONObject(j);
                                        if (image.getInt("width") == 160) {
                                            thumbSrc = image.getString("url");
                                        } else if (image.getInt("width") == 320) {
                                            srcBig = image.getString("url");
                                        }
                                    }
                                }
                                // Privacy defaults to "all". Only the first entry of the privacy
                                // array is used, and an empty string keeps the default. A parse
                                // failure here is logged and does not drop the album.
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
                                // Albums with no videos are skipped. The list added to videoAlbums
                                // can therefore be shorter than the count set below, and the
                                // method returns false when every album is empty even though the
                                // count is positive.
                                if (albumSize > 0) {
                                    String subtitle = ToolsString.formatPluralText(
                                            R.plurals.videos,
                                            albumSize
                                    );
                                    // Album entries carry an empty video id and a null duration.
                                    // The album is identified by setAlbumId, and the subtitle
                                    // holds the plural-formatted video count.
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
        // The count is set even when the request failed, in which case it stays 0.
        videoAlbums.setAlbumCount(albumCount[0]);
        for (VkVideo vkVideo : resultArray) {
            videoAlbums.getVkVideos().add(vkVideo);
        }
        return !resultArray.isEmpty();
    }

    /**
     * Returns (success, profile). val0 becomes TRUE as soon as a "response" key exists. val1 stays
     * null if that value is not a JSON object, so TRUE with a null profile is possible. A
     * deserialize exception leaves (FALSE, null).
     */
    static Pair<Boolean, VkUser> getAnyProfile(WaitingByPriority waitingByPriority,
                                         int waitPriority,
                                         String TAG, long userId)
    {
        Pair<Boolean, VkUser> result = new Pair<>(Boolean.FALSE, null);
        final String methodName = "execute.getAnyProfile";
        VKParameters parameters = VKParameters.from("user_id", userId);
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
                                result.setVal1(
                                        GuestsVkApp.getAppComponent()
                                                .mapper()
                                                .deserialize(
                                                        jresponse.toString(),
                                                        VkUser.class));
                            }
                            // Set after the profile is stored. If deserialize throws, success is
                            // never reported.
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

    /**
     * Returns (success, total count, dialogs, friends) for one page of conversations. val2 stays
     * null when the page has no items. val3 is filled only on the first page.
     */
    static Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> getConversations(
            WaitingByPriority waitingByPriority,
                                                         int waitPriority,
                                                         String TAG,
                                                         int offset, int per_page)
    {
        Tools.log(TAG, "getConversations(" + "offset=" + offset + ", count=" + per_page + ")");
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
                                // Friends are requested along with the first page only, so later
                                // pages leave val3 null.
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

                                // Profiles and groups are gathered only to resolve each
                                // conversation's peer into an entity below. They are not part of
                                // the result.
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

                                // Unlike items, the friends, profiles and groups are parsed
                                // without a per-entry try. One bad entry in them aborts the whole
                                // response and leaves val0 FALSE.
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
                                // The total comes from "count", defaulting to 0. It is stored
                                // before the items are parsed, so it survives a failure in the
                                // item loop.
                                result.setVal1(jresponse.optInt("count", 0));
                                JSONArray jitems = jresponse.optJSONArray("items");
                                if (jitems != null && jitems.length() > 0) {
                                    ArrayList<VkDialog> dialogs = new ArrayList<>();
                                    for (int j = 0; j < jitems.length(); j++) {
                                        // Each conversation is parsed in its own try. A malformed
                                        // item is logged and skipped, and the rest of the page is
                                        // still returned.
                                        try {
                                            JSONObject jconversationRoot = jitems.getJSONObject(j);
                                            JSONObject jconversation = jconversationRoot.getJSONObject("conversation");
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
                                                // For chats, the chat's owner, active ids, title,
                                                // member count and photo are copied onto the last
                                                // message, because the message alone does not carry
                                                // them.
                                                if (conversation.isChat()) {
                                                    if (conversation.getChatSetting() != null) {
                                                        vmessage.setAdminId(conversation.getChatSetting().getOwnerId());
                                                        vmessage.setCharActive(conversation.getChatSetting().getActiveIds());
                                                        vmessage.setTitle(conversation.getChatSetting().getTitle());
                                                        vmessage.setUsersCount(conversation.getChatSetting().getMembersCount());
                                                        if (conversation.getChatSetting().getPhoto() != null) {
                                                            // The 200 px photo is preferred, then 100 px. The 50
                                                            // px one is used as a last resort even if it is
                                                            // empty or a default image.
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
                                                    // The order matters here. The sender id must be
                                                    // moved into userId before fromId is cleared to 0,
                                                    // or the sender is lost.
                                                    vmessage.setUserId(vmessage.getFromId());
                                                    vmessage.setFromId(0L);
                                                }
                                                dialog.setMessage(vmessage);
                                                // The entity is looked up by the peer id among this
                                                // page's profiles and groups. A peer missing from
                                                // both lists is left to searchById to resolve.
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
                                // Success is reported even if every item failed to parse, in which
                                // case val2 is an empty list.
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
    /**
     * Same shape and rules as getConversations, but each item is deserialized directly as a
     * VkDialog. Its entity is resolved from the message's user id.
     */
    static Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> getDialogs(
            WaitingByPriority waitingByPriority,
                                                             int waitPriority,
            String TAG,
                                                             int offset, int per_page)
    {
        Quartet<Boolean, Integer, ArrayList<VkDialog>, ArrayList<VkUser>> result =
                new Quartet<>(Boolean.FALSE, 0, null, null);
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
                                    // There is no per-item try here. One malformed dialog aborts
                                    // the whole response, leaving val0 FALSE while val1 and val3
                                    // may already be set.
                                    for (int j = 0; j < jitems.length(); j++) {
                                        VkDialog dialog = GuestsVkApp.getAppComponent().mapper()
                                                .deserialize(
                                                        jitems.getJSONObject(j).toString(),
                                                        VkDialog.class);
                                        if (dialog != null) {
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

    /**
     * Fills vkDoc from the first document returned for docIds and returns whether that happened.
     * Any further documents in the response are ignored. vkDoc is only changed on success.
     */
    static boolean getDocById(WaitingByPriority waitingByPriority,
                              int waitPriority,
                              String TAG, String docIds,
                              VkDoc vkDoc) {

        boolean[] success1 = new boolean[1];
        success1[0] = false;
        waitingByPriority.waiting(waitPriority);
        VKParameters parameters = VKParameters.from(
                "docs", docIds,
                "v", "5.131");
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
                            // opt* getters are used, so missing fields become 0 or "" instead of
                            // throwing. A document with no fields still counts as found.
                            vkDoc.setOwnerId(jdoc.optLong("owner_id"))
                                    .setId(jdoc.optLong("id"))
                                    .setSize(jdoc.optLong("size"))
                                    .setDate(jdoc.optLong("date") * 1000L)
                                    .setType(jdoc.optInt("type"))
                                    .setTitle(jdoc.optString("title"))
                                    .setExt(jdoc.optString("ext"))
                                    .setUrl(jdoc.optString("url"));
                            success1[0] = true;
                        }
                    }
                } catch (Throwable t) {
                    Tools.logE(TAG, "ERROR!!! getDocById()", t);
                }
            }
        });
        return success1[0];
    }
}
